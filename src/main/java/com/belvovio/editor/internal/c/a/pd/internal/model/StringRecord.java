package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for string.
 */
public class StringRecord extends ChildAnnotation {

	/**
	 * All three fields start null and no setter checks its input, so null or empty values pass
	 * straight through to readers.
	 */
	private String name;
	private String text;
	private String label;

	/**
	 * Initializes a new instance of the StringRecord class.
	 *
	 * @param parent
	 * 		The parent value.
	 */
	public StringRecord(TreeNode parent) {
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
