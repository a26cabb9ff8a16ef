/*
 * Converts the Compression2 enum to and from twenty-four CSS display keywords. format maps the
 * constant's value to a keyword. tryParse normalizes the text, finds its position in the static
 * keyword table and stores the constant for that position in result[0]. The table ends grid,
 * inline-grid, none, while format's value order ends none, grid, inline-grid, so positions and
 * values line up only through 20.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Compression2;

/// <inheritdoc/>.
/// <summary>
/// Converter for the display keywords
/// </summary>
class DisplayConverter extends EnumConverter<Compression2>
{
	/**
	 * The table holds twenty-four entries at positions 0 to 23. Each position is a case label in
	 * tryParse, so moving an entry changes which constant that keyword parses to.
	 */
	private static final KeywordTable keywords = new KeywordTable("inline", "block", "list-item", "inline-block",
		"run-in", "compact", "table", "inline-table", "table-row-group",
		"table-header-group", "table-footer-group", "table-row", "table-column-group", "table-column",
		"table-cell", "table-caption", "ruby", "ruby-base", "ruby-text", "ruby-base-group",
		"ruby-text-group", "grid", "inline-grid", "none");
	/// <inheritdoc/>.
	@Override public String format(Compression2 value)
	{
		// Switches on the enum's own index, not the keyword table position, so cases 21 to 23
		// differ from tryParse. A null value throws from getValue, and an unlisted index throws
		// ArgumentException.
		switch (value.getValue())
		{
			case 0: return "inline";
			case 1: return "block";
			case 2: return "list-item";
			case 3: return "inline-block";
			case 4: return "run-in";
			case 5: return "compact";
			case 6: return "table";
			case 7: return "inline-table";
			case 8: return "table-row-group";
			case 9: return "table-header-group";
			case 10: return "table-footer-group";
			case 11: return "table-row";
			case 12: return "table-column-group";
			case 13: return "table-column";
			case 14: return "table-cell";
			case 15: return "table-caption";
			case 16: return "ruby";
			case 17: return "ruby-base";
			case 18: return "ruby-text";
			case 19: return "ruby-base-group";
			case 20: return "ruby-text-group";
			// Value 21 formats as none, while parsing "none" goes through table position 23 to
			// NONE. Both directions reach the same keyword only if NONE's value is 21.
			case 21: return "none";
			case 22: return "grid";
			case 23: return "inline-grid";
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, Compression2[] result)
	{
		// Example: "inline-grid" is at position 22, so it parses to INLINE_GRID, while format
		// returns "inline-grid" for value 23.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			// Cases 0 to 20 use the same number as format's value for the same keyword. For
			// example, 14 is table-cell both ways.
			case 0:
				result[0] = Compression2.INLINE;
				return true;
			case 1:
				result[0] = Compression2.BLOCK;
				return true;
			case 2:
				result[0] = Compression2.LIST_ITEM;
				return true;
			case 3:
				result[0] = Compression2.INLINE_BLOCK;
				return true;
			case 4:
				result[0] = Compression2.RUN_IN;
				return true;
			case 5:
				result[0] = Compression2.COMPACT;
				return true;
			case 6:
				result[0] = Compression2.TABLE;
				return true;
			case 7:
				result[0] = Compression2.INLINE_TABLE;
				return true;
			case 8:
				result[0] = Compression2.TABLE_ROW_GROUP;
				return true;
			case 9:
				result[0] = Compression2.TABLE_HEADER_GROUP;
				return true;
			case 10:
				result[0] = Compression2.TABLE_FOOTER_GROUP;
				return true;
			case 11:
				result[0] = Compression2.TABLE_ROW;
				return true;
			case 12:
				result[0] = Compression2.TABLE_COLUMN_GROUP;
				return true;
			case 13:
				result[0] = Compression2.TABLE_COLUMN;
				return true;
			case 14:
				result[0] = Compression2.TABLE_CELL;
				return true;
			case 15:
				result[0] = Compression2.TABLE_CAPTION;
				return true;
			case 16:
				result[0] = Compression2.RUBY;
				return true;
			case 17:
				result[0] = Compression2.RUBY_BASE;
				return true;
			case 18:
				result[0] = Compression2.RUBY_TEXT;
				return true;
			case 19:
				result[0] = Compression2.RUBY_BASE_GROUP;
				return true;
			case 20:
				result[0] = Compression2.RUBY_TEXT_GROUP;
				return true;
			// From here the case numbers follow the keyword table, so 21 is grid even though
			// format maps index 21 to none.
			case 21:
				result[0] = Compression2.GRID;
				return true;
			case 22:
				result[0] = Compression2.INLINE_GRID;
				return true;
			case 23:
				result[0] = Compression2.NONE;
				return true;
			// Anything not in the table returns false and leaves result[0] as the caller set it.
			default: return false;
		}
	}
}
