package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for titled text.
 */
public class TitledRecord extends RecordBase {

	/**
	 * Same three fields as StringRecord but a different base class; all start null and accept
	 * null. Changing one class does not change the other.
	 */
	private String name;
	private String text;
	private String label;

	/**
	 * Initializes a new instance of the {@link TitledRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public TitledRecord(TreeNode parent) {
		super(parent);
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
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param val
	 * 		the text
	 */
	public void setText(String val) {
		text = val;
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
