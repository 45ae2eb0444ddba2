package com.quavilio.jcarnac2d.edit.attribute;

public interface cgAttributeEditorListener
{

// This method is invoked when ever a property of the att editor has been changed
public void attributeChanged(cgAttributeEditorEvent event);

}
