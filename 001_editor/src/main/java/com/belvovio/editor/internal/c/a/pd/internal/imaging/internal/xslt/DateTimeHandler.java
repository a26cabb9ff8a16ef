/*
 * Parses and orders time-of-day values as DateTimeValue objects. parse delegates to parseAs, which
 * passes the readValue text through the shared format list. compareValues orders two DateTimeValue
 * objects by their tick counts and maps the result onto the OrderingResult constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class DateTimeHandler extends ScalarValueType
{
	/**
	 * Holds twenty-four accepted patterns: hours, minutes and seconds with zero to seven f
	 * fraction characters. Each comes in three forms: with no suffix, with a zzz offset, or with a
	 * literal Z.
	 */
	static String[] dateTimeFormats;
	static
	{
		dateTimeFormats = new String[]
				{
						"HH:mm:ss",
                "HH:mm:ss.f",
                "HH:mm:ss.ff",
                "HH:mm:ss.fff",
                "HH:mm:ss.ffff",
                "HH:mm:ss.fffff",
                "HH:mm:ss.ffffff",
                "HH:mm:ss.fffffff",
                "HH:mm:sszzz",
                "HH:mm:ss.fzzz",
                "HH:mm:ss.ffzzz",
                "HH:mm:ss.fffzzz",
                "HH:mm:ss.ffffzzz",
                "HH:mm:ss.fffffzzz",
                "HH:mm:ss.ffffffzzz",
                "HH:mm:ss.fffffffzzz",
                "HH:mm:ssZ",
                "HH:mm:ss.fZ",
                "HH:mm:ss.ffZ",
                "HH:mm:ss.fffZ",
                "HH:mm:ss.ffffZ",
                "HH:mm:ss.fffffZ",
                "HH:mm:ss.ffffffZ",
                "HH:mm:ss.fffffffZ"
				};
	}

	DateTimeHandler()
	{
		flags = 2;
	}

	@Override
	int getFlagMask()
	{
		return maskMedium;
	}

	@Override
	public int getSortOrder()
	{
		return 0;
	}

	@Override
	public int getTypeCode()
	{
		return 19;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue.class);
	}

	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return parseAs(s, resolver, resolver2);
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		// The whole format array is passed at once, so input matching any one of the patterns is
		// accepted.
		return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue.parseExact(readValue(s), dateTimeFormats, null, 0);
	}

	@Override
	int compareValues(Object val1, Object val2)
	{
		// Unlike the integer handlers, the operands are not unwrapped here. Only bare
		// DateTimeValue instances are ordered, and anything else yields indeterminate.
		if (!(val1 instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue) || !(val2 instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue))
		{
			return OrderingResult.indeterminate;
		}
		// Only the sign of compareTicks is used, so a negative result maps to lessThan and zero
		// maps to equal.
		int compResult = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue.compareTicks(((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue)val1).getTicks(), ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue)val2).getTicks());
		if (compResult < 0)
		{
			return OrderingResult.lessThan;
		}
		return compResult > 0 ? OrderingResult.greaterThan : OrderingResult.equal;
	}

	@Override
	public int getSize()
	{
		return 1;
	}
}
