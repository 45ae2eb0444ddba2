/*
 * Holds a label string and an integer position, both set at construction and read through getters.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

public class cgColorBarLabelInfo
{
 private String _label;
 private int _position;

 public cgColorBarLabelInfo( String label, int position )
 {
   _label = label;
   _position = position;
 }
 
 public String getLabel()
 {
   return _label;
 }

 public int getPosition()
 {
   return _position;
 }

}
