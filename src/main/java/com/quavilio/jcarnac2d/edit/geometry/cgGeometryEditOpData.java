/*
 * Base type for geometry edit parameters, holding the shared codes: scale modes and handle
 * orientations. Both sets start at 0, so their values overlap and only the context tells them
 * apart.
 */
package com.quavilio.jcarnac2d.edit.geometry;

public abstract class cgGeometryEditOpData {

  public cgGeometryEditOpData() {}

  public final static int NO_OP = 0;
  public final static int SCALE_X = 1;
  public final static int SCALE_Y = 2;
  public final static int SCALE_X_Y = 3;
  public final static int SCALE_POLYPOINT_SET = 4;

  public final static int NO_ORIENTATION = 0;
  public final static int TOP_LEFT = 1;
  public final static int TOP_MIDDLE = 2;
  public final static int TOP_RIGHT = 3;
  public final static int BOTTOM_LEFT = 4;
  public final static int BOTTOM_MIDDLE = 5;
  public final static int BOTTOM_RIGHT = 6;
  public final static int RIGHT_MIDDLE = 7;
  public final static int LEFT_MIDDLE = 8;

}
