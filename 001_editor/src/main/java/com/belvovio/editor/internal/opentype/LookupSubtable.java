package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents lookup subtable table of OpenType font.
*/
public class LookupSubtable implements ContextRule
{
	public LookupSubtable(SingleSubstFormat2Table coverage, LookupTable lookup)
	{
		this.coverage = coverage;
		this.lookup = lookup;
	}

	/**
	 Glyph substitution subtable.
	*/
	private SingleSubstFormat2Table coverage;

	/**
	 Glyph substitution lookup.
	*/
	private LookupTable lookup;

	/**
	 Applies the glyph substitution to the item.
	 @param run Text run.
	 @param index Item index.
	 @return <c>true</c> if the item was substituted; otherwise, <c>false</c>.
	*/
	@Override
	public final boolean apply(BidiRun run, int[] index)
	{
		StateTracker input = run.getItem(index[0]);
		// A result of -1 means the glyph is not covered, so the item and the index stay unchanged.
		int coverageIndex = coverage.getCoverage().indexOf(input.getTarget());
		if (coverageIndex == -1)
		{
			return false;
		}
		return applyAt(run, index, coverageIndex);
	}

	/**
	 Replaces the item with its substitute and advances the index.
	 @param run Text run.
	 @param index Item index.
	 @param coverageIndex Substitute index.
	 @return Always <c>true</c>.
	*/
	private boolean applyAt(BidiRun run, int[] index, int coverageIndex)
	{
		// The coverage index must be below the substitute count, otherwise FontStateException is
		// thrown.
		if (coverageIndex > coverage.getSubstituteCount() - 1)
		{
			throw new FontStateException(StringHelper.format("Incorrect coverage index for lookup {0}", new Object[] { coverage.getFormatName() }));
		}

		List Items = run.getItems();
		StateTracker current = (StateTracker)Items.get_Item(index[0]);
		// The substitute is taken as an unsigned 16-bit code, and the original item's position is
		// kept.
		SmallInt code_ = new SmallInt(coverage.getSubstitutes()[coverageIndex].intValue() & 0xFFFF);
		{
			Items.set_Item(index[0], new StateTracker(code_, current.getPosition()));
		}

		// The index is a single-element array, so advance moves the caller's position past the
		// replaced item.
		run.advance(index);
		return true;
	}
}
