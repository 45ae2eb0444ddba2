/*
 * Builds the two kinds of fill that the attribute editors preview: repeating texture tiles and
 * two-colour gradients, each chosen by an int code from the constants below. createTexturePaint
 * paints one tile of the requested size in the background colour, draws the chosen motif over it
 * in the foreground colour with the given stroke, and wraps the tile in a TexturePaint.
 * createGradientPaint maps a code to two end points placed on the edges or centre of a rectangle.
 * Both methods are static and keep no state, and the private constructor stops instances from
 * being made.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

//----------------------------------------------------------------------------
//
class FillPatternGenerator {
    /**
     * Codes 1 to 16 name gradient directions for createGradientPaint, and codes 17 to 29 name tile
     * motifs for createTexturePaint; a gradient code given to createTexturePaint falls to its
     * default branch.
     */
    public final static int HORIZONTAL_LEFT_RIGHT = 1;
    public final static int HORIZONTAL_RIGHT_LEFT = 2;
    public final static int HORIZONTAL_LEFT_MIDDLE = 3;
    public final static int HORIZONTAL_MIDDLE_LEFT = 4;
    public final static int VERTICAL_TOP_DOWN = 5;
    public final static int VERTICAL_DOWN_TOP = 6;
    public final static int VERTICAL_TOP_MIDDLE = 7;
    public final static int VERTICAL_MIDDLE_TOP = 8;
    public final static int DIAGONALUP_TOP_DOWN = 9;
    public final static int DIAGONALUP_DOWN_TOP = 10;
    public final static int DIAGONALUP_TOP_MIDDLE = 11;
    public final static int DIAGONALUP_MIDDLE_TOP = 12;
    public final static int DIAGONALDOWN_TOP_DOWN = 13;
    public final static int DIAGONALDOWN_DOWN_TOP = 14;
    public final static int DIAGONALDOWN_TOP_MIDDLE = 15;
    public final static int DIAGONALDOWN_MIDDLE_TOP = 16;
    public final static int LIGHT_VERTICAL = 17;
    public final static int LIGHT_HORIZONTAL = 18;
    public final static int LIGHT_DOWNWARD_DIAGONAL = 19;
    public final static int LIGHT_UPWARD_DIAGONAL = 20;
    public final static int EMPTY_BALL = 21;
    public final static int SOLID_BALL = 22;
    public final static int EMPTY_DIAMOND = 23;
    public final static int SOLID_DIAMOND = 24;
    public final static int GRIDE = 25;
    public final static int CHEKER_BOARD = 26;
    public final static int HORIZONTAL_BRICK = 27;
    public final static int DIAGONAL_BRICK = 28;
    public final static int ZIG_ZAG = 29;
    
    private FillPatternGenerator() {
    }
    //..........................................................................
    //
    //..........................................................................
    public static Paint createTexturePaint(int type,Dimension size, Stroke stroke,
                                           Color backColor,Color foreColor) {    
        // Width and height become both the tile image size and the TexturePaint anchor, so one
        // motif is drawn per tile and repeats every width by height pixels; both must be positive,
        // since BufferedImage rejects a zero or negative size.
        int imgeWidth = size.width;
        int imageHeight = size.height;        
        // TYPE_INT_RGB has no alpha channel, so every pixel of the finished tile is opaque.
        BufferedImage tex = new BufferedImage(imgeWidth,imageHeight,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = tex.createGraphics();
        g2.setColor(backColor);
        /* fill with backform color */
        g2.fill(new Rectangle2D.Double(0d,0d,imgeWidth,imageHeight));         
        // The stroke only matters for motifs drawn with draw; SOLID_BALL, SOLID_DIAMOND and
        // CHEKER_BOARD use fill and ignore it.
        g2.setStroke(stroke);
        g2.setColor(foreColor);        
        /* fill with the texture */
        switch(type) {
            case ZIG_ZAG     :
                                // The curve starts at the top-left corner, bends toward the
                                // bottom-left control point and ends at twice the tile width,
                                // outside the image, so only the part of the arc inside the tile
                                // is drawn. Divisions here and below are int divisions: a 15-pixel
                                // height puts the end point at y 7.
                                g2.draw(new QuadCurve2D.Double(0d,0d,0d,imageHeight,imgeWidth*2,imageHeight/2));
                               break;                               
            case LIGHT_VERTICAL :
                               g2.draw(new Line2D.Double(imgeWidth/2,0d,imgeWidth/2,imageHeight));
                              break;
            case LIGHT_HORIZONTAL :
                                 g2.draw(new Line2D.Double(0d,imageHeight/2,imgeWidth,imageHeight/2));
                                break;
            case LIGHT_DOWNWARD_DIAGONAL : 
                                          // Corner-to-corner lines meet the matching line of the
                                          // next tile, so repeated tiles form continuous
                                          // diagonals.
                                          g2.draw(new Line2D.Double(0d,0d,imgeWidth,imageHeight));
                                          break;
            case LIGHT_UPWARD_DIAGONAL : 
                                         g2.draw(new Line2D.Double(0d,imageHeight,imgeWidth,0d));
                                         break;
            // The ellipse touches all four tile edges, and the part of the stroke outside the
            // image is clipped.
            case EMPTY_BALL : g2.draw(new Ellipse2D.Double(0d,0d,imgeWidth,imageHeight));
                              break;
            case SOLID_BALL : g2.fill(new Ellipse2D.Double(0d,0d,imgeWidth,imageHeight));
                              break;
            // Four lines join the edge midpoints; in a 16 by 16 tile they pass through (0,8),
            // (8,0), (16,8) and (8,16), so diamonds in neighbouring tiles touch at their points.
            case EMPTY_DIAMOND : g2.draw(new Line2D.Double(0.,imageHeight/2,imgeWidth/2,0d));
                                 g2.draw(new Line2D.Double(imgeWidth/2,0d,imgeWidth,imageHeight/2));
                                 g2.draw(new Line2D.Double(imgeWidth,imageHeight/2,imgeWidth/2,imageHeight));
                                 g2.draw(new Line2D.Double(imgeWidth/2,imageHeight,0,imageHeight/2));
                                 break;
            // The filled diamond is inset by one eighth of the tile on each side: a 16 by 16 tile
            // gives corners (8,2), (14,8), (8,14) and (2,8), leaving a 2-pixel background margin
            // around it.
            case SOLID_DIAMOND : GeneralPath path = new GeneralPath();
                                 path.moveTo(imgeWidth/2,imageHeight/8);
                                 path.lineTo(imgeWidth*7/8,imageHeight/2);
                                 path.lineTo(imgeWidth/2,imageHeight*7/8);
                                 path.lineTo(imgeWidth/8,imageHeight/2);
                                 path.lineTo(imgeWidth/2,imageHeight/8);
                                 g2.fill(path);
                                 break;
            // The outline lies on the tile border, so half of the stroke falls outside the image
            // and is clipped; as tiles repeat, the inner halves of adjacent borders meet to form
            // the grid lines.
            case GRIDE : g2.draw(new Rectangle2D.Double(0d,0d,imgeWidth,imageHeight));                        
                         break;
            // Only the top-right and bottom-left quadrants get the foreground colour; the other
            // two keep backColor, so repeated tiles give a checker pattern.
            case CHEKER_BOARD : g2.fill(new Rectangle2D.Double(imgeWidth/2,0d,imgeWidth/2,imageHeight/2));
                                g2.fill(new Rectangle2D.Double(0d,imageHeight/2,imgeWidth/2,imageHeight/2));                        
                       break;
            // With a 16-pixel height the two brick outlines span y 0 to 4 and 8 to 12, and the
            // vertical joints at mid-width fill the gaps from 4 to 8 and from 12 to 16.
            case HORIZONTAL_BRICK    : g2.draw(new Rectangle2D.Double(0d,0d,imgeWidth,imageHeight/4));
                                       g2.draw(new Rectangle2D.Double(0d,imageHeight/2,imgeWidth,imageHeight/4));
                                       g2.draw(new Line2D.Double(imgeWidth/2,imageHeight/4,imgeWidth/2,imageHeight/2));
                                       g2.draw(new Line2D.Double(imgeWidth/2,imageHeight*3/4,imgeWidth/2,imageHeight));
                                       break;
            // Two parallel strokes run from left-middle to top-middle and from bottom-middle to
            // right-middle, and a shorter one crosses from the quarter point to the three-quarter
            // point.
            case DIAGONAL_BRICK  :  g2.draw(new Line2D.Double(0d,imageHeight/2,imgeWidth/2,0d));
                                    g2.draw(new Line2D.Double(imgeWidth/2,imageHeight,imgeWidth,imageHeight/2));
                                    g2.draw(new Line2D.Double(imgeWidth/4,imageHeight/4,imgeWidth*3/4,imageHeight*3/4));
                        break;
            // Any other code, including the gradient codes 1 to 16, draws the same vertical centre
            // line as LIGHT_VERTICAL.
            default :  g2.draw(new Line2D.Double(imgeWidth/2,0d,imgeWidth/2,imageHeight));     
            }                  
        // The graphics context is released once the tile is complete. The anchor rectangle starts
        // at 0,0, so tiles line up with the origin of the user space being filled, not with the
        // corner of the filled shape.
        g2.dispose();
        return(new TexturePaint(tex,new Rectangle2D.Double(0d,0d,imgeWidth,imageHeight)));
    }    
    //..........................................................................
    //
    //..........................................................................
    public static Paint createGradientPaint(int type,cgRect rect,Color color1,Color color2) {
        // Only the rectangle's four edges are read; every start and end point below lies on those
        // edges or at the centre, so the gradient scales with the rectangle.
        float x1 = (float)rect.getLeft();
        float x2 = (float)rect.getRight();
        float y1 = (float)rect.getTop();
        float y2 = (float)rect.getBottom();
        // Width and height are used only to find midpoints for the MIDDLE variants and the
        // default.
        float width= x2-x1;
        float height = y2-y1;        
        GradientPaint paint;
        switch(type) {
              // Acyclic gradients hold color1 before the first point and color2 past the second,
              // so the full span blends once. Only x changes here, so each vertical line has a
              // single colour.
              case HORIZONTAL_LEFT_RIGHT : paint = new GradientPaint(x1,y1,color1,x2,y1,color2,false);
                                           break;
              case HORIZONTAL_RIGHT_LEFT : paint = new GradientPaint(x2,y1,color1,x1,y1,color2,false);   
                                           break;
              // The MIDDLE variants are cyclic and end at the midpoint, so the colour runs back
              // over the second half: with left 0 and right 100, color1 is at x 0, color2 at x 50
              // and color1 again at x 100.
              case HORIZONTAL_LEFT_MIDDLE : paint = new GradientPaint(x1,y1,color1,x1+width/2,y1,color2,true);
                                           break;                                           
              // Starting at the midpoint reverses this: color1 sits in the centre and fades to
              // color2 at the left edge and, by the cycle, to color2 again at the right edge.
              case HORIZONTAL_MIDDLE_LEFT : paint = new GradientPaint(x1+width/2,y1,color1,x1,y1,color2,true);
                                           break;                                           
              case VERTICAL_TOP_DOWN : paint = new GradientPaint(x1,y1,color1,x1,y2,color2,false);
                                           break;                                           
              case VERTICAL_DOWN_TOP : paint = new GradientPaint(x1,y2,color1,x1,y1,color2,false);
                                           break;                                           
              case VERTICAL_TOP_MIDDLE : paint = new GradientPaint(x1,y1,color1,x1,y1+height/2,color2,true);
                                           break;                                           
              case VERTICAL_MIDDLE_TOP : paint = new GradientPaint(x1,y1+height/2,color1,x1,y1,color2,true);
                                           break;                                           
              // DIAGONALUP runs between the top-right and bottom-left corners, and DIAGONALDOWN
              // between the top-left and bottom-right corners.
              case DIAGONALUP_TOP_DOWN : paint = new GradientPaint(x2,y1,color1,x1,y2,color2,false);
                                           break;                                           
              case DIAGONALUP_DOWN_TOP : paint = new GradientPaint(x1,y2,color1,x2,y1,color2,false);
                                           break;                                           
              // Here the second point is the rectangle centre, reached from the top-right corner,
              // and the cycle mirrors the ramp back out to the bottom-left corner.
              case DIAGONALUP_TOP_MIDDLE : paint = new GradientPaint(x2,y1,color1,x2-width/2,y1+height/2,color2,true);
                                           break;                                           
              case DIAGONALUP_MIDDLE_TOP : paint = new GradientPaint(x2-width/2,y1+height/2,color1,x2,y1,color2,true);
                                           break;                                           
              case DIAGONALDOWN_TOP_DOWN : paint = new GradientPaint(x1,y1,color1,x2,y2,color2,false);
                                           break;                                           
              case DIAGONALDOWN_DOWN_TOP : paint = new GradientPaint(x2,y2,color1,x1,y1,color2,false);
                                           break;                                           
              case DIAGONALDOWN_TOP_MIDDLE : paint = new GradientPaint(x1,y1,color1,x1+width/2,y1+height/2,color2,true);
                                           break;                                           
              case DIAGONALDOWN_MIDDLE_TOP : paint = new GradientPaint(x1+width/2,y1+height/2,color1,x1,y1,color2,true);
                                           break;                                           
              // Any other code gives the same centre-out cyclic gradient as
              // DIAGONALDOWN_MIDDLE_TOP.
              default : paint = new GradientPaint(x1+width/2,y1+height/2,color1,x1,y1,color2,true);
                      break;
        }        
        return(paint);
    }    
}
