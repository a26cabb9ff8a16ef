/*
 * Pseudo-class selector that holds one keyword string, returned by getValue, and compares by
 * value. Two Keyword objects are equal when they are the same object or when
 * StringExtensions.equals matches their strings.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class Keyword extends PseudoClassSelector{

	private final String value;

	public Keyword(String value){
		this.value = value;
	}

	@Override
	public String getValue(){
		return value;
	}

	public final boolean valueEquals(Keyword other){
		if (ObjectExtensions.referenceEquals(null, other))
			return false;
		if (ObjectExtensions.referenceEquals(this, other))
			return true;
		return StringExtensions.equals(value, other.value);
	}

	@Override
	public boolean equals(Object value)
	{
		if (value == null)
			return false;
		if (ObjectExtensions.referenceEquals(this, value)) return true;
		return Operators.is(value, Keyword.class) && valueEquals((Keyword)value);
	}

	@Override
	public int hashCode(){
		// A null keyword hashes to 0; otherwise the String hash is used, so hashCode follows the
		// string that equals compares.
		return value != null ? value.hashCode() : 0;
	}
}
