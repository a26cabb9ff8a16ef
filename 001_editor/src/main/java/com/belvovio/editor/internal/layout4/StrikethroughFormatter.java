/*
 * Marks a span whose run attribute 80 is on, opening and closing it with an s tag when selected is
 * set and with ~~ otherwise.
 */
package com.belvovio.editor.internal.layout4;

final class StrikethroughFormatter extends TextSpan2 {
	StrikethroughFormatter(LevelBuilderStack stack, RunAttributeStore attributes) {
		super(stack);
		// Null attributes leave the span unmatched from the start.
		this.matched = attributes != null && AttributeResolver.isOn(attributes, 80);
	}

	@Override
	protected final boolean matches(RunAttributeStore attributes) {
		if (attributes != null && AttributeResolver.isOn(attributes, 80)) {
			return true;
		}
		return false;
	}

	@Override
	protected final String getText() {
		if (this.selected) {
			return "<s>";
		}
		return "~~";
	}

	@Override
	protected final String getTerminator() {
		if (this.selected) {
			return "</s>";
		}
		return "~~";
	}
}
