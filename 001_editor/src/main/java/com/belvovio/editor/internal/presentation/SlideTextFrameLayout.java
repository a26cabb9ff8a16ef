/*
 * Lays out a slide's text frame and answers position, line and metric queries about the result.
 * moveTo does the work and must be called first. It resolves a slide number and splits the frame
 * into paragraph runs. It then builds a MathFrameLayout when the frame has math portions and
 * isMathOnly holds; otherwise it builds a TextFrameLayout, which may be autofitted. At most one of
 * the two layouts is set at a time, and most queries read whichever is set, but isEmpty, getLines,
 * getRuns and extractText use the text frame layout directly. Paragraphs marked through
 * selectRange are kept in a map that isParagraphVisible checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class SlideTextFrameLayout implements TextLayoutContext
{
	/**
	 * Acts as a set: the keys are the paragraphs hidden by selectRange, and every value stored is
	 * null.
	 */
	private final Dictionary<IParagraph, Object> hiddenParagraphs = new Dictionary<>();
	private final TextLayoutEngine slideContext;
	private final TextFrame textFrame;
	private TextFrameLayout singleLineLayout;
	private MathFrameLayout multiLineLayout;
	private ParagraphRuns[] lines;
	/**
	 * Registers factories that return new LineData and ColumnData instances for those types.
	 */
	static
	{
		TypeHelper.registerFactory(LineData.class, new ValueSource()
		{
			public LineData create()
			{
				return new LineData();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});
		TypeHelper.registerFactory(ColumnData.class, new ValueSource()
		{
			public ColumnData create()
			{
				return new ColumnData();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});
	}

	public SlideTextFrameLayout(TextFrame textFrame)
	{
		if(textFrame == null)
		{
			throw new ArgumentNullException("textFrame");
		}

		this.textFrame = textFrame;
		// One layout engine is created per instance from the frame's presentation and is passed to
		// every layout built later.
		this.slideContext = new TextLayoutEngine((Presentation)textFrame.getSlide().getPresentation());
	}

	@Override
	public final TextFrame getTextFrame()
	{
		return this.textFrame;
	}

	@Override
	public final void moveTo(PointF3 position, final SlideRenderContext slideRender)
	{
		// The slide number stays 0 without a render context or slide. A Slide gives its internal
		// number, a NotesSlide gives its parent's number, and any other slide object gives -1.
		int slideNumber = 0;

		if(slideRender != null)
		{
			Slide slide = TypeHelper.asType(slideRender.getSlide(), Slide.class);
			if(slide != null)
			{
				slideNumber = slide.getSlideNumberInternal();
			}
			else
			{
				NotesSlide notesSlide = TypeHelper.asType(slideRender.getSlide(), NotesSlide.class);
				if(notesSlide != null)
				{
					slideNumber = notesSlide.getParentSlide().getSlideNumber();
				}
				else if(slideRender.getSlide() != null)
				{
					slideNumber = -1;
				}
			}
		}
		this.lines = ParagraphRuns.splitFrame(this.getTextFrame(), slideNumber);
		// Both layouts are cleared so that only the one built below is set afterwards.
		this.multiLineLayout = null;
		this.singleLineLayout = null;
		if(this.getTextFrame().hasMathPortions() && SlideTextFrameLayout.isMathOnly(this.getTextFrame()))
		{
			PortionFontResolver fontResolver = new PortionFontResolver((BaseSlide)this.getTextFrame().getSlide(), ((Presentation)this.getTextFrame().getSlide().getPresentation()).getFontsCollection(), this.getTextFrame(), position.copy());
			this.multiLineLayout = new MathFrameLayout(this.getTextFrame(), this.lines, fontResolver, this.slideContext);
			this.multiLineLayout.layout(position.copy());
		}
		else
		{
			this.singleLineLayout = new TextFrameLayout(this.getTextFrame(), position.copy(), this.getTextFrame().getSlide(), this.slideContext, this.lines);
			ITextFrameFormatEffectiveData effective = this.getTextFrame().getTextFrameFormat().getEffective();
			ParentProvider parentImmediate = this.getTextFrame().getParent_Immediate();
			if(TypeHelper.isInstance2(parentImmediate, Shape.class))
			{
				Shape shape = (Shape)parentImmediate;
				// Autofit runs only for autofit type 1, and only when the shape's text stamp
				// differs from its autofit stamp.
				if(effective.getAutofitType() == 1 && (long)shape.getTextStamp() != (long)shape.autofitStamp)
				{
					// The position's y value is passed as the height the text must fit.
					this.autofitText(this.singleLineLayout, position.y, shape.getPlaceholder());
				}
			}
		}
	}

	@Override
	public final PointF3 getStartPosition()
	{
		if(this.singleLineLayout != null)
		{
			// The smallest line Y starts from Float.MAX_VALUE, so a layout with no lines returns
			// that value.
			float positionY = 3.4028235E38F;
			ChartElementLayout[] layoutLines = this.singleLineLayout.getLines();
			int count = layoutLines.length;

			for(int i = 0; i < count; ++i)
			{
				ChartElementLayout line = layoutLines[i];
				positionY = MathHelper.min(positionY, line.getPositionY());
			}

			return new PointF3(positionY, this.singleLineLayout.getTextOffset().y);
		}
		else
		{
			return PointF3.Zero;
		}
	}

	@Override
	public final PointF3 getEndPosition()
	{
		if(this.singleLineLayout != null)
		{
			return new PointF3(this.singleLineLayout.getTextHeight(), this.singleLineLayout.getMaxLineWidth());
		}
		else
		{
			// A math layout reports its own size; with no layout the result is zero.
			return this.multiLineLayout != null ? this.multiLineLayout.getSize() : PointF3.Zero;
		}
	}

	@Override
	public final boolean isEmpty()
	{
		return this.singleLineLayout.hasOverflow();
	}

	@Override
	public final LineData[] getLines()
	{
		ChartElementLayout[] lines = this.singleLineLayout.getLines();
		// A null line array gives an empty LineData array.
		if(lines == null)
		{
			return (LineData[])((LineData[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(LineData.class), 0)));
		}
		else
		{
			LineData[] linesData = (LineData[])((LineData[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(LineData.class), lines.length)));

			for(int i = 0; i < linesData.length; ++i)
			{
				ChartElementLayout line = lines[i];
				linesData[i] = new LineData();
				line.getPosition().copyTo(linesData[i].position);
				line.size.copyTo(linesData[i].size);
				linesData[i].span = line.getSpanValue();
				linesData[i].inset = line.getInsetValue();
				// A line is marked split when its start and end nodes differ.
				linesData[i].isSplit = !line.startNode.isSame(line.endNode);
			}

			return linesData;
		}
	}

	@Override
	public final ColumnData[] getRuns()
	{
		int[] columnStarts = this.singleLineLayout.getColumnStarts();
		ColumnData[] runs = (ColumnData[])((ColumnData[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(ColumnData.class), columnStarts.length)));

		for(int i = 0; i < columnStarts.length; ++i)
		{
			runs[i].value = columnStarts[i];
		}

		return runs;
	}

	@Override
	public final String extractText(float top, float left, boolean clipText)
	{
		return this.singleLineLayout.truncateText(top, left, clipText);
	}

	@Override
	public final boolean canBreakAt(RenderContext3 renderCtx, SlideRenderContext slideRender)
	{
		// Renders as a side effect. A math layout is drawn at the render bounds' location, or at
		// zero without a render context, and the result is true. A text layout draws only when the
		// frame holds only math portions; otherwise the result is false.
		if(this.multiLineLayout != null)
		{
			PointF3 startPoint = PointF3.Zero.copy();
			if(slideRender != null)
			{
				PointF2 location = slideRender.getBounds().getLocation().copy();
				startPoint = new PointF3(location.getX(), location.getY());
			}

			this.multiLineLayout.renderTo(renderCtx, startPoint.copy());
			return true;
		}
		else if(this.singleLineLayout != null)
		{
			if(!TextFrameLayout2.hasOnlyMathPortions(this.getTextFrame()))
			{
				return false;
			}
			else
			{
				this.singleLineLayout.drawParagraphs(renderCtx, slideRender, this);
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public final PointF3 getCursor()
	{
		if(this.getCurrentLayout() != null)
		{
			PointF3 cursorPos = PointF3.Zero.copy();
			PointF3 end = this.getEndPosition().copy();
			// The extent along the text flow is the available height when wrapping, else the end
			// position's x. Vertical types 1 to 6 swap the two axes: end (100, 300) without
			// wrapping gives (100, 300) horizontally and (300, 100) vertically.
			float draw = this.singleLineLayout != null && this.singleLineLayout.isWrapText() ? this.singleLineLayout.getAvailableHeight() : end.x;
			byte verticalType = this.getTextFrame().textFrameFormat.getEffectiveTextVerticalType();
			if(verticalType != 1 && verticalType != 2 && verticalType != 4 && verticalType != 5 && verticalType != 3 && verticalType != 6)
			{
				cursorPos.x += draw;
				cursorPos.y += end.y;
			}
			else
			{
				cursorPos.x += end.y;
				cursorPos.y += draw;
			}

			return cursorPos;
		}
		else
		{
			return PointF3.Zero;
		}
	}

	@Override
	public final void clearLines()
	{
		this.multiLineLayout = null;
		this.singleLineLayout = null;
	}

	@Override
	public final void selectRange(int startParagraphIndex, int endParagraphIndex, boolean clear)
	{
		// The range is inclusive at both ends; clear true hides each paragraph, and false makes it
		// visible again.
		for(int i = startParagraphIndex; i <= endParagraphIndex; ++i)
		{
			IParagraph p = this.getTextFrame().getParagraphs().get_Item(i);
			if(clear)
			{
				this.hiddenParagraphs.set_Item(p, null);
			}
			else
			{
				this.hiddenParagraphs.removeItemByKey(p);
			}
		}

	}

	@Override
	public final BoundsF getPortionMetrics(Portion portion, boolean returnLastIfNotFound)
	{
		// getCurrentLayout returns null before moveTo or after clearLines, so these calls need a
		// built layout.
		return this.getCurrentLayout().formatPortion(portion, returnLastIfNotFound);
	}

	@Override
	public final BoundsF getParagraphMetrics(Paragraph paragraph)
	{
		return this.getCurrentLayout().formatParagraph(paragraph);
	}

	private TextFrameFormatter2 getCurrentLayout()
	{
		if(this.singleLineLayout != null)
		{
			return this.singleLineLayout;
		}
		return this.multiLineLayout;
	}

	/**
	 * Picks a font scale and a line spacing reduction that make the laid-out text fit height h,
	 * and stores both on the frame format. An earlier shrink is first relaxed by one 0.025 step.
	 * Overflowing title placeholders then get a fixed 0.9 scale. Other overflowing text gets a
	 * binary search over scale, followed by a step-down over scale and spacing.
	 */
	private void autofitText(TextFrameLayout textLayout, float h, IPlaceholder placeholder)
	{
		TextFrameFormat textFrameFormat = this.getTextFrame().textFrameFormat;
		TextFrameFormatEffective textFrameFormatEffective = textFrameFormat.getAutofitScaling();
		float originalFontScale = textFrameFormatEffective.getFontScale();
		float originalLineSpacing = textFrameFormatEffective.getVerticalSpacing();
		// With a stored shrink, the scale grows by 0.025 (0.9 becomes 0.925) and the text is
		// relaid with no spacing reduction. If that makes text that had fitted overflow h, the
		// stored values are relaid and kept.
		if(originalFontScale < 1.0 || originalLineSpacing > 0.0F)
		{
			float curHeight = textLayout.getUsedHeight();
			if(originalFontScale < 1.0)
			{
				originalFontScale += 0.025F;
			}

			textLayout.relayout(originalFontScale, 0.0F);
			if(textLayout.getUsedHeight() > h && curHeight < h)
			{
				textLayout.relayout(textFrameFormat.getFontScale(), textFrameFormat.getLineSpaceReduction());
				return;
			}

			// Otherwise the values reset to full scale and no reduction before the overflow check.
			originalFontScale = 1.0F;
			originalLineSpacing = 0.0F;
		}

		textFrameFormat.setAutofitState((byte)1);
		if(textLayout.getUsedHeight() > h)
		{
			boolean isTitlePlaceholder = false;
			if(placeholder != null)
			{
				// A placeholder counts as a title when its mapped type is 1.
				isTitlePlaceholder = TextFrame.placeholderTypeMap.getValue(Byte.valueOf(placeholder.getType())).intValue() == 1;
			}

			if(isTitlePlaceholder)
			{
				originalFontScale = 0.9F;
				textLayout.relayout(originalFontScale, originalLineSpacing);
			}
			else
			{
				float minScale = 0.25F;
				float maxScale = 1.0F;
				float minFillRatio = 1.05F;

				// Narrow the font scale range in 0.025 steps until the text fits the height.
				while(maxScale - minScale > 0.02510000037252903)
				{
					// The midpoint is snapped to 0.025 steps above minScale; from 0.25 to 1.0 this
					// gives 0.25 + 15 × 0.025 = 0.625. Each trial uses 0.2 spacing. A fit moves
					// minScale up and an overflow moves maxScale down, until the range is about
					// one step wide.
					float scale = (float)(minScale + MathHelper.round((maxScale - minScale) / 0.025F / 2.0F) * 0.02500000037252903);
					textLayout.relayout(scale, 0.2F);
					if(textLayout.getUsedHeight() > h)
					{
						maxScale = scale;
						continue;
					}
					minScale = scale;
				}

				// The step-down starts from maxScale, which is the smallest scale found to
				// overflow, or 1.0.
				originalFontScale = maxScale;
				textLayout.relayout(originalFontScale, 0.0F);

				while(originalFontScale >= minScale)
				{
					// Spacing reductions of 0, 0.1 and 0.2 are tried at each scale.
					for(; originalLineSpacing <= 0.2F; originalLineSpacing += 0.1F)
					{
						textLayout.layoutLines(h, originalLineSpacing);
						// A fill ratio above 1.05 means the text leaves some room; h 100 with a
						// used height of 90 gives 1.11 and is accepted.
						float fillRatio = h / textLayout.getUsedHeight();
						if(fillRatio > minFillRatio)
						{
							float savedScale = originalFontScale;
							float savedSpacing = originalLineSpacing;
							// A result found only at 0.2 spacing is retried with 0.1 spacing over
							// a few 0.025 scale drops. The first drop that lowers the ratio while
							// staying above 1.05 is stored; otherwise the saved values are
							// restored.
							if(originalLineSpacing == 0.2F)
							{
								float reducedSpacing = 0.1F;
								while(originalFontScale >= savedScale - 0.075F)
								{
									originalFontScale -= 0.025F;
									textLayout.relayout(originalFontScale, reducedSpacing);
									float newFillRatio = h / textLayout.getUsedHeight();
									if(!(newFillRatio < fillRatio))
									{
										continue;
									}

									if(newFillRatio > minFillRatio)
									{
										textFrameFormat.setFontScale(originalFontScale);
										textFrameFormat.setLineSpaceReduction(reducedSpacing);
										return;
									}
									break;
								}

								originalFontScale = savedScale;
								originalLineSpacing = savedSpacing;
							}

							textFrameFormat.setFontScale(originalFontScale);
							textFrameFormat.setLineSpaceReduction(originalLineSpacing);
							ChartElementLayout[] layoutLines = textLayout.getLines();
							// A single-line result always stores a 0.2 spacing reduction.
							if(layoutLines != null && layoutLines.length == 1)
							{
								textFrameFormat.setLineSpaceReduction(0.2F);
							}

							return;
						}
					}

					// When no spacing fits, the scale drops one step and spacing starts again at
					// 0.
					originalLineSpacing = 0.0F;
					originalFontScale -= 0.025F;
					textLayout.relayout(originalFontScale, originalLineSpacing);
				}

				// When the scale falls below minScale, the final scale is stored with 0.2 spacing.
				originalLineSpacing = 0.2F;
			}
		}

		// Every path that did not return stores its current values here, such as 1.0 and 0.0 when
		// nothing overflows after the reset, or the title scale.
		textFrameFormat.setFontScale(originalFontScale);
		textFrameFormat.setLineSpaceReduction(originalLineSpacing);
	}

	final boolean isParagraphVisible(IParagraph paragraph)
	{
		return !this.hiddenParagraphs.containsKey(paragraph);
	}

	// Returns false as soon as a math portion with a non-simple math paragraph is found.
	private static boolean isMathOnly(TextFrame textFrame)
	{
		// Also returns true when the frame has no math portions. Each iterator is disposed in
		// finally when it is disposable.
		Iterator paragraphs = textFrame.getParagraphs().iterator();

		try
		{
			outer:
			while(paragraphs.hasNext())
			{
				Iterator portions = ((IParagraph)paragraphs.next()).getPortions().iterator();

				try
				{
					MathPortion mathPortion;
					do
					{
						if(!portions.hasNext())
						{
							// A paragraph whose portions run out moves the search on to the next
							// paragraph.
							continue outer;
						}

						mathPortion = TypeHelper.asType((IPortion)portions.next(), MathPortion.class);
					}
					while(mathPortion == null || MathLayoutBuilder.isSimpleParagraph(mathPortion.getMathParagraph()));

					return false;
				}
				finally
				{
					if(TypeHelper.isDisposableIterator(portions, IDisposable.class))
					{
						((IDisposable)portions).dispose();
					}

				}
			}

			return true;
		}
		finally
		{
			if(TypeHelper.isDisposableIterator(paragraphs, IDisposable.class))
			{
				((IDisposable)paragraphs).dispose();
			}

		}
	}
}
