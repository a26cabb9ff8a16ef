package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for container.
 */
public class ContainerRecord extends ChildAnnotation {

	/**
	 * children starts null and is stored by reference, while transform goes through Clone; a null
	 * transform throws NullPointerException, a null children array does not.
	 */
	private ChildAnnotation[] children;
	/**
	 * Uses Rectangle2 here, not the RectangleF2 used by GroupRecord and BinaryRecord.
	 */
	private Rectangle2 transform = new Rectangle2();
	private String name;

	/**
	 * Initializes a new instance of the {@link ContainerRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public ContainerRecord(TreeNode parent) {
		super(parent);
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
		children = val;
	}

	/**
	 * Gets the transform.
	 *
	 * @return the transform
	 */
	public Rectangle2 getTransform() {
		return transform.Clone();
	}

	/**
	 * Sets the transform.
	 *
	 * @param val
	 * 		the transform
	 */
	public void setTransform(Rectangle2 val) {
		transform = val.Clone();
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param val
	 * 		the name
	 */
	public void setName(String val) {
		name = val;
	}

}
