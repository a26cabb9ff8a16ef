/*
 * Lays out items into lines and then into columns inside a fixed bounds rectangle. Callers open a
 * line with startLine or startLineWithItem, feed items through addItem, and close each paragraph
 * with endParagraph. When wrapText is on and an item overflows, addItem breaks to a new line.
 * flushLine applies alignment, line spacing and paragraph spacing to the pending items, records
 * the line in completedLines and clears items. balanceColumns then spreads the completed lines
 * over columnCount columns of equal width. The math methods split math text portions and rebuild
 * one math container into several portions that fit the width.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ColumnLayout
{
	/**
	 * Running position of the current line: x is the horizontal advance from lineTop, y is the top
	 * of the line, grown by each previous line's cursor height.
	 */
	private PointF3 lineSize;
	/**
	 * Sum of the OffsetF of every item on the current line; its height moves lineSize.y down at
	 * each break, and flushLine scales it for line spacing.
	 */
	private OffsetF cursor;
	/**
	 * Items of the line being built; flushLine moves them into completedLines and clears this
	 * list.
	 */
	private final List<LayoutItem> items;
	/**
	 * Index into completedLines of each column's first line, filled by balanceColumns; entries
	 * stay 0 until then.
	 */
	private final int[] columnStarts;
	private final int columnCount;

	public final PointF3 getContentSize() {
		return contentSize;
	}

	/**
	 * Widest line width and lowest item bottom seen so far, updated by addItem and flushLine.
	 */
	private PointF3 contentSize;
	private OffsetF startPoint;
	private float columnWidth;
	/**
	 * x value that lineSize.x is reset to at every new line.
	 */
	private float lineTop;
	private ParagraphEffectiveData format;
	/**
	 * Count of ended paragraphs; space before is added only once this is above 0, so the first
	 * paragraph gets none.
	 */
	private int paragraphIndex ;
	/**
	 * 0 on the first line of a paragraph, raised by each breakLine.
	 */
	private int lineIndex;
	/**
	 * Makes layoutMathParagraphs close a portion after every visible math node.
	 */
	private boolean breakAtEachItem;
	private TextFrameFormatEffective columnSettings;
	private List<ShapeContext2> completedLines;
	public final PointF3 bounds = new PointF3();
	public final boolean wrapText;

	/**
	 * Requires a column count of at least 1, because columnStarts[0] is written and the width
	 * divides by it. Example: width 300, spacing 20 and 3 columns give (300 - 40) / 3 = 86.67 per
	 * column.
	 */
	public ColumnLayout(PointF3 size, TextFrameFormatEffective column, boolean breakAtEachWord)
	{
		this.lineSize = new PointF3();
		this.cursor = new OffsetF();
		this.contentSize = new PointF3();
		this.startPoint = new OffsetF();
		this.paragraphIndex = 0;

		size.copyTo(bounds);
		wrapText = column.getWrapText();
		columnSettings = column;
		columnCount = columnSettings.getColumnCount();
		PointF3.Zero.copyTo(contentSize);
		PointF3.Zero.copyTo(lineSize);
		breakAtEachItem = breakAtEachWord;
		lineTop = 0;
		OffsetF.ZERO.copyTo(startPoint);
		OffsetF.ZERO.copyTo(cursor);
		items = new List<LayoutItem>();
		completedLines = new List<ShapeContext2>();

		columnWidth = (size.x - columnSettings.getColumnSpacing() * (columnCount - 1)) / columnCount;
		columnStarts = new int[columnCount];
		columnStarts[0] = 0;
	}

	/**
	 * Returns true as soon as any pending item reports a math operator; flushLine skips
	 * line-spacing scaling then. The finally block disposes the iterator only if it is
	 * IDisposable.
	 */
	private boolean hasWrappableItem(){
		Iterator iterator = items.iterator();
		try {
			while (iterator.hasNext())
			{
				LayoutItem item = (LayoutItem) iterator.next();
				if (item.getHasMathOperator())
					return true;
			}
			return false;
		} finally {
			if (Operators.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void setHasMathOperator(boolean value) {
		this.hasMathOperator = value;
	}

	private boolean getHasMathOperator(){
		return this.hasMathOperator;
	}

	/**
	 * Set by addItem when a ShapeDrawer item holds a fraction with an operator, and cleared by
	 * every flushLine that records a line.
	 */
	private boolean hasMathOperator;
	/**
	 * lineSize.y must take the previous cursor height before the cursor is reset to newStart;
	 * swapping these steps would lose that line's height.
	 */
	public final void startLine(OffsetF newStart, float lineTop, ParagraphEffectiveData format)
	{
		this.lineTop = lineTop;
		lineSize.x = lineTop;
		lineSize.y += cursor.getHeight();
		newStart.copyTo(startPoint);
		newStart.copyTo(cursor);
		this.format = format;
		lineIndex = 0;
	}

	/**
	 * Starts a line from the item's own size, then places the item at x 0 on the new line top
	 * without advancing lineSize.x.
	 */
	public final void startLineWithItem(LayoutItem item, ParagraphEffectiveData format)
	{
		Vector33 size = item.getBounds().getSize();
		startLine(new OffsetF(size.y, size.offset), size.x, format);
		item.setPosition(new PointF3(0, lineSize.y));
		items.addItem(item);
	}

	/**
	 * flushLine(true) adds the paragraph's space after; format is cleared, so startLine must set a
	 * new format before the next line is flushed.
	 */
	public final void endParagraph()
	{
		flushLine(true);
		this.format = null;
		paragraphIndex++;
	}
	// Adds a layout item to the current collection
	// :param item: The layout item.

	public final void addItem(LayoutItem item)
	{
		PointF3 itemSize  = new PointF3();
		// ensure that last tab is hanging >> breakline
		if (Operators.is(item,TabbedTextLayout.class) && ((TabbedTextLayout)item).isLast)
			breakLine();

		// determine how much size of the layout item is available
		PointF3[] refSize =new PointF3[]{ itemSize};
		// First pass measures the room left on the current line; the result comes back through
		// refSize[0].
		layoutItem(item, false,refSize);
		refSize[0].copyTo(itemSize);
		// new line - there may be text alignment on the right side, we have to flush previous line
		if (wrapText && item.getBounds().x > itemSize.x && lineSize.x > 0) {
			// ensure that glyph would be available on the next line
			refSize[0] = itemSize;


			// Second pass measures the room on a fresh line; the line is broken only if the item
			// would fit there, otherwise it stays where it is.
			layoutItem(item, true, refSize);
			// so item will fit on the next line
			refSize[0].copyTo(itemSize);
			if (item.getBounds().x <= itemSize.x)
				breakLine();


			// Lays the item out again against whichever line is now current, so its bounds match
			// its final place.
			refSize[0] = itemSize;
			// determine how much size of the layout item is available
			layoutItem(item, false, refSize);
			refSize[0].copyTo(itemSize);
		}
		Vector33 br = item.getBounds().getSize();
		OffsetF offset = new OffsetF(br.y, br.offset);
		// The item takes the line's x and top before the advance, so its left edge is where the
		// previous item ended.
		item.setPosition(lineSize.copy());
		// advance the line by the width of the item
		lineSize.x += br.x;


		OffsetF.add(cursor.toSize(), offset.toSize()).copyTo(cursor);


		items.addItem(item);

		// A ShapeDrawer sets the math flag if a top-level FractionLayout has an operator, or if
		// one sits among a MathMatrixBox's children; the inner break leaves only the children
		// loop.
		if(Operators.is(item,ShapeDrawer.class)){
			Label0:
			for(MathNode frame : ((ShapeDrawer)item).renderContext.items )
			{
				if(Operators.is(frame,FractionLayout.class) && ((FractionLayout)frame).metrics.hasOperator)
				{
					setHasMathOperator(true);
					break Label0;
				}
				if (Operators.is(frame,MathMatrixBox.class))
				{
					Iterator iterator = frame.childrenView.iterator();
					try {
						while (iterator.hasNext()) {
							MathNode node = (MathNode) iterator.next();
							if (Operators.is(node,FractionLayout.class))
							{
								if (((FractionLayout) node).metrics.hasOperator)
								{
									setHasMathOperator(true);
									break;
								}
							}
						}
					} finally {
						if (Operators.isInstanceOf(iterator, IDisposable.class)) {
							((IDisposable) iterator).dispose();
						}
					}
				}


			}

		}


		contentSize.x = MathHelper.max(contentSize.x, lineSize.x);

	}


	/**
	 * Flushes as a non-final line, so no space after, then starts the next line at lineTop below
	 * the flushed one.
	 */
	private void breakLine()
	{
		flushLine(false);
		lineSize = new PointF3(lineTop, lineSize.y + cursor.getHeight());
		startPoint.copyTo(cursor);
		lineIndex++;
	}


	private void flushLine(boolean lastLine)
	{
		// An empty line returns without recording anything and leaves the math flag as it is.
		if (items.size() <= 0)
			return;
		float dx = 0;
		// Alignment 1 centres the line: bounds width 200 and line width 120 give dx = 40.
		if (format.getAlignment() == 1)
			dx = (bounds.x - lineSize.x) / 2;
		// Taken before scaling, so paragraph spacing is based on the unscaled line height.
		float normalLineHeight = cursor.getHeight();
		if(format.getLineSpacing()>0&& !hasWrappableItem()){
			// coefficient between "single" and "normal" line spacing
			final float normalToSingleCoef = 0.772f;


			// Example: 150 gives 1.5; with a math operator it becomes 1.5 / 0.772 ≈ 1.943, while
			// exactly 1 stays unchanged.
			float multiply = format.getLineSpacing() * 0.01f; //values is given in %, so 1% == 0.01 multiple
			//when math present
			if(getHasMathOperator())
			{
				if (multiply != 1)
				{
					multiply /= normalToSingleCoef;
				}
			}
			cursor.x *= multiply;
			cursor.y *= multiply;
		}
		if (lineIndex == 0 && paragraphIndex > 0)
		{
			float spaceBefore = computeSpacing(format.getSpaceBefore(), normalLineHeight);
			// Because && binds before ||, this zeroes the space either for a positive space with
			// one ShapeDrawer item, or for two items whose second is an empty TabbedTextLayout.
			if (spaceBefore > 0 && Operators.is(items.get_Item(0),ShapeDrawer.class) && items.size() == 1
					|| items.size() == 2 && Operators.is(items.get_Item(1),TabbedTextLayout.class)&&
					StringHelper.isEmpty( Operators.as(items.get_Item(1),TabbedTextLayout.class).value.text))
			{
				// a lone math item or a line with only an empty tab gets no space before
				spaceBefore = 0;
			}
			cursor.x += spaceBefore;
		}
		if (lastLine)
		{
			float spaceAfter = computeSpacing(format.getSpaceAfter(), normalLineHeight);
			cursor.y += spaceAfter;
		}
		Iterator iterator = items.iterator();
		try {
			while (iterator.hasNext())
			{
				LayoutItem item = (LayoutItem) iterator.next();
				// Shifts each item down so its top lands at the line's accumulated cursor.x.
				float dy = cursor.x - item.getBounds().top;
				PointF3 position = item.getPosition().copy();
				position.y += dy;
				position.x += dx;
				item.setPosition(position.copy());

				contentSize.y = MathHelper.max(contentSize.y, position.y + item.getBounds().top + item.getBounds().bottom);
			}
		} finally {
			if (Operators.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		completedLines.addItem(new ShapeContext2(lineSize.copy(),cursor.toSize(), items));
		items.clear();
		setHasMathOperator(false);
	}

	// Balance the columns

	final void balanceColumns()
	{
		float columnHeight = bounds.y;


		// compute total height
		if (completedLines.size() > 0 && columnCount > 1) {
			ShapeContext2 last = completedLines.get_Item(completedLines.size() - 1);
			// Height from the top of the first completed line to the bottom of the last. Example:
			// 600 over 3 columns gives 200, raised to bounds.y if that is larger.
			float totalHeight = (last.getPosition().y + last.getSize().getHeight()) - completedLines.get_Item(0).getPosition().y;
			float average = totalHeight / columnCount;
			if (average < columnHeight)
				average = columnHeight;
			boolean done = false;
			do {
				// try to create colums without split of items
				int i = 0;
				float gap = Float.MAX_VALUE;
				int j = 0;
				// Greedily fills each column with lines until the next one would pass the target
				// by at least 0.1, and keeps the smallest such overshoot as gap.
				for (; j < columnCount; j++) {
					columnStarts[j] = i;
					if (i < completedLines.size()) {
						float start = completedLines.get_Item(i).getPosition().y;

						while (i < completedLines.size()) {
							last = completedLines.get_Item(i);
							float height = (last.getPosition().y + last.getSize().getHeight()) - start;
							float d = height - average;
							if (d >= 0.1f) {
								gap = MathHelper.min(gap, d);
								break;
							}
							i++;
						}
					}
				}
				// Stops once every line is placed or the overshoot is negligible; otherwise it
				// raises the target by the smallest overshoot so that line fits on the next try.
				if (i >= completedLines.size() || gap <= 0.1f)
					done = true;
				else
					average += gap;
			} while (!done);
		}
		// A column's lines run from its start index up to the next column's start, or to the end
		// for the last column.
		for (int j = 0; j < columnCount; ++j) {
			int last =
					j + 1 < columnStarts.length ? columnStarts[j + 1] : completedLines.size();
			PointF3 offset = columnOffset(j, last).copy();
			for (int k = columnStarts[j]; k < last; k++) {
				Iterator iterator = completedLines.get_Item(k).getItems().iterator();
				try {
					while (iterator.hasNext()) {
						LayoutItem i = (LayoutItem) iterator.next();
						PointF3 point = i.getPosition().copy();

						point.x += offset.x;
						point.y += offset.y;
						i.setPosition(point.copy());
					}
				} finally {
					if (Operators.isInstanceOf(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
	}

	private PointF3 columnOffset(int column, int lastLineIndex)
	{
		// Example: column 2 with width 86.67 and spacing 20 moves right by 213.3.
		float dx = (float) ((columnWidth + columnSettings.getColumnSpacing()) * column);
		float dy = 0;
		int topIndex = columnStarts[column];
		// Lifts the column so its first line starts at y 0; an empty column gets no vertical
		// shift.
		if (topIndex < lastLineIndex)
			dy = -completedLines.get_Item(topIndex).getPosition().y;
		return new PointF3(dx, dy);
	}

	/**
	 * Returns through itemSize[0] the bounds minus the line position, clamped at 0. With newLine
	 * it measures as if on a fresh line. A wrapped item is laid out only once the line has
	 * advanced past lineTop and is still inside the bounds width.
	 */
	private void layoutItem(LayoutItem item, boolean newLine,PointF3[] itemSize)
	{
		PointF3 line = newLine ? new PointF3(lineTop, lineSize.y +  cursor.getHeight()) : lineSize;
		line = line.copy();
		itemSize[0] = new PointF3(bounds.x - line.x, bounds.y - line.y);
		itemSize[0].x = MathHelper.max(itemSize[0].x,0);
		itemSize[0].y = MathHelper.max(itemSize[0].y,0);
		//rough check if it would fit on the page
		//exclude wrapped items
		if (!item.isWrapped() || (line.x - lineTop > 0
				&& line.x < bounds.x))
			item.layout(itemSize[0].copy(), items.size() == 0, line.x);
	}


	/**
	 * A positive value is a percent of the normal line height (50 with height 20 gives 10); zero
	 * or a negative value is an absolute amount, so -12 gives 12.
	 */
	static float computeSpacing(float spacing, float normalLineHeight) {
		return spacing > 0 ? 0.01f*normalLineHeight * spacing : -spacing;
	}

	final ShapeDrawer splitMathText(ShapeDrawer tr)
	{
		if (tr == null)
			return tr;
		for(MathNode frame : tr.renderContext.items) {

			for (int i = 0; i < frame.childrenView.size(); i++)
			{
				MathTextPortion mathTextPortion = null;
				MathTextPortion ref = Operators.as(frame.childrenView.get_Item(i),MathTextPortion.class);
				if(ref!=null)
				{
					mathTextPortion = ref;
					String text = mathTextPortion.text;
					int idx = StringHelper.indexOfAny(text, new char[]{});
					if (idx == 0) { mathTextPortion.setFlag(true);
					}
					// When idx is found in text longer than one character, the portion is replaced
					// by up to three: text before idx, the flagged single character at idx, and
					// the rest.
					if (idx >= 0 && text.length() > 1)
					{
						String firstMathText = StringHelper.substring(text,0, idx);
						String operatorText = StringHelper.substring(text,idx, 1);
						String lastMathText = StringHelper.substringFrom(text,idx + 1);
						int offset = 0;
						if (!StringHelper.isEmpty(firstMathText))
						{
							MathematicalText ktext = new MathematicalText(firstMathText, mathTextPortion.getFont().getFormat());
							MathTextPortion ft = new MathTextPortion(ktext, mathTextPortion.getFontSize(), mathTextPortion.layoutState.getValue(), firstMathText);
							frame.children.insertItem(i + offset++, ft);
						}
						if (!StringHelper.isEmpty(operatorText))
						{
							MathematicalText ktext = new MathematicalText(operatorText, mathTextPortion.getFont().getFormat());
							MathTextPortion ft = new MathTextPortion(ktext, mathTextPortion.getFontSize(), mathTextPortion.layoutState.getValue(), operatorText);
							ft.setFlag(true);
							frame.children.insertItem(i + offset++, ft);
						}
						if (!StringHelper.isEmpty(lastMathText))
						{
							MathematicalText ktext = new MathematicalText(lastMathText, mathTextPortion.getFont().getFormat());
							MathTextPortion ft = new MathTextPortion(ktext, mathTextPortion.getFontSize(), mathTextPortion.layoutState.getValue(), lastMathText);
							frame.children.insertItem(i + offset++, ft);
						}
						if (offset > 0)
						{
							// The original portion now sits after the offset inserted pieces, so
							// it is removed at i + offset.
							frame.children.removeAt(i + offset);
						}
					}
				}
			}
		}
		return tr;
	}
	final List<ShapeDrawer> layoutMathParagraphs(ShapeDrawer container)
	{
		//find all math portions
		float startpos = lineSize.x;
		float minPos = Float.MAX_VALUE;
		container = splitMathText(container);
		// Splitting into portions happens only with wrapText and at most one frame; otherwise a
		// one-element list holding the container, even if null, is returned.
		if (container != null && wrapText && container.renderContext.items.length <= 1) {
			List<ShapeDrawer> portions = new List<ShapeDrawer>();
			List<MathNode> paragraphNodes = new List<MathNode>();

			for(MathNode frame : container.renderContext.items){

				paragraphNodes.clear();
				MathBlock lineBlock = new MathBlock();
				for (int i = 0; i < frame.childrenView.size(); i++)
				{
					MathNode node = frame.childrenView.get_Item(i);
					node.offsetChildren(new PointF3(bounds.x, bounds.y));

					// Invisible nodes, except the last, are held back and joined into the next
					// block.
					if (!node.getVisible() && i != frame.childrenView.size() - 1)
					{
						paragraphNodes.addItem(node);
						continue;
					}
					if (breakAtEachItem || i == frame.childrenView.size() - 1) {
						paragraphNodes.addItem(node);
					}
					//generate new block from the collected nodes
					Iterator iterator = paragraphNodes.iterator();
					try {
						while (iterator.hasNext()) {
							MathNode nd = (MathNode) iterator.next();
							lineBlock.join(new MathBlock(nd.element,true));
						}
					} finally {
						if (Operators.isInstanceOf(iterator, IDisposable.class)) {
							((IDisposable) iterator).dispose();
						}
					}

					MathParagraph par = new MathParagraph(lineBlock);
					FrameLayout frameLayout = rebuildPortion(new MathPortion(par), container.renderContext);
					ShapeDrawer m_container = new ShapeDrawer(frameLayout,par.getJustification(),frameLayout.itemFactory.getContentOffset());
					m_container.setLevel(container.getLevel());
					m_container.draw(bounds.copy(),false,0);
					m_container.setStartX(m_container.renderContext.items[0].getFormat3().x);

					if (minPos > m_container.renderContext.items[0].getMatrix().x)
						minPos = m_container.renderContext.items[0].getMatrix().x;
					portions.addItem(m_container);
					lineBlock = new MathBlock();
					// Without breakAtEachItem the current visible node opens the next block, so
					// each visible node closes the block of the nodes before it.
					paragraphNodes = new List<MathNode>();
					if(breakAtEachItem)
						continue;
					paragraphNodes.addItem(node);
				}
			}

			//wrap every paragraph linked by wrap

			for (int i = 0; i < portions.size(); i++) {
				if (i < portions.size() -
						1 && startpos + portions.get_Item(i).getHeight() + portions.get_Item(i + 1).getHeight() < bounds.x) {
					MathBlock b = (MathBlock) portions.get_Item(i+1).renderContext.lineSize.get_Item(0);
					b.prepareForJoin();
					MathBlock b2 = (MathBlock) portions.get_Item(i).renderContext.lineSize.get_Item(0);
					b2.prepareForJoin();
					b2.joinBlock(b);
					MathParagraph par = new MathParagraph((MathBlock)b2);
					FrameLayout frameLayout = rebuildPortion(new MathPortion(par), container.renderContext);
					ShapeDrawer m_container = new ShapeDrawer(frameLayout,par.getJustification(),frameLayout.itemFactory.getContentOffset());
					m_container.setLevel(container.getLevel());
					m_container.draw(bounds.copy(),false,0);
					if (minPos > m_container.renderContext.items[0].getMatrix().x)
						minPos = m_container.renderContext.items[0].getMatrix().x;
					m_container.setStartX(m_container.renderContext.items[0].getFormat3().x);
					portions.insertItem(i,m_container);
					// Inserting at i moved the pair to i + 1 and i + 2; removing the higher index
					// first keeps the lower one valid.
					portions.removeAt(i + 2);
					portions.removeAt(i + 1);
					i--;
					continue;
				}
				//to reset from previous lines
				startpos = 0;

			}

			// With more than one portion, each is marked wrapped and every level-4 portion is
			// moved to the smallest x found and set to level 1.
			if(portions.size()>1) {
				Iterator iterator = portions.iterator();
				try {
					while (iterator.hasNext()) {
						ShapeDrawer c = (ShapeDrawer) iterator.next();
						c.setWrapped(true);
						if (c.getLevel() == 4) {
							c.renderContext.items[0].setMatrix(new PointF3(minPos, c.renderContext.items[0].getMatrix().y));
							c.setLevel(1);
						}
					}
				} finally {
					if (Operators.isInstanceOf(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
			return portions;
		}
		else{
			List<ShapeDrawer> portions = new List<ShapeDrawer>();
			portions.addItem(container);
			return portions;}
	}
	/**
	 * Builds a new FrameLayout for the paragraph, reusing the given frame's frame, item factory
	 * and style format.
	 */
	final FrameLayout rebuildPortion(MathPortion portion, FrameLayout frame)
	{
		FrameLayout mathFrame;

		MathParagraph paragraph = (MathParagraph)portion.getMathParagraph();

		mathFrame = (FrameLayout)new FrameLayout(paragraph, frame.getFrame(), frame.itemFactory, frame.styleContext.getFormat());

		return mathFrame;
	}
}
