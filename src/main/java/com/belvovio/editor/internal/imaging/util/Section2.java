/*
 * Mutable holder for a boxed number and a label, both null until set, plus a TargetHolder list
 * that is created empty and handed out directly for callers to fill.
 */
package com.belvovio.editor.internal.imaging.util;

import java.util.ArrayList;
import java.util.List;

class Section2 {
	private List<TargetHolder> targets;
	private Long number;
	private String label;

	public Section2()
	{
		targets = new ArrayList<TargetHolder>();
	}

	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<TargetHolder> getTargets() {
		return targets;
	}
}
