/*
 * Splits a paragraph's segments into drawable blocks, one per nextBlock call: a math segment
 * becomes one ShapeDrawer, and a text segment yields a TabbedTextLayout for each stretch ending at
 * a character code 11 or at the end of its text. The constructor counts blocks once so that math
 * knows whether it shares the paragraph with other content. currentIndex, currentOffset and
 * lastBreakIndex carry the position between calls. onLineEnd, reached through the onBreak callback
 * given to each text layout, can reset that position.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.core.api.slides.internal.collections.Pair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.slides.ms.System.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class BlocksIterator
{
	private final ParagraphRuns portions;
	private final MathFrameLayout layoutFactory;
	// Index in this.portions
	private int currentIndex;
	// Offset in current portion
	private int currentOffset;
	
	/**
	 * Counted once in the constructor: 1 for non-null paragraph text, plus each math segment and
	 * each other segment with non-empty raw text. A count above 1 makes math multiline and forces
	 * its baseline to 1.
	 */
	private int blockCount;
	private int lastBreakIndex = -1;

	public BlocksIterator(ParagraphRuns portions, MathFrameLayout layoutFactory)
	{
		this.portions = portions;
		this.layoutFactory = layoutFactory;
		
		// With -1, the first nextBlock call moves to segment 0, or returns false when there are no
		// segments.
		currentIndex = -1;

		blockCount = (portions.getText() == null) ? 0 : 1;
		Iterator iterator = portions.getSegments().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Portion portion = ((NamedPortion)iterator.next()).portion;
				
				if (TypeHelper.isInstance(portion, MathPortion.class))
					blockCount++;
				else if (portion != null && !StringHelper.isNullOrEmpty(portion.getRawText()))
					blockCount++;
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
	
	
	/**
	 * Sets output[0] and returns true, or sets it to null and returns false after the last
	 * segment; output needs at least one element.
	 */
	public final boolean nextBlock(LayoutItem[] output)
	{
		NamedPortion namedPortion;
		// A text segment is kept until currentOffset reaches its index2 length. A math segment
		// fails this test, so it is emitted once and left on the next call.
		if (currentIndex >= 0
				&& currentIndex < portions.getSegments().size()
				&& !TypeHelper.isInstance(((namedPortion = (NamedPortion)portions.getSegments().get_Item(currentIndex)).portion), MathPortion.class)
				&& currentOffset < namedPortion.index2.length())
		{
			// Valid text portion: use as a block to draw
		}
		else
		{
			// Invalid or math portion: move further
			if (currentIndex + 1 >= portions.getSegments().size())
			{
				// End of portions reached
				output[0] = null;
				return false;
			}
			
			currentIndex++;
			namedPortion = (NamedPortion)portions.getSegments().get_Item(currentIndex);
			currentOffset = 0;
		}
		
		Portion portion = namedPortion.portion;
		if (TypeHelper.isInstance(portion, MathPortion.class))
		{
			MathPortion mathPortion = (MathPortion)portion;
		
			boolean multilineMath = blockCount > 1;
			int baseLine = mathPortion.getMathParagraph().getJustification();
			if (blockCount > 1)
				baseLine = 1;
				
			boolean hasLaterPortions = false;
			Iterator iterator = portions.getSegments().iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedPortion portionFromBlock = (NamedPortion)iterator.next();
					if (TypeHelper.isInstance(portionFromBlock.portion, MathPortion.class))
						continue;
					if (StringHelper.isNullOrEmpty(portionFromBlock.index2))
						continue;
					hasLaterPortions = true;
					break;
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}
				
			MathParagraphLayout paragraph = layoutFactory.buildMathBlock(
					mathPortion, namedPortion, portions.format, 
					multilineMath,
					hasLaterPortions);
			
			output[0] = new ShapeDrawer(
					paragraph,
					baseLine,
					hasLaterPortions);
			output[0].setMathProperties(((MathParagraph)mathPortion.getMathParagraph()).getMathProperties());
		}
		else
		{
			// Example: index2 'ab', code 11, 'cd' with lastBreakIndex -1 finds 2 and gives range
			// (0,2). The next call stays on the segment because offset 2 is below length 5, finds
			// no break from 3, and gives (2,5).
			int lineBreakIndexInParagraph = StringHelper.indexOf(namedPortion.index2, (char)11, lastBreakIndex + 1);
			int substringLengthToLineEnd = lineBreakIndexInParagraph >= 0 ? lineBreakIndexInParagraph : namedPortion.index2.length();
			
			Pair<Integer, Integer> range = new Pair<Integer, Integer>(Integer.valueOf(currentOffset), Integer.valueOf(substringLengthToLineEnd));
			PortionStyle style = layoutFactory.measureLine(portions, currentIndex);
			
			AsyncDelegate2 onBreak = new AsyncDelegate2()
			{
				@Override
				public String getDelegateId()
				{
					return "Aspose.Slides.Layout.MathMixed.BlocksIterator.OnChangeTextBlockEnd(int)";
				}

				public void onChange(Integer param)
				{
					onLineEnd(param.intValue());
				}

				@Override
				public void invoke(Object param)
				{
					onChange((Integer)param);
				}
			};
			output[0] = new TabbedTextLayout(
					portions,
					namedPortion, 
					currentIndex, 
					range.getFirst(), 
					style, 
					layoutFactory.measurer, 
					onBreak,
					lastBreakIndex != -1);
			
			lastBreakIndex = lineBreakIndexInParagraph;
			currentOffset = (Integer)range.second;
		}
		
		return true;
	}

	private void onLineEnd(int startIndex)
	{
		currentOffset = startIndex;
		lastBreakIndex = startIndex;
	}
}
