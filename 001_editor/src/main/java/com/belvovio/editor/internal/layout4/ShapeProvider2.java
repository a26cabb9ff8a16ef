package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Provides shapes.
 */
abstract interface ShapeProvider2 {
	/**
	 * Gets a list of shapes for this object.
	 * @param shapeLoadCtx The shape loading context.
	 * @return A list of shapes for this object.
	 */
	ArrayList<ShapeBase> getShapes(HtmlImportHost shapeLoadCtx) throws Exception;
}
