package com.belvovio.editor.internal.layout4;

/**
 * Read-only flags for visibility, locking, emptiness, heading, selection and editing.
 */
interface StyleFlags extends XmlNode2
{
	boolean isVisible();
	
	boolean isLocked();
	
	boolean isEmpty();
	
	boolean isHeading();
	
	boolean isSelectable();
	
	boolean isEditable();
}
