/*
 * Swaps the item at the cursor for a glyph index when the cmap header lists its target and that
 * entry holds exactly one value, then advances the cursor and returns true. A target missing from
 * the header, a null entry, or an entry with zero or several values leaves the run unchanged and
 * returns false.
 */
package com.belvovio.editor.internal.opentype;

public class GlyphIndexResolver implements ContextRule
{
	private final AlternateSubstitutionTable cmap;
	private final LookupTable fallbackMap;

	public GlyphIndexResolver(AlternateSubstitutionTable cmap, LookupTable fallbackMap)
	{
		this.cmap = cmap;
		this.fallbackMap = fallbackMap;
	}

	@Override
	public final boolean apply(BidiRun run, int[] cursor)
	{
		final ValueObject UnicodeValue = run.getItem(cursor[0]).getTarget();
		int cmapIndex = this.cmap.getHeader().indexOf(UnicodeValue);

		if (cmapIndex == -1)
		{
			return false;
		}

		IntListTable column = this.cmap.getEntry(cmapIndex);
		if (column != null)
		{
			int altIndex = column.getValues().size();
			if (altIndex == 1)
			{
				((StateTracker)run.getItems().get_Item(cursor[0])).setTarget(new SmallInt(((Integer)column.getValues().get_Item(0)).intValue() & 0xFFFF));
				run.advance(cursor);
				return true;
			}
		}
		return false;
	}
}
