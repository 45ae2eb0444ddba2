package com.quavilio.jcarnac2d.edit.geometry;

/**
 * Access helper class for the private inner-class constructors of cgRectShapeEditor.
 **/
class CgRectShapeEditorClosure{}
