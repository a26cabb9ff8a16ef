package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BidiText;
import com.belvovio.editor.internal.support.internal.BreakSearch;
import java.util.ArrayList;

/**
 * On a first line, uses the owner's break position if it has one, and later lines then break
 * before each word. If it has none (-1), every line goes to the fallback.
 */
final class FallbackSearch implements BreakSearch
{
	 private BreakSearch fallback;
	 private MergeFieldData owner;
	 private boolean exhausted;

	 FallbackSearch(MergeFieldData owner, BreakSearch fallback)
	 {
	         this.owner = owner;
	         this.fallback = fallback;
	 }

	 @Override
	 public final int find(ArrayList<BidiText> line, String word) throws Exception
	 {
	         // Check whether this is the first line
	         if (line.size() == 0)
	         {
	             // On the first line, take the owner's break position when it has one.
	             int breakPos = owner.getBreakPosition();
	             // Kept until the next first line. It starts false, so non-empty lines seen before
	             // any first line return 0.
	             exhausted = (breakPos == -1);
	             return exhausted ? fallback.find(line, word) : breakPos;
	         }

	         if (!exhausted)
	         {
	             // Break before the word.
	             return 0;
	         }
	         else
	         {
	             // Use the fallback
	             return fallback.find(line, word);
	         }
	 }
}
