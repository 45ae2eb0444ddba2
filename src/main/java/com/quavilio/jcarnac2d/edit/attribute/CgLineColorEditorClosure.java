/*
 * Declares an empty package-private class; it has no members of its own.
 */
package com.quavilio.jcarnac2d.edit.attribute;

class CgLineColorEditorClosure {
}
