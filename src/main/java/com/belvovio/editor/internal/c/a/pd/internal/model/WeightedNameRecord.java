package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for weighted name.
 */
public class WeightedNameRecord extends ChildAnnotation {

	/**
	 * name and description start null, and their setters accept null.
	 */
	private String name;
	private String description;
	/**
	 * Defaults to 0 and takes any float unchecked, including negative or NaN.
	 */
	private float weight;

	/**
	 * Initializes a new instance of the {@link WeightedNameRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public WeightedNameRecord(TreeNode parent) {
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
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param val
	 * 		the description
	 */
	public void setDescription(String val) {
		description = val;
	}

	/**
	 * Gets the weight.
	 *
	 * @return the weight
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * Sets the weight.
	 *
	 * @param val the weight
	 */
	public void setWeight(float val) {
		// No range is enforced, so readers cannot assume the weight lies between 0 and 1.
		weight = val;
	}

}
