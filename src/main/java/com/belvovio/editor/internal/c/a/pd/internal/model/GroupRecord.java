package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for group.
 */
public class GroupRecord extends ChildAnnotation {

	private RectangleF2 rect = new RectangleF2();
	/**
	 * Starts null and is stored by reference: the caller's array is kept as given, so later
	 * changes to its elements show through getChildren.
	 */
	private ChildAnnotation[] children;
	private String label;

	/**
	 * Initializes a new instance of the {@link GroupRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public GroupRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the rect.
	 *
	 * @return the rect
	 */
	public RectangleF2 getRect() {
		return rect.Clone();
	}

	/**
	 * Sets the rect.
	 *
	 * @param val
	 * 		the rect
	 */
	public void setRect(RectangleF2 val) {
		// A null rect throws NullPointerException here, unlike the children and label setters,
		// which accept null.
		this.rect = val.Clone();
	}

	/**
	 * Gets the children.
	 *
	 * @return the children
	 */
	public ChildAnnotation[] getChildren() {
		return children;
	}

	/**
	 * Sets the children.
	 *
	 * @param val
	 * 		the children
	 */
	public void setChildren(ChildAnnotation[] val) {
		this.children = val;
	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 *
	 * @param val
	 * 		the label
	 */
	public void setLabel(String val) {
		label = val;
	}

}
