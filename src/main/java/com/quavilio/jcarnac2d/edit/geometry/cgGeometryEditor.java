/*
 * Contract for editors that apply a named geometry operation to a shape.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;

public interface cgGeometryEditor {

  public void invokeOp(String opName, cgShape targetShape,
                       cgGeometryEditOpData opData);

}
