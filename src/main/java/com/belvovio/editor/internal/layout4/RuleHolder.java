/*
 * Mutable holder for one StyleRule, read and replaced through its accessors.
 */
package com.belvovio.editor.internal.layout4;

class RuleHolder
{
    private StyleRule rule;

	final StyleRule getRule() {
		return rule;
	}

	final void setRule(StyleRule rule) {
		this.rule = rule;
	}
}
