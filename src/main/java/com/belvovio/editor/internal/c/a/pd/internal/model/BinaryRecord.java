package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The record with binary data.
 */
public class BinaryRecord extends ChildAnnotation {

	private RectangleF2 rect = new RectangleF2();
	private String name;
	/**
	 * data is kept by reference, unlike rect; a caller writing into the array after setData
	 * changes this record's bytes.
	 */
	private byte[] data;

	/**
	 * Initializes a new instance of the {@link BinaryRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public BinaryRecord(TreeNode parent) {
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
		// A null argument throws NullPointerException; the name and data setters take null without
		// complaint.
		this.rect = val.Clone();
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

	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Sets the data.
	 *
	 * @param val
	 * 		the data
	 */
	public void setData(byte[] val) {
		data = val;
	}

}
