/*
 * Holds a name together with a code and a position, with helpers to copy one token into another
 * and to compare tokens field by field. copy, clone and Clone each build a fresh token through
 * copyTo, and CloneTo copies into an existing token.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class PdfNameToken extends GenericWrapper
{
	public PdfNameToken()
	{
	}

	public PdfNameToken(long code, long position, String name)
	{
		setCode(code);
		setPosition(position);
		setName(name);
	}

	public boolean isLongName()
	{
		return getName().length() > 4;
	}

	public long getNameHash()
	{
		// Only names of at most four characters are parsed by Int64Helper.parse. Longer names all
		// give 0, so the result cannot tell long names apart; isLongName identifies that case.
		return getName().length() <= 4 ? Int64Helper.parse(getName(), 515) : 0;
	}

	public void copyTo(PdfNameToken target)
	{
		target.setCode(getCode());
		target.setPosition(getPosition());
		target.setName(getName());
	}

	public PdfNameToken copy()
	{
		PdfNameToken token = new PdfNameToken();
		copyTo(token);
		return token;
	}

	@Override
	public final Object clone()
	{
		return copy();
	}

	private boolean isSameAs(PdfNameToken other)
	{
		// Two tokens match only when code, position and name all agree; names are compared by
		// value.
		return other.getCode() == getCode() && other.getPosition() == getPosition() && RuntimeTypes.valuesEqual(other.getName(), getName());
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof PdfNameToken))
		{
			return false;
		}
		return isSameAs((PdfNameToken)obj);
	}

	public static boolean areEqual(PdfNameToken x, PdfNameToken y)
	{
		return x.equals(y);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	private long code;
	public long getCode()
	{
		return code;
	}
	public void setCode(long value)
	{
		code = value;
	}
	private long position;
	public long getPosition()
	{
		return position;
	}
	public void setPosition(long value)
	{
		position = value;
	}
	private String name;
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object other)
	{
		// The argument is cast, so passing anything other than a PdfNameToken throws
		// ClassCastException.
		copyTo((PdfNameToken)other);
	}
}
