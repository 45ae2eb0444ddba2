package com.quavilio.jcarnac2d.view;

/**
 * Interface to mark the component dirty and get the dirty state.
 */
public interface cgDirtyComponent
{ 
  /**
  *	sets the dirty mark of the component
  */
  void setDirtyMark(boolean isDirty);
  
  /**
  *	returns if the component is a dirty
  */
  boolean isDirty();
}
