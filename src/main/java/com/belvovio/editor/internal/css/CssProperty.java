package com.belvovio.editor.internal.css;

/**
 * <h2>CSS property description</h2>
 * <p><tt>CssProperty</tt> class represents a value of a given kind.
 */
public abstract class CssProperty
	extends CssValue {
	/**
	 * Kind ID
	 */
	public static final short ID0 = 0;
	/**
	 * Kind ID
	 */
	public static final short ID1 = 1;
	/**
	 * Kind ID
	 */
	public static final short ID2 = 2;
	/**
	 * Kind ID
	 */
	public static final short ID3 = 3;
	/**
	 * Kind ID
	 */
	public static final short ID4 = 4;
	/**
	 * Kind ID
	 */
	public static final short ID5 = 5;
	/**
	 * Kind ID
	 */
	public static final short ID6 = 6;
	/**
	 * Kind ID
	 */
	public static final short ID7 = 7;
	/**
	 * Kind ID
	 */
	public static final short ID8 = 8;
	/**
	 * Kind ID
	 */
	public static final short ID9 = 9;
	/**
	 * Kind ID
	 */
	public static final short ID10 = 10;
	/**
	 * Kind ID
	 */
	public static final short ID11 = 11;
	/**
	 * Kind ID
	 */
	public static final short ID12 = 12;
	/**
	 * Kind ID
	 */
	public static final short ID13 = 13;
	/**
	 * Kind ID
	 */
	public static final short ID14 = 14;
	/**
	 * Kind ID
	 */
	public static final short ID15 = 15;
	/**
	 * Kind ID
	 */
	public static final short ID16 = 16;
	/**
	 * Kind ID
	 */
	public static final short ID17 = 17;
	/**
	 * Kind ID
	 */
	public static final short ID18 = 18;
	/**
	 * Kind ID
	 */
	public static final short ID19 = 19;
	/**
	 * Kind ID
	 */
	public static final short ID20 = 20;
	/**
	 * Kind ID
	 */
	public static final short ID21 = 21;
	/**
	 * Kind ID
	 */
	public static final short ID22 = 22;
	/**
	 * Kind ID
	 */
	public static final short ID23 = 23;
	/**
	 * Kind ID
	 */
	public static final short ID24 = 24;
	/**
	 * Kind ID
	 */
	public static final short ID25 = 25;
	/**
	 * Kind ID
	 */
	public static final short ID26 = 26;
	/**
	 * Kind ID
	 */
	public static final short ID27 = 27;
	/**
	 * Kind ID
	 */
	public static final short ID28 = 28;
	/**
	 * Kind ID
	 */
	public static final short ID29 = 29;
	/**
	 * Kind ID
	 */
	public static final short ID30 = 30;
	/**
	 * Kind ID
	 */
	public static final short ID31 = 31;
	/**
	 * Kind ID
	 */
	private final short kind;
	/**
	 * <h2>Protected constructor</h2>
	 * @param id    Kind ID
	 */
	protected CssProperty(short id) {
		// Every property passes type id 1 to the base, whatever its kind, so getTypeId cannot tell
		// properties apart; use getKind for that.
		super((short)1);
		kind = id;
	}
	/**
	 * <h2>Get kind ID</h2>
	 * @return Return kind id
	 */
	public short getKind() {
		return kind;
	}
	/**
	 * <h2>Compare values</h2>
	 * @param value Value to compare
	 * @return Return <code>true</code> if kinds are equal
	 */
	@Override
	public boolean equals(Object value) {
		// Equality looks only at the kind, so two properties of the same kind with different
		// stored values compare equal.
		if (value == (Object)this) return true;
		if (!(value instanceof CssProperty)) return false;
		CssProperty cssProperty = (CssProperty)value;
		return kind == cssProperty.kind;
	}
	@Override
	public int hashCode() {
		// The base hash is the fixed type id 1, so equal kinds always give equal hashes, which
		// keeps hashCode consistent with equals.
		return kind ^ super.hashCode();
	}
	/**
	 * <h2>Set float value</h2>
	 * @param index Value index
	 * @param value Value to set
	 */
	public abstract void setFloat(short index, float value);
	/**
	 * <h2>Get float value</h2>
	 * @param index Value index
	 * @return Return  value
	 */
	public abstract float getFloat(short index);
	/**
	 * <h2>Set int value</h2>
	 * @param index Value index
	 * @param value Value to set
	 */
	public abstract void setInt(short index, int value);
	/**
	 * <h2>Get int value</h2>
	 * @param index Value index
	 * @return Return  value
	 */
	public abstract int getInt(short index);
	/**
	 * <h2>Set string value</h2>
	 * @param index Value index
	 * @param value Value to set
	 */
	public abstract void setString(short index, String value);
	/**
	 * <h2>Get label</h2>
	 * @return Return  value
	 */
	public abstract String getLabel();
	/**
	 * <h2>Get counter value</h2>
	 * @return Return  value
	 */
	public abstract CounterValue getChild();
	/**
	 * <h2>Get rect value</h2>
	 * @return Return  value
	 */
	public abstract RectValue getRun();
	/**
	 * <h2>Get color value</h2>
	 * @return Return  value
	 */
	public abstract ColorValue getSection();
	/**
	 * <h2>Get pair value</h2>
	 * @return Return  value
	 */
	public abstract PairValue getParagraph();
}
