/*
 * Models a choice field in a message pattern only for presence checks and display. The factory
 * registered under "choice" builds it from a field name. hasValue reports whether the named value
 * is non-null, and appendTo throws NotSupportedException3 instead of rendering anything.
 */
package com.belvovio.editor.internal.c.a.pd.internal.messagepattern;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ChoiceField2 implements Syntax.MessageField {

	private static String placeholderPattern = "\\{([^\\}]+)\\}";

	/**
	 * Key looked up in the values dictionary; the constructor does not store its second argument.
	 */
	private String fieldName;

	public ChoiceField2(String fieldName, String text) {
		this.fieldName = fieldName;
	}

	@Override
	public boolean hasValue(Dictionary2<String, Object> values) {
		return values.get_Item(this.fieldName) != null;
	}

	@Override
	public void appendTo(ManagedStringBuilder builder, Dictionary2<String, Object> values) {
		throw new NotSupportedException3();
	}

	@Override
	public java.lang.String toString() {
		// For a field named count this yields {count,choice, ....}.
		return StringUtil.concat((String[]) new String[] { "{", this.fieldName, ",choice, ....}" });
	}

	public static class ChoiceFactory implements Syntax.FieldFactory {
		@Override
		public Syntax.MessageField create(String fieldName, String value) {
			return new ChoiceField2(fieldName, value);
		}

		@Override
		public String getName() {
			return "choice";
		}
	}
}
