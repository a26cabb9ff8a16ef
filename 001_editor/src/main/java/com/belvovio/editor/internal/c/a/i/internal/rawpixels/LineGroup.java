/*
 * Holds a run of text chunks that wrapping treats as one unit, with its full width, content width
 * and height computed once in the constructor. The content width leaves out trailing whitespace
 * chunks, so a caller can test whether the visible text fits while trailing spaces hang past the
 * edge. splitToFit cuts a group that ends at a wrap point into pieces that fit a width, and
 * concatItems flattens a row of groups back into one chunk list.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LineGroup {

	private final List<TextLine> items;

	private final float width;

	private final int contentWidth;

	private final int height;

	private final int startIndex;

	private final boolean endsWithBreak;

	public LineGroup(final List<TextLine> items, int startIndex, boolean endsWithBreak) {
		this.items = items;
		this.startIndex = startIndex;
		this.endsWithBreak = endsWithBreak;
		// The cached metrics read items only here; later changes to that list do not update them.
		this.width = this.computeWidth();
		this.contentWidth = this.computeContentWidth();
		this.height = this.computeHeight();
	}

	@Override
	public String toString() {
		String result = StringHelper.EMPTY;
		for (int i = 0; i < this.items.size(); i++) {
			TextLine item = this.items.get_Item(i);
			result = StringHelper.concat(result, item.getText());
		}

		return result;
	}

	public final float getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public final int getContentWidth() {
		return this.contentWidth;
	}

	public final int getCount() {
		return this.items.size();
	}

	public static List<TextLine> concatItems(final List<LineGroup> groups) {
		List<TextLine> result = new List<TextLine>();
		for (LineGroup group : groups)
			result.addRange(group.items);

		return result;
	}

	public static List<LineGroup> splitToFit(final LineGroup group, final Size size) {
		List<TextLine> processed = TextHelper.trimTrailingWhitespace(group.items);
		List<LineGroup> result = new List<LineGroup>();
		// A single chunk, or a group not ending at a wrap point, is returned whole even when wider
		// than the available width.
		if (group.items.size() <= 1 || !group.endsWithBreak) {
			result.addItem(group);
			return result;
		}

		int acc = 0;
		for (int i = 0; i < processed.size(); i++) {
			int globalIndex = group.startIndex + i;
			TextLine chunk = processed.get_Item(i);
			acc += chunk.getRoundedWidth();
			// Cuts before the first chunk whose running total passes the width: widths 40, 40, 40
			// in 100 sum to 40, 80, 120, so the cut falls at i = 2; i != 0 keeps an oversized
			// first chunk from yielding an empty piece.
			if (acc > size.getWidth() && i != 0) {
				LineGroup newGroup = new LineGroup(processed.getRange(0, i), 0, true);
				processed.removeRange(0, i);
				List<LineGroup> splitGroups = LineGroup.splitToFit(new LineGroup(processed, globalIndex, true), size);
				result.addItem(newGroup);
				result.addRange(splitGroups);
				return result;
			}
		}

		result.addItem(group);
		return result;
	}

	private int computeHeight() {
		double result = 0;
		for (TextLine item : this.items) {
			result += item.getLeading();
		}

		return TypeHelper.toInt(result) + 1;
	}

	private float computeWidth() {
		float result = 0;
		for (TextLine item : this.items)
			result += item.getRoundedWidth();

		return result;
	}

	private int computeContentWidth() {
		int result = 0;
		boolean flag = false;
		// Scans from the end and starts adding only once a non-whitespace chunk is seen, e.g.
		// widths 10 (text), 5 and 5 (spaces) give content width 10 against full width 20.
		for (int i = this.items.size() - 1; i >= 0; i--) {
			TextLine chunk = this.items.get_Item(i);
			if (!TextHelper.isWhitespace(chunk) || flag) {
				result += chunk.getRoundedWidth();
				flag = true;
			}
		}

		return result;
	}
}
