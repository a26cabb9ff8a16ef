package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

/**
 * Converts group elements to a clip region mask.
 */
public class GroupRenderer extends CanvasRenderer {
	private final ObjectStack<GeometryPath> canvasStack = new ObjectStack<GeometryPath>();
	private ClipRegion layer;
	/**
	 * Gets the clip region built from the visited groups.
	 * Note: Is null while no group has been closed.
	 */
	public ClipRegion getLayer() {
		return layer;
	}
	/**
	 * Opens a group, keeping the current geometry path.
	 */
	@Override
	public void enterEntry(ApsGroup group) {
		// Saves the enclosing group's path before super replaces it, so that leaveEntry can
		// restore it. The outermost group has nothing to save.
		if (getCanvas() != null) {
			canvasStack.push(getCanvas());
		}
		super.enterEntry(group);
	}
	/**
	 * Closes a group and adds it to the layer mask.
	 */
	@Override
	public void leaveEntry(ApsGroup group) {
		if (group.getMatrixData() != null) {
			Matrix2 matrix = MatrixConverter.toMatrixData(group.getMatrixData());
			try {
				getCanvas().transform(matrix);
			} finally {
				if (matrix != null) {
					matrix.dispose();
				}
			}
		}
		// The first closed group starts the mask and each later one narrows it by intersection.
		// With nesting, the innermost group closes first.
		if (layer == null) {
			layer = new ClipRegion(getCanvas());
		} else {
			layer.intersect(getCanvas());
		}
		// An empty stack means the outermost group has closed, so its path stays as the canvas.
		if (canvasStack.size() != 0) {
			setCanvas(canvasStack.pop());
		}
	}
}
