package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for geometry.
 */
public class GeometryRecord extends RecordBase {

	/**
	 * Each point starts as a new PointF2, so every getter works before its setter has been called.
	 */
	private PointF2 bounds = new PointF2();
	private PointF2 matrix = new PointF2();
	private PointF2 clip = new PointF2();
	private PointF2 extent = new PointF2();

	/**
	 * Initializes a new instance of the {@link GeometryRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public GeometryRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the bounds.
	 *
	 * @return the bounds
	 */
	public PointF2 getBounds() {
		return bounds.Clone();
	}

	/**
	 * Sets the bounds.
	 *
	 * @param val
	 * 		the bounds
	 */
	public void setBounds(PointF2 val) {
		// Clone is called on the argument, so a null value throws NullPointerException here and
		// the old bounds stay in place.
		this.bounds = val.Clone();
	}

	/**
	 * Gets the matrix.
	 *
	 * @return the matrix
	 */
	public PointF2 getMatrix() {
		return matrix.Clone();
	}

	/**
	 * Sets the matrix.
	 *
	 * @param val
	 * 		the matrix
	 */
	public void setMatrix(PointF2 val) {
		this.matrix = val.Clone();
	}

	/**
	 * Gets the clip.
	 *
	 * @return the clip
	 */
	public PointF2 getClip() {
		return clip.Clone();
	}

	/**
	 * Sets the clip.
	 *
	 * @param val
	 * 		the clip
	 */
	public void setClip(PointF2 val) {
		this.clip = val.Clone();
	}

	/**
	 * Gets the extent.
	 *
	 * @return the extent
	 */
	public PointF2 getExtent() {
		return extent.Clone();
	}

	/**
	 * Sets the extent.
	 *
	 * @param val
	 * 		the extent
	 */
	public void setExtent(PointF2 val) {
		this.extent = val.Clone();
	}

}
