package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.Boxed;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *             <summary>
 *                 Base datatype that handles values as strings. Subclasses
 *                 override type information, parsing and comparison.
 *             </summary>
 *         
 */
class ValueType2 extends SimpleDatatype
{
	/**
	 * Shared instance created at class load. The constructor is protected, so subclasses create
	 * their own instances.
	 */
	private static ValueType2 instance = new ValueType2();

	/**
	 *             <summary>
	 *                 Separator for tokenized lists.
	 *             </summary>
	 *         
	 */
	static char[] whitespace = new char[] { ' ' };

	/**
	 *             <summary>
	 *                 Facet flags of the boolean type.
	 *             </summary>
	 *         
	 */
	static int boolFlags = 40;

	static int allFlags = 4088;

	/*
	 *             <summary>
	 *                 Facet flags of the date type.
	 *             </summary>
	 *         
	 */
	static int dateFlags = 1016;

	static int mask = 63;


	public static ValueType2 getInstance()
	{
		return instance;
	}

	protected ValueType2()
	{

	}

	@Override
	public int getTypeId()
	{
		return 10;
	}

	public boolean isOrdered()
	{
		return false;
	}

	public boolean isNumeric()
	{
		return false;
	}

	public boolean isNullable()
	{
		return false;
	}

	public int getOrdinal()
	{
			return 0;
	}

	@Override
	public RuntimeType getClrType()
	{
		// The reported type depends on the global typed-values switch at the moment of the call.
		if (SchemaSettings.typedValues)
			return TypeHelper.typeOf(String.class);
		else
			return TypeHelper.typeOf(Object.class);
	}

	@Override
	public int getPrecision()
	{
			return 12;
	}

	/**
	 * Converts the string to the required output type.
	 */
	@Override
	public Object parse(String s, NameTable s2, NamespaceResolver n)
	{
		// The base type returns the normalized string itself; subclasses override this to return
		// typed values.
		return normalize(s);
	}

	@Override
	ValueType parseTyped(String s, NameTable s2, NamespaceResolver n)
	{	
		return new StringValue(normalize(s));
	}

		String[] parseList(String s, NameTable s2)
	{
		// Normalizes with mode 2, then splits on the single space character only. For example, "a
		// b c" yields three items.
		return StringUtil.split(normalize(s, 2), this.whitespace);
	}

	/**
	 *             <summary>
	 *                 Returns the value inside a boxed value, or the value itself.
	 *             </summary>
	 *         
	 */
	protected static Object unwrap(Object value)
	{
		// Lets compare accept both Boxed wrappers and plain values.
		if (value instanceof Boxed)
			return ((Boxed) value).getValue();
		else
			return value;
	}

	/**
	 * <summary>
	 * Checks whether the given facet flag applies to this type.
	 * </summary>
	 * <param name="n"> The flag that's checked.</param>
	 * <returns>True if its in flags, false otherwise.</returns>
	 */
	boolean hasFlag(FacetFlag n)
	{
		// True if any bit of n is present. For example, with flags 40 (bits 8 and 32), a flag of
		// value 8 or 32 matches, and so does a two-bit flag of value 40.
		return ((flags() & n.getValue()) != 0);
	}

	/**
	 * <summary>
	 * The facet flags that apply to this type.
	 * </summary>
	 */
	int flags()
	{
		return FacetFlag.DEFAULT;
	}

	/**
	 * Returns 0 if x = y, -1 if x < y, 1 if x > y, or 2 if the
	 * values cannot be compared.
	 */
	int compare(Object x, Object y)
	{
		// 2 means "not comparable"; a subclass that does not override this never orders its
		// values.
		return 2;
	}

	/**
	 *             <summary>
	 *                 The length according to the atomic type.
	 *             </summary>
	 *         
	 */
	int getLength(String s)
	{
		// Length in characters; Base64BinaryType overrides this to return the decoded byte count.
		return s.length();
	}

}
