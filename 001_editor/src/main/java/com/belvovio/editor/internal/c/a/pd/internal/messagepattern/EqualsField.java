/*
 * Chooses the branch by comparing the named value with a fixed string given first in the pattern
 * text. The factory registers it under "equals".
 */
package com.belvovio.editor.internal.c.a.pd.internal.messagepattern;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

public class EqualsField extends ConditionalField {

	public EqualsField(String key, String text) {
		super(key, text);
	}

	private String expectedValue;

	@Override
	protected void parse(String text) {
		String[] parts = RegexUtil.split(text, Syntax.argSeparator);
		// The expected value is kept raw and is not passed through Syntax.parse. One part throws,
		// two parts give only a true branch, and three or more give both branches and ignore the
		// rest.
		this.expectedValue = parts[0];
		if (parts.length == 1)
			throw new ArgumentException2("'equals' format must have at least 2 parameters");
		else if (parts.length >= 3) {
			this.trueText = Syntax.parse(parts[1]);
			this.falseText = Syntax.parse(parts[2]);
		} else
			this.trueText = Syntax.parse(parts[1]);
	}

	@Override
	protected boolean evaluate(Dictionary2<String, Object> values) {
		Object value = values.get_Item(this.key);
		// Uses the value's own equals against a String, so an Integer 5 does not match an expected
		// value of "5", and a null value is always false.
		return (value != null) ? value.equals(this.expectedValue) : false;
	}

	public static class EqualsFactory implements Syntax.FieldFactory {
		@Override
		public Syntax.MessageField create(String key, String text) {
			return new EqualsField(key, text);
		}

		@Override
		public String getName() {
			return "equals";
		}
	}
}
