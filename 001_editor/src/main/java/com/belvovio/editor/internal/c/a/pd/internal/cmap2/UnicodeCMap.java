/*
 * Keeps a two-way mapping between numeric character codes and sequences of integer character
 * values. codeToChars answers code-to-text lookups, and charsToCodes answers the reverse; because
 * charsToCodes compares keys with IntListComparer, lookups match list contents. Every mapping
 * method ends up in mapCodeToChars, mapCodeToArray or replaceCharsOf. Each of those updates both
 * dictionaries and then calls the inherited optimize. Lookups do not throw for unknown input: they
 * return an empty string, an empty list or 0. reset clears both dictionaries together so they stay
 * in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class UnicodeCMap extends CMapBase implements ExtendedCharacterMapping
{
	/**
	 * Forward map. A code mapped more than once collects several values, because later mappings
	 * append to the existing list.
	 */
	public final Dictionary2<Long, GenericList<Integer>> codeToChars = new Dictionary2<Long, GenericList<Integer>>();
	/**
	 * Reverse map. The comparer makes two separate lists with equal contents hit the same entry,
	 * and each entry lists the codes mapped to that sequence in the order they were added.
	 */
	public final Dictionary2<GenericList<Integer>, GenericList<Long>> charsToCodes = new Dictionary2<GenericList<Integer>, GenericList<Long>>(new IntListComparer());

	public UnicodeCMap(AbstractCMap baseCmap)
	{
		super(baseCmap);
	}

	@Override
	public String toUnicode(long code)
	{
		if (!codeToChars.containsKey(code))
		{
			return StringUtil.EMPTY_STRING;
		}

		GenericList<Integer> chars = codeToChars.get_Item(code);
		char[] result = new char[chars.size()];
		int i = 0;
		// Each value is narrowed by the char cast, so only values up to 0xFFFF come back
		// unchanged; for example [72, 105] yields "Hi".
		for (int ch : chars)
		{
			result[i++] = (char)ch;
		}
		return StringUtil.fromChars(result);
	}

	@Override
	public GenericList<Integer> getChars(long code)
	{
		if (!codeToChars.containsKey(code))
		{
			return new GenericList<Integer>();
		}

		return codeToChars.get_Item(code);
	}

	@Override
	public int getFirstChar(long code)
	{
		if (!codeToChars.containsKey(code))
		{
			// 0 is returned both for an unmapped code and for a code whose first value is 0;
			// isDefined separates the two.
			return 0;
		}

		return codeToChars.get_Item(code).get_Item(0);
	}

	@Override
	public boolean isDefined(long code)
	{
		return codeToChars.containsKey(code);
	}

	@Override
	public long codeOfChars(GenericList<Integer> chars)
	{
		if (!charsToCodes.containsKey(chars))
		{
			return 0;
		}

		// When several codes share the sequence, the one added first is returned. An absent
		// sequence also returns 0, so codesOfChars (empty list) is needed to tell absence from
		// code 0.
		return charsToCodes.get_Item(chars).get_Item(0);
	}

	@Override
	public long codeOfChar(int ch)
	{
		// Wraps the single value in a one-element list so the content-based comparer can find it
		// in charsToCodes.
		return codeOfChars(new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {ch}))));
	}

	@Override
	public GenericList<Long> codesOfChars(GenericList<Integer> chars)
	{
		if (!charsToCodes.containsKey(chars))
		{
			return new GenericList<Long>();
		}

		return charsToCodes.get_Item(chars);
	}

	@Override
	public GenericList<Long> codesOfChar(int ch)
	{
		return codesOfChars(new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {ch}))));
	}

	@Override
	public GenericList<Long> getAllCodes()
	{
		return new GenericList<Long>(codeToChars.getKeys());
	}

	@Override
	public void mapCodeToChars(long code, GenericList<Integer> chars)
	{
		// When the inherited enabled flag is set, codes that the inherited cmap does not match are
		// dropped without error and neither map changes.
		if (enabled && !cmap.matchesCode(code))
		{
			return;
		}

		if (!codeToChars.containsKey(code))
		{
			codeToChars.set_Item(code, chars);
		}
		else
		{
			// A second mapping for the same code appends rather than replaces: mapping 5 to [65]
			// and then to [66] leaves 5 mapped to [65, 66].
			codeToChars.get_Item(code).addRange(chars);
		}

		if (!charsToCodes.containsKey(chars))
		{
			charsToCodes.set_Item(chars, new GenericList<Long>());
		}

		// The code is added even if it is already listed, so repeating the same mapping lists it
		// twice.
		charsToCodes.get_Item(chars).addItem(code);

		optimize();
	}

	@Override
	public void mapCodeToArray(long code, Integer[] chars)
	{
		if (enabled && !cmap.matchesCode(code))
		{
			return;
		}

		// The array is wrapped into a list that is stored as the value for a new code and also
		// used as the reverse-map key.
		GenericList<Integer> toAdd = new GenericList(Array2.toGenericList(Array2.wrap((Object)chars)));
		if (!codeToChars.containsKey(code))
		{
			codeToChars.set_Item(code, toAdd);
		}
		else
		{
			codeToChars.get_Item(code).addRange(Array2.toGenericList(Array2.wrap((Object)chars)));
		}

		if (!charsToCodes.containsKey(toAdd))
		{
			charsToCodes.set_Item(toAdd, new GenericList<Long>());
		}

		charsToCodes.get_Item(toAdd).addItem(code);
		optimize();
	}

	@Override
	public void mapCodeSingle(long code, int ch)
	{
		replaceCharsOf(code, new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {ch}))));
	}

	@Override
	public void replaceCharsOf(long code, GenericList<Integer> chars)
	{
		// Overwrites the forward entry instead of appending, and unlike mapCodeToChars it applies
		// no enabled or cmap filter.
		codeToChars.set_Item(code, chars);
		if (!charsToCodes.containsKey(chars))
		{
			charsToCodes.set_Item(chars, new GenericList<Long>());

		}
		charsToCodes.get_Item(chars).addItem(code);
		optimize();
	}

	@Override
	public void mapCodeToInt(long code, int ch)
	{
		mapCodeToChars(code, new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {ch}))));
	}

	@Override
	public void mapCodeToCode(long code, long mapped)
	{
		// The target code is converted to an int by TypeHelper and stored as a single value.
		mapCodeToChars(code, new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {TypeHelper.castToInt(mapped, 10)}))));
	}

	@Override
	public void mapCodeToChar(long code, char ch)
	{
		mapCodeToChars(code, new GenericList<Integer>(Array2.toGenericList(Array2.wrap(new int[] {ch}))));
	}

	@Override
	public CMapValue toCharCode(long code)
	{
		return new CMapValue(toUnicode(code));
	}

	@Override
	public long toCode(CMapValue ch)
	{
		return codeOfChar(CMapValue.getInt(ch));
	}

	@Override
	public GenericList<Long> getCodesOf(CMapValue ch)
	{
		return codesOfChar(CMapValue.getInt(ch));
	}

	@Override
	public void addMapping(long code, CMapValue ch)
	{
		try
		{
			// A ClassCastException raised while reading the value as an int is reported as
			// IncorrectFontUsageException.
			mapCodeToInt(code, CMapValue.getInt(ch));
		}
		catch (ClassCastException ex)
		{
			throw new IncorrectFontUsageException("Incorrect using of CMap object");
		}
	}

	@Override
	public void reset()
	{
		codeToChars.clear();
		charsToCodes.clear();
	}

	@Override
	public int getCount()
	{
		// Counts distinct codes, not the number of values or reverse entries.
		return codeToChars.getKeys().size();
	}

	/**
	 * Compares lists by content and order, so lists used as charsToCodes keys match by value
	 * rather than by identity.
	 */
	public static class IntListComparer implements IGenericEqualityComparer<GenericList<Integer>>
	{
		@Override
		public boolean equals(Object x, Object y)
		{
			return equalsT((GenericList<Integer>) x, (GenericList<Integer>) y);
		}

		@Override
		public int hashCode(Object obj)
		{
			return hashCodeT((GenericList<Integer>) obj);
		}

		@Override
		public boolean equalsT(GenericList<Integer> list1, GenericList<Integer> list2)
		{
			if (list1.size() != list2.size())
			{
				return false;
			}

			for (int i = 0; i < list1.size(); i++)
			{
				if (!list1.get_Item(i).equals(list2.get_Item(i)))
				{
					return false;
				}
			}

			return true;
		}

		@Override
		public int hashCodeT(GenericList<Integer> obj)
		{
			// The hash starts at 17 and folds in each value after multiplying by 23, so order
			// matters. [65] gives 17*23+65 = 456, and [65, 66] gives 456*23+66 = 10554; int
			// overflow simply wraps.
			int hash = 17;
			for (int i = 0; i < obj.size(); i++)
			{
				hash = hash * 23 + obj.get_Item(i);
			}
			return hash;
		}
	}
}
