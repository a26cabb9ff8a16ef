package com.belvovio.editor.internal.c.a.t;

/**
 * Options used for saving a project template.
 */
public class SaveTemplateOptions {
	private boolean removeActualValues;
	private boolean removeBaselineValues;
	private boolean removeFixedCosts;
	private boolean removeResourceRates;

	/**
	 * Gets a value indicating whether to remove actual values.
	 *
	 * @return Returns <tt>true</tt> if actual values should be removed, and <tt>false</tt>
	 * otherwise.
	 */
	public final boolean getRemoveActualValues() {
		return this.removeActualValues;
	}

	public final void setRemoveActualValues(boolean value) {
		this.removeActualValues = value;
	}

	/**
	 * Gets a value indicating whether to remove baseline values.
	 *
	 * @return Returns <tt>true</tt> if baseline values should be removed, and <tt>false</tt>
	 * otherwise.
	 */
	public final boolean getRemoveBaselineValues() {
		return this.removeBaselineValues;
	}

	public final void setRemoveBaselineValues(boolean value) {
		this.removeBaselineValues = value;
	}

	/**
	 * Gets a value indicating whether to remove fixed costs.
	 *
	 * @return Returns <tt>true</tt> if fixed cost should be removed, and <tt>false</tt>
	 * otherwise.
	 */
	public final boolean getRemoveFixedCosts() {
		return this.removeFixedCosts;
	}

	public final void setRemoveFixedCosts(boolean value) {
		this.removeFixedCosts = value;
	}

	/**
	 * Gets a value indicating whether to remove resource rates.
	 *
	 * @return Returns <tt>true</tt> if resource rates should be removed, and <tt>false</tt>
	 * otherwise.
	 */
	public final boolean getRemoveResourceRates() {
		return this.removeResourceRates;
	}

	public final void setRemoveResourceRates(boolean value) {
		this.removeResourceRates = value;
	}
}
