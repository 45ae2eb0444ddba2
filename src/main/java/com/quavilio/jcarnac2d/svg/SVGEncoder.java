package com.quavilio.jcarnac2d.svg;

import com.quavilio.jcarnac2d.model.interfaces.cgModel;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * Converts a model to SVG.
 *
 * @see cgSVGRenderer
 * 
 */
public class SVGEncoder
{
    /**
     * Writes the specified <tt>model</tt> as SVG to the standard output.
     * 
     * @param model The model that will be written as SVG.
     * @param tr The initial transformation matrix.
     * @param filter The view filter used for rendering.
     */
    public static final void printSVG( cgModel model, cgTransformation tr, cgViewFilter filter)
    {
        cgSVGRenderer renderer = new cgSVGRenderer ();
        renderer.setViewFilter (filter);
        renderer.setTransformation (tr);
        cgRect cliparea = model.getBoundingBox();
        printSVGheader (tr.transformRect (cliparea), tr);
        model.render (renderer, cliparea);
        printSVGfooter ();
    }

    /**
     * Writes the specified <tt>model</tt> as SVG to the standard output.
     * 
     * @param model The model that will be written as SVG.
     * @param tr The initial transformation matrix.
     * @param cliparea The cliparea used for rendering.
     * @param filter The view filter used for rendering.
     *
     */
    public static final void printSVG( cgModel model, cgTransformation tr, cgRect cliparea, cgViewFilter filter )
    {
        cgSVGRenderer renderer = new cgSVGRenderer ();
        renderer.setViewFilter (filter);
        renderer.setTransformation (tr);
        printSVGheader (tr.transformRect (cliparea), tr);
        model.render (renderer, cliparea);
        printSVGfooter ();
    }

    private static void printSVGheader (cgRect bounds, cgTransformation tr)
    {
        System.out.println ("<?xml version=\"1.0\" standalone=\"no\" ?>");
        System.out.println ("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG July 1999//EN\"");
        System.out.println ("\"http://www.w3.org/Graphics/SVG/svg-19990706.dtd\">");
        System.out.println ("<svg width=\"" + bounds.width + "px\" height=\"" + bounds.height + "px\">");
        System.out.println ("<g transform = \"matrix(" + decodeTransformation (tr) + ")\">");
    }

    private static void printSVGfooter ()
    {
        System.out.println ("</g>");
        System.out.println ("</svg>");
    }

    private static String decodeTransformation (cgTransformation tr)
    {
        String str = new String();
        double[] m = new double[6];
        tr.getMatrix (m);
        for ( int i = 0; i < 6; i++ )
            str = str + m[i] + " ";
        return str;
    }
}
