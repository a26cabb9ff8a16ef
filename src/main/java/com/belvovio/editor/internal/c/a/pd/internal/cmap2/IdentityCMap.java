/*
 * Treats every code as mapping to itself. toCharCode wraps the code unchanged, isDefined accepts
 * any code, and codeOfChar and codesOfChar turn a value straight back into the same number. There
 * is no table, so beginMapping, endMapping, isMultiByte and the methods that add, list, reset or
 * optimize mappings throw IncorrectCMapUsageException with one shared message. getByteLength
 * reports 0 and getCount reports 1 as fixed answers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectCMapUsageException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class IdentityCMap implements CMap
{
	public IdentityCMap(AbstractCMap baseCmap)
	{
		AbstractCMap cmap = baseCmap;
	}

	private static final String ErrorMessage = "Using of this method is prohibited for identity objects";

	@Override
	public CMapValue toCharCode(long code)
	{
		return new CMapValue(code);
	}

	@Override
	public boolean isDefined(long code)
	{
		return true;
	}

	@Override
	public long codeOfChar(int ch)
	{
		// Value 65 yields code 65; no lookup happens, so every int has a code.
		return TypeHelper.castToLong(ch, 9);
	}

	@Override
	public GenericList<Long> codesOfChar(int ch)
	{
		// Returns a one-element list, since identity gives exactly one code per value.
		return new GenericList<>(Array2.toGenericList(Array2.wrap(new long[] {TypeHelper.castToLong(ch, 9)})));
	}

	@Override
	public void mapCodeToInt(long code, int ch)
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void mapCodeToCode(long code, long mapped)
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void mapCodeToChar(long code, char ch)
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public int toUnicode(long code)
	{
		// The value reported is the code itself.
		return TypeHelper.castToInt(code, 10);
	}

	@Override
	public long toCode(CMapValue ch)
	{
		// Goes through the int value of the CMapValue, so toCode and codeOfChar agree for the same
		// number.
		return codeOfChar(ch.intValue());
	}

	@Override
	public GenericList<Long> getCodesOf(CMapValue ch)
	{
		return codesOfChar(ch.intValue());
	}

	@Override
	public GenericList<Long> getAllCodes()
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void addMapping(long code, CMapValue ch)
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void reset()
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void beginMapping()
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public void endMapping()
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public boolean isMultiByte(long code)
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}

	@Override
	public int getByteLength(long code)
	{
		return 0;
	}

	@Override
	public int getCount()
	{
		return 1;
	}

	@Override
	public void optimize()
	{
		throw new IncorrectCMapUsageException(ErrorMessage);
	}
}
