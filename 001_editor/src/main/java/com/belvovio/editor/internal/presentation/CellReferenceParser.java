/*
 * Parses R1C1-style reference text into chart reference objects: a full cell, a sheet-qualified
 * cell, a lone row or a lone column. Each parser matches a regular expression and returns null
 * when the text does not match or when an absolute index is below 1. Otherwise it builds
 * RowReference and ColumnReference values, and wraps them in a CellAddress for the two-part forms.
 * A plain number after R or C is read as an absolute index, and a bracketed number is read as a
 * signed relative offset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;

class CellReferenceParser
{
	public static ChartTextProvider parseCellR1C1(String text, String workbook)
	{
		// Group 2 holds the digits of an absolute row and group 3 the contents of a bracketed row
		// offset; groups 5 and 6 hold the same for the column. For "R[-2]C3" group 3 is "-2" and
		// group 5 is "3", giving a relative row of -2 and an absolute column of 3.
		Match m = new PatternMatcher("^\\s*R((\\d+)|\\[(-?\\d*)\\])?\\s*C((\\d+)|\\[(-?\\d*)\\])?\\s*$").match(text);
		if (!m.isSuccess())
		{
			return null;
		}

		int nRow = 0;
		int nColumn = 0;
		boolean fAbsRow = false;
		boolean fAbsColumn = false;

		// Row
		if (!StringHelper.isEqual(m.getGroups().get(2).getValue(), StringHelper.UNSET))
		{
			nRow = Int32.parseInt(m.getGroups().get(2).getValue());
			// Absolute indexes are 1-based, so R0 rejects the whole reference.
			if (nRow < 1)
			{
				return null;
			}
			fAbsRow = true;
		}
		else
		{
			String sOffset = m.getGroups().get(3).getValue();
			// Empty brackets "R[]" and a lone sign "R[-]" both mean an offset of zero, that is the
			// same row; any other content is parsed as a signed integer.
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nRow = 0;
			}
			else
			{
				nRow = Int32.parseInt(sOffset);
			}
		}

		// Column
		if (!StringHelper.isEqual(m.getGroups().get(5).getValue(), StringHelper.UNSET))
		{
			nColumn = Int32.parseInt(m.getGroups().get(5).getValue());
			// The column follows the row's rule: C0 is rejected and bracketed content is an
			// offset.
			if (nColumn < 1)
			{
				return null;
			}
			fAbsColumn = true;
		}
		else
		{
			String sOffset = m.getGroups().get(6).getValue();
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nColumn = 0;
			}
			else
			{
				nColumn = Int32.parseInt(sOffset);
			}
		}

		// The workbook argument goes to both parts and to the address itself.
		return new CellAddress(
			new RowReference(nRow, fAbsRow, workbook),
			new ColumnReference(nColumn, fAbsColumn, workbook),
			workbook);
	}

	public static ChartTextProvider parseSheetRef(String text)
	{
		// The quoted form is tried first so that a sheet name with spaces or punctuation between
		// single quotes is captured in group 1 without the quotes; the lazy .*? takes the shortest
		// name for which the rest still matches.
		Match m = new PatternMatcher("'(.*?)'!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?").match(text);
		if (!m.isSuccess())
		{
			// Fallback for an unquoted name made only of ASCII letters and digits.
			m = new PatternMatcher("([a-zA-Z0-9]+)!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?").match(text);
			if (!m.isSuccess())
			{
				return null;
			}
		}

		// Inside a quoted name a doubled quote stands for one quote, so for 'Sales''24'!R1C1 the
		// name becomes Sales'24.
		String workbook = StringHelper.replace(m.getGroups().get(1).getValue(), "''", "'");

		int nRow = 0;
		int nColumn = 0;
		boolean fAbsRow = false;
		boolean fAbsColumn = false;

		// Row
		if (!StringHelper.isEqual(m.getGroups().get(2).getValue(), StringHelper.UNSET))
		{
			nRow = Int32.parseInt(m.getGroups().get(2).getValue());
			// An absolute row index below 1 rejects the reference.
			if (nRow < 1)
			{
				return null;
			}
			fAbsRow = true;
		}
		else
		{
			String sOffset = m.getGroups().get(3).getValue();
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nRow = 0;
			}
			else
			{
				nRow = Int32.parseInt(sOffset);
			}
		}

		// Column
		if (!StringHelper.isEqual(m.getGroups().get(3).getValue(), StringHelper.UNSET))
		{
			nColumn = Int32.parseInt(m.getGroups().get(3).getValue());
			if (nColumn < 1)
			{
				return null;
			}
			fAbsColumn = true;
		}
		else
		{
			String sOffset = m.getGroups().get(3).getValue();
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nColumn = 0;
			}
			else
			{
				nColumn = Int32.parseInt(sOffset);
			}
		}

		// The unescaped sheet name takes the place of the workbook argument that the other parsers
		// receive.
		return new CellAddress(
			new RowReference(nRow, fAbsRow, workbook),
			new ColumnReference(nColumn, fAbsColumn, workbook),
			workbook);
	}

	public static ChartTextProvider parseRowRef(String text, String workbook)
	{
		// Same row syntax as in parseCellR1C1 with nothing after it, so "R5" or " R[3] " match and
		// "R5C1" does not.
		Match m = new PatternMatcher("^\\s*R((\\d+)|\\[(-?\\d*)\\])?\\s*$").match(text);
		if (!m.isSuccess())
		{
			return null;
		}

		int nRow = 0;
		boolean fAbsRow = false;

		// Row
		if (!StringHelper.isEqual(m.getGroups().get(2).getValue(), StringHelper.UNSET))
		{
			nRow = Int32.parseInt(m.getGroups().get(2).getValue());
			if (nRow < 1)
			{
				return null;
			}
			fAbsRow = true;
		}
		else
		{
			String sOffset = m.getGroups().get(3).getValue();
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nRow = 0;
			}
			else
			{
				nRow = Int32.parseInt(sOffset);
			}
		}

		// Returned as a bare RowReference rather than a CellAddress.
		return new RowReference(nRow, fAbsRow, workbook);
	}

	public static ChartTextProvider parseColumnRef(String text, String workbook)
	{
		// Mirror of parseRowRef for a column; groups 2 and 3 hold the absolute index and the
		// offset because no row groups come first.
		Match m = new PatternMatcher("^\\s*C((\\d+)|\\[(-?\\d*)\\])?\\s*$").match(text);
		if (!m.isSuccess())
		{
			return null;
		}

		int nColumn = 0;
		boolean fAbsColumn = false;

		// Column
		if (!StringHelper.isEqual(m.getGroups().get(2).getValue(), StringHelper.UNSET))
		{
			nColumn = Int32.parseInt(m.getGroups().get(2).getValue());
			if (nColumn < 1)
			{
				return null;
			}
			fAbsColumn = true;
		}
		else
		{
			String sOffset = m.getGroups().get(3).getValue();
			if ("".equals(sOffset) || "-".equals(sOffset))
			{
				nColumn = 0;
			}
			else
			{
				nColumn = Int32.parseInt(sOffset);
			}
		}

		return new ColumnReference(nColumn, fAbsColumn, workbook);
	}
}
