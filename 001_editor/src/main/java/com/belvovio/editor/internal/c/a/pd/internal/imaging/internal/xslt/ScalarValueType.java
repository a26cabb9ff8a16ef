package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper;

/**
 The scalar value atomic value type.
 */
class ScalarValueType extends ValueBase {
	// The instance
	static ScalarValueType instance = new ScalarValueType();

	//The separators
	static char[] separators = {' '};

	// The flag masks
	static int maskSingle = 40;

	/**
	 * The masks are bit sets tested with AND in hasFlag, so a flag counts as set when it shares
	 * any bit with the mask. In binary, 40 is 101000, 4088 is 111111111000, 1016 is 1111111000 and
	 * 63 is 111111.
	 */
	static int maskWide = 4088;

	static int maskMedium = 1016;

	static int maskLow = 63;

	/**
	Gets the instance.
	 @return The shared instance.
	 */
	public static ScalarValueType getInstance() {
		// One shared instance. The constructor is protected so subclasses can still be created.
		return instance;
	}

	/**
	    Initializes a new instance of the ScalarValueType class.
	 */
	protected ScalarValueType() {
	}

	@Override
	public int getTypeCode() {
		return 10;
	}

	public boolean isNumeric() {
		return false;
	}

	public boolean isComparable() {
		return false;

	}

	public boolean isSpecial() {
		return false;
	}

	public int getSize() {
		return 0;
	}

	@Override
	public RuntimeType getJavaType() {

		// The reported Java type depends on the global feature switch. With the switch on it is
		// String, otherwise Object.
		if (FeatureFlags.enabled) {
			return TypeHelper.getType(String.class);
		}

		return TypeHelper.getType(Object.class);
	}

	@Override
	public int getSortOrder() {
		return 12;
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		// A String can never be a ValueWrapper, so unwrap hands the input back unchanged,
		// including null.
		return unwrap(value);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {
		return new StringBox(unwrap(value));
	}

	/**
	 Parse a list.
	 @param value The value.
	 @param atomizer The atomizer.
	 @return The list items.
	 */
	String[] splitValues(String value, Resolver atomizer) {
		// The value is trimmed first and then split on single spaces only. Tabs and newlines stay
		// inside the items.
		return StringUtils.split(trimValue(value, 2),
				separators);
	}

	/**
	 The unwrap value.
	 @param e The value.
	 @return The wrapped value, or the value itself.
	 */
	protected static Object unwrap(Object e) {
		// Only a ValueWrapper is opened. Any other object, and null, is returned as it is.
		if (e instanceof ValueWrapper<?>)
			return ((ValueWrapper<?>) e).getValue();
		return e;
	}

	/**
	 Returns a value indicating whether specified flag is set.
	 @param flag The flag.
	 @return Whether the flag is set.
	 */
	boolean hasFlag(ValueFlag flag) {
		// Any overlap between the two masks counts as a match. The flag does not need all of its
		// bits present.
		return (this.getFlagMask() & flag.getMask()) != 0;
	}

	/**
	 Gets the flag mask.
	 @return The flag mask.
	 */
	int getFlagMask() {
		return ValueFlag.defaultMask;
	}

	/**
	 The compare.
	 @param x The first value.
	 @param y The second value.
	 @return 2, as the values are not comparable.
	 */
	int compare(Object x, Object y) {
		// 2 is the "not comparable" result. Subclasses return -1, 0 or 1 only when both operands
		// have their type.
		return 2;
	}

	/**
	 The length.
	 @param value The value.
	 @return The length.
	 */
	int length(String value) {
		// A null value throws NullPointerException here.
		return value.length();
	}
}
