/*
 * Renders one of two texts depending on a named value. The constructor stores the key and calls
 * parse, which splits the pattern text into a true branch and an optional false branch. appendTo
 * then chooses a branch through evaluate. EqualsField changes the parsing and the test by
 * overriding parse and evaluate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.messagepattern;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ConditionalField implements Syntax.MessageField {

	public ConditionalField(String fieldName, String text) {
		this.key = fieldName;
		// parse is overridable and runs inside this constructor, so an override executes before
		// any subclass constructor body.
		parse(text);
	}

	protected String key;
	protected String trueText;
	protected String falseText;

	protected void parse(String text) {
		String[] parts = RegexUtil.split(text, Syntax.argSeparator);
		// Parts after the second are ignored. With a single part the whole text is the true branch
		// and falseText stays null, so a failed test appends nothing.
		if (parts.length >= 2) {
			this.trueText = Syntax.parse(parts[0]);
			this.falseText = Syntax.parse(parts[1]);
		} else {
			this.trueText = Syntax.parse(text);
		}
	}

	@Override
	public void appendTo(ManagedStringBuilder builder, Dictionary2<String, Object> values) {
		if (evaluate(values))
			builder.append(this.trueText);
		else if (this.falseText != null)
			builder.append(this.falseText);
	}

	protected boolean evaluate(Dictionary2<String, Object> values) {
		Object value = values.get_Item(this.key);
		// A Boolean decides by its own truth; any other non-null value counts as true.
		if (Operators.is(value, Boolean.class)) {
			return Operators.cast(value, boolean.class).booleanValue();
		}
		return value != null;
	}

	@Override
	public boolean hasValue(Dictionary2<String, Object> values) {
		// A field with no false branch reports no value when its test fails.
		return evaluate(values) || this.falseText != null;
	}

	@Override
	public java.lang.String toString() {
		return StringUtil.concat((String[]) new String[] { "{", this.key, ", if...}" });
	}

	public static class IfFactory implements Syntax.FieldFactory {
		@Override
		public Syntax.MessageField create(String key, String text) {
			return new ConditionalField(key, text);
		}

		@Override
		public String getName() {
			return "if";
		}
	}
}
