/*
 * Declares getting, fetching, setting and removing shape attributes keyed by an integer type id.
 */
package com.belvovio.editor.internal.layout4;

interface ShapeAttributeStore
{
	Object getDirectShapeAttr(int typeId);
	
	Object fetchShapeAttr(int typeId);
	
	void setShapeAttr(int typeId, Object value);
	
	void removeShapeAttr(int typeId);
}
