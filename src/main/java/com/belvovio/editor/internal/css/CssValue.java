/*
 * Base for CSS values tagged with a short type id. Subclasses supply the text conversion through
 * format and parse, and toString returns format().
 */
package com.belvovio.editor.internal.css;

public abstract class CssValue {
	public static final short TYPE0 = 0;
	public static final short TYPE1 = 1;
	public static final short TYPE2 = 2;
	public static final short TYPE3 = 3;
	private final short typeId;
	protected CssValue(short typeId) {
		this.typeId = typeId;
	}
	public abstract String format();
	public abstract void parse(String text);
	public short getTypeId() {
		return typeId;
	}
	@Override
	public String toString() {
		return format();
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CssValue)) return false;
		return valueEquals((CssValue)o);
	}
	@Override
	public int hashCode() {
		return typeId;
	}
	protected boolean valueEquals(CssValue value) {
		if (this == value) return true;
		if (value == null) return false;
		// Base equality compares only the type id, matching hashCode. Two values of the same type
		// are therefore equal unless a subclass overrides valueEquals.
		return typeId == value.typeId;
	}
}
