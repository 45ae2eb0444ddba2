/*
 * Declares an empty package-private class that holds no fields and no methods.
 */
package com.quavilio.jcarnac2d.edit.attribute;

class CgLineStyleEditorClosure {
}
