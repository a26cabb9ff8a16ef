/*
 * Lays out SmartArt shape text and fits its font size to the shape. prepare copies each node's
 * element paragraphs into a new text frame on its shape and fills in any unset spacing, bullets,
 * alignment, anchoring and wrapping from the layout settings. arrangeShape sizes a node from
 * parameters 61 and 15. It then either widens the node and shrinks the font step by step, or
 * bisects the font size until checkOverflow stops reporting overflow. onBeforeLayout grows the
 * font of nodes that arrangeShape did not flag as selected or fixed, and may give every shape a
 * common height. Each overflow measurement reapplies constraints and applyFontMetrics, so
 * measuring also rewrites paragraph font sizes and insets.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Reports itself as a fixed-size flow layout.
 */
class AutoFitLayout extends SmartArtLayoutAlgorithm
{
	@Override
	public boolean isFlowLayout()
	{
		return true;
	}

	@Override
	public boolean isSizeFixed()
	{
		return true;
	}

	@Override
	public boolean isLevelSkipped(int level)
	{
		// These six parameter ids are the ones getFontMetrics reads for font sizes and
		// applyFontMetrics reads for insets; every other level returns false.
		return level == 22
			|| level == 27
			|| level == 33
			|| level == 5
			|| level == 19
			|| level == 25;
	}

	@Override
	protected void prepare()
	{
		// Every node gets its fill mode set; only nodes that have both a shape and elements get
		// text copied.
		for (LayoutNode node : this.getShapes())
		{
			node.getNodeState().setFillMode(this.getLayoutContext().getDirection());

			SmartArtShape shape = node.getNodeState().getShape();
			if (shape != null && node.getElements().size() > 0)
			{
				// A new TextFrame is installed before paragraphs are appended, and textFrameFormat
				// on the following lines is read from that frame.
				shape.w9(new TextFrame(shape));

				// Levels are taken relative to the shallowest element, so an element at minLevel
				// counts as relative level 1.
				int minLevel = findMinLevel(node.getElements());
				TextFrameFormat textFrameFormat = ((shape.ut()).w9);
				boolean hasFirstLevel = false;

				for (Element element : node.getElements())
				{
					// firstLevel holds when the alignment setting is at most the relative level.
					// For example, alignment 2 with minLevel 1 makes elements at level 2 or deeper
					// firstLevel, but not level 1.
					boolean firstLevel = this.getLayoutContext().getAlignment() <= element.getLevel() - minLevel + 1;
					if (firstLevel)
					{
						hasFirstLevel = true;
					}

					// The defaults below are written to the Paragraph built from each source
					// paragraph, and only where the value reads NaN or -1, so explicit source
					// formatting is kept.
					for (IParagraph sourceParagraph : element.getDataNode().getTextFrame().getParagraphs())
					{
						Paragraph paragraph = new Paragraph(sourceParagraph);
						shape.ut().getParagraphs().add(paragraph);

						IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
						// Space after comes from MarginStart for firstLevel elements and MarginEnd
						// otherwise; space before falls back to 0.
						if (SingleUtils.isNaN(paragraphFormat.getSpaceAfter()))
						{
							paragraphFormat.setSpaceAfter((float) (!firstLevel
								? this.getLayoutContext().getMarginEnd()
								: this.getLayoutContext().getMarginStart()));
						}

						if (SingleUtils.isNaN(paragraphFormat.getSpaceBefore()))
						{
							paragraphFormat.setSpaceBefore(0);
						}

						// Line spacing uses the same split, with AngleStart for firstLevel
						// elements and AngleEnd otherwise.
						if (SingleUtils.isNaN(paragraphFormat.getSpaceWithin()))
						{
							paragraphFormat.setSpaceWithin((float) (!firstLevel
								? this.getLayoutContext().getAngleEnd()
								: this.getLayoutContext().getAngleStart()));
						}

						// firstLevel paragraphs always get bullet type 1 with a bullet character,
						// whatever the source bullet was.
						if (firstLevel)
						{
							paragraphFormat.getBullet().setType((byte) 1);
							paragraphFormat.getBullet().setChar('•');
						}

						// -1 marks alignment as unset. A lone element that is not firstLevel uses
						// PrimaryType; every other case uses PrimaryCount.
						if (paragraphFormat.getAlignment() == -1)
						{
							paragraphFormat.setAlignment(
								toAlignment((node.getElements().size() == 1 && !firstLevel
									? this.getLayoutContext().getPrimaryType()
									: this.getLayoutContext().getPrimaryCount())));
						}
					}
				}

				textFrameFormat.dz((byte) 0);

				// If any element was firstLevel, anchoring and centering come from EndAlign and
				// CenterVertical; otherwise they come from StartAlign and CenterHorizontal.
				if (hasFirstLevel)
				{
					textFrameFormat.setAnchoringType(
						toAnchoringType(this.getLayoutContext().getEndAlign()));
					textFrameFormat.setCenterText(
						this.getLayoutContext().isCenterVertical()
							? (byte) 1
							: (byte) 0);
				}
				else
				{
					textFrameFormat.setAnchoringType(
						toAnchoringType(this.getLayoutContext().getStartAlign()));
					textFrameFormat.setCenterText(
						this.getLayoutContext().isCenterHorizontal()
							? (byte) 1
							: (byte) 0);
				}

				// The first element's own frame format overrides these defaults for anchoring,
				// centering and vertical text wherever it holds a value other than -1.
				ITextFrameFormat existingTextFrameFormat = node.getElements().get_Item(0).getDataNode().getTextFrame().getTextFrameFormat();
				if (existingTextFrameFormat.getAnchoringType() != -1)
				{
					textFrameFormat.setAnchoringType(existingTextFrameFormat.getAnchoringType());
				}

				if (existingTextFrameFormat.getCenterText() != -1)
				{
					textFrameFormat.setCenterText(existingTextFrameFormat.getCenterText());
				}

				// Column spacing, wrapping and autofit type are set whatever the source frame
				// says.
				textFrameFormat.setColumnSpacing(0.1f);

				textFrameFormat.setWrapText((byte) 1);

				textFrameFormat.setAutofitType((byte) 0);

				if (existingTextFrameFormat.getTextVerticalType() != -1)
				{
					textFrameFormat.setTextVerticalType(existingTextFrameFormat.getTextVerticalType());
				}
				else
				{
					textFrameFormat.setTextVerticalType(this.getLayoutContext().isVertical() ? (byte) 1 : (byte) 0);
				}
			}
		}
	}

	/**
	 * Grows the font of a node that is neither selected nor fixed one step at a time, for as long
	 * as its measured extent keeps growing without overflow. It may then shrink every shape in the
	 * layout to a common text height.
	 */
	@Override
	public void onBeforeLayout(LayoutNode node)
	{
		SmartArtLayoutNode nodeState = node.getNodeState();

		// A node without text skips both the growth loop and the height pass.
		if (!nodeState.hasText())
		{
			return;
		}

		int shapeType = nodeState.getShape().getShapeType();
		// Shape types 5, 26 and 35 never enter the growth loop.
		boolean b1 = shapeType != 5
			&& shapeType != 26
			&& shapeType != 35;

		double width = nodeState.getRestoredWidth();
		double height = nodeState.getRestoredHeight();
		// Each ratio compares the restored size, padded by 10%, with the layout size. For example,
		// a restored width of 90 and a layout width of 100 give 99 / 100 = 0.99.
		double scalex = width * 1.1 / nodeState.getLayoutWidth();
		double scaley = height * 1.1 / nodeState.getLayoutHeight();

		boolean b2 = isBelowUnit(scalex) || isBelowUnit(scaley);

		// arrangeShape sets selected, and computeFitRatio sets fixed, so nodes sized there are
		// left alone here.
		if (b1 && b2 && !nodeState.isSelected() && !nodeState.isFixed())
		{
			double w = node.getExplicitValue(22);
			double h = node.getExplicitValue(27);
			OverflowState overflow = measureOverflow(node, w, h).copy();
			PointF3 startSize = nodeState.getShape().ut().ut_3.getMeasurement().getExtent();

			// Each pass adds 1 to both font parameters through scaleFontSize, with the change
			// applied. The loop ends when overflow appears, when scaleFontSize returns false, or
			// when the extent stops growing.
			while (!overflow.hasOverflow() && scaleFontSize(node, 1, true, true, true))
			{
				measureOverflow(node, w, h).copyTo(overflow);

				PointF3 currentSize = (nodeState.getShape().ut().ut_3.getMeasurement()).getExtent();
				// A step that makes the extent larger on either axis becomes the new baseline. If
				// that step also overflows, a -1 step without apply follows, and the loop
				// condition then exits because overflow is still set.
				if (currentSize.x > startSize.x || currentSize.y > startSize.y)
				{
					currentSize.copyTo(startSize);

					if (overflow.hasOverflow())
					{
						scaleFontSize(node, -1, true, true, false);
						measureOverflow(node, w, h);
					}
				}
				else
				{
					// If the extent did not grow, the loop ends and the last step stays in place.
					break;
				}
			}
		}


		// Runs only when parameters 15 and 22 have explicit values and applyFontMetrics, which
		// also rewrites fonts and insets, finds an explicit source font height.
		if (!DoubleUtils.isNaN(node.getExplicitValue(15))
			&& !DoubleUtils.isNaN(node.getExplicitValue(22))
			&& applyFontMetrics(node).copy().isAutoSized())
		{
			SmartArtShape shape = nodeState.getShape();
			ITextFrameFormat textFrameFormat = shape.ut().getTextFrameFormat();
			PointD2 textSize = shape.ut().ut_3.getMeasurement().getTextBox().getSize();

			if (textSize.y != 0 && textSize.x != 0)
			{
				double textHeight = textSize.y + (textFrameFormat.getMarginTop() + textFrameFormat.getMarginBottom());
				// The target is the text height plus top and bottom margins, capped by the smaller
				// of the root's computed parameter 15 and the node's minimum parameter 15.
				double f = MathHelper.min(node.getRoot().getComputedValue(15), node.getMinValue(15));
				double flex = MathHelper.min(textHeight, f);
				// Converts the target back to parameter units by dividing by the layout-to-scaled
				// height ratio and by the margin factor. For example, flex 50, layout height 100,
				// scaled height 50 and factor 1 give 50 / 2 / 1 = 25.
				double h = flex / (nodeState.getLayoutHeight() / nodeState.getScaledHeight()) / node.getMarginOffset().getFactor();

				// h is applied only when it is below the explicit parameter 15 and no shape in
				// this layout has getHeight26 greater than h.
				if (h < node.getExplicitValue(15))
				{
					boolean b3 = true;
					for (LayoutNode n : this.getShapes())
					{
						if (h < n.getNodeState().getHeight26())
						{
							b3 = false;
							break;
						}
					}

					if (b3)
					{
						// Every shape gets height h and is moved down by half of what is left
						// over. For example, scaled height 60, h 40 and factor 1 move it by 10.
						for (LayoutNode current : this.getShapes())
						{
							double top = (current.getNodeState().getScaledHeight() - h * current.getMarginOffset().getFactor()) / 2;
							current.getNodeState().setHeight(h);
							current.getNodeState().translate(0, top);
						}
					}
				}
			}
		}
	}

	/**
	 * Sizes the node from parameters 61 and 15. It then fits the text either by widening the node
	 * and shrinking the font (autofit), or by bisecting the font size. It returns true on every
	 * path.
	 */
	@Override
	public boolean arrangeShape(LayoutNode node)
	{
		// Width and height start from computed parameters 61 and 15. Where the node has its own
		// value, computed 63 or 17 is added to getWidth40 or getHeight26.
		node.getNodeState().setWidth(node.getComputedValue(61));

		if (node.hasValue(61))
		{
			node.getNodeState().setWidth(node.getNodeState().getWidth40() + node.getComputedValue(63));
		}

		node.getNodeState().setHeight(node.getComputedValue(15));

		if (node.hasValue(15))
		{
			node.getNodeState().setHeight(node.getNodeState().getHeight26() + node.getComputedValue(17));
		}

		// If the grandparent's engine is a TreeNodeLayout that is still running, the method
		// returns before any text fitting and keeps only the base size set above.
		if (node.getLayoutParent() != null
			&& node.getLayoutParent().getLayoutParent() != null)
		{
			TreeNodeLayout tree = TypeHelper.asType(node.getLayoutParent().getLayoutParent().getEngine(), TreeNodeLayout.class);
			if (tree != null && !tree.isFinished())
			{
				// the enclosing tree layout has not finished yet
				return true;
			}
		}

		if (isAutoFitEnabled(node))
		{
			// Marking the node selected keeps onBeforeLayout's growth loop away from it.
			node.getNodeState().setSelected(true);

			// The first width seen is kept as the pending width; updateWidth never sets a width
			// below it.
			if (DoubleUtils.isNaN(node.getNodeState().getPendingWidth()))
			{
				node.getNodeState().setPendingWidth(node.getNodeState().getWidth40());
			}

			double explicitValue22 = node.getExplicitValue(22);
			double explicitValue27 = node.getExplicitValue(27);

			boolean hasMinWidth = node.hasMinValue(61);
			// Without a minimum for parameter 61, the width is opened to Double.MAX_VALUE so the
			// text is measured with no width limit. updateWidth then takes the measured text
			// width.
			if (!hasMinWidth)
			{
				node.getNodeState().setWidth(Double.MAX_VALUE);
				applyFontMetrics(node);
				updateWidth(node);
			}

			OverflowState overflow = measureOverflow(node, explicitValue22, explicitValue27).copy();

			// Each pass shrinks the font by 1 on the overflowing axes only. It stops when nothing
			// overflows or when scaleFontSize returns false.
			while (overflow.hasOverflow() && scaleFontSize(node, -1, overflow.widthOverflow, overflow.heightOverflow, false))
			{
				measureOverflow(node, explicitValue22, explicitValue27).copyTo(overflow);
			}

			// The width is measured again so that it follows the smaller text.
			if (!hasMinWidth)
			{
				updateWidth(node);
			}
		}
		else
		{
			// computeFitRatio also sets or clears the fixed flag, which decides the branch below.
			double heightConstraint = computeFitRatio(node);

			if (!node.getNodeState().isFixed())
			{
				double w = node.getExplicitValue(22);
				double h = node.getExplicitValue(27);
				OverflowState overflow = measureOverflow(node, w, h).copy();

				boolean flag = overflow.widthOverflow;
				// The bounds depend on the axis: with width overflow, a is the current parameter
				// 22 size and b is half of w rounded; otherwise a is the parameter 27 size and b
				// is half of h rounded.
				double a = flag ? getFontMetrics(node).getHeight() : getFontMetrics(node).getWidth();
				double b = flag ? MathHelper.round(w / 2) : MathHelper.round(h / 2);
				double flex;

				// bisect the font size between b and a until the text fits
				do
				{
					if (!overflow.hasOverflow())
					{
						break;
					}

					// Tries the midpoint, or b itself once the gap is under 1. For example, a = 30
					// and b = 10 try 20.
					flex = a - b < 1 ? b : b + (a - b) / 2;

					scaleFontSizes(node, flex, flex, overflow.widthOverflow, overflow.heightOverflow, true);

					double wratio = 0, hratio = 0;
					boolean shapeOverflow = false;
					double[] tempVar = new double[1];
					double[] tempVar2 = new double[1];
					boolean[] tempVar3 = new boolean[1];
					overflow = checkOverflow(node, w, h, tempVar, tempVar2, tempVar3).copy();
					wratio = tempVar[0];
					hratio = tempVar2[0];
					shapeOverflow = tempVar3[0];

					// While the text still overflows (a ratio below 0.9999, or the shape reports
					// overflow), the upper bound drops to the current font size. Room of more than
					// 0.1% raises the lower bound and sets the overflow flag for the bisected
					// axis, so the next pass runs.
					if (wratio < 0.9999 || hratio < 0.9999 || shapeOverflow)
					{
						a = flag ? getFontMetrics(node).getHeight() : getFontMetrics(node).getWidth();
					}
					else if (wratio > 1.001 || hratio > 1.001)
					{
						b = flag ? getFontMetrics(node).getHeight() : getFontMetrics(node).getWidth();
						overflow.widthOverflow = flag;
						overflow.heightOverflow = !flag;
					}

				} while (!(a - b <= 1));
			}
			else if (heightConstraint > node.getNodeState().getHeight26())
			{
				// A fixed node whose fitted height exceeds its current height is grown to that
				// height through pending parameter 15.
				node.setPendingValue(15, heightConstraint);
				node.getNodeState().setHeight(node.getComputedValue(15));
			}
		}

		return true;
	}

	/**
	 * Has the same side effects as checkOverflow, so calling it rewrites fonts and insets.
	 */
	public final boolean fitsWithin(LayoutNode node, double w, double h)
	{
		return !measureOverflow(node, w, h).hasOverflow();
	}

	/**
	 * Returns the measured text height, converted to parameter 15 units, when explicit 15 is set,
	 * 22 and 27 are not, and explicit 15 is at least the layout height; otherwise it returns 0.
	 * The fixed flag stays true only on that return path; every other path clears it.
	 */
	private double computeFitRatio(LayoutNode node)
	{
		double explicitValue22 = node.getExplicitValue(22);
		double explicitValue27 = node.getExplicitValue(27);
		double height = node.getExplicitValue(15);

		if (!DoubleUtils.isNaN(height)
			&& DoubleUtils.isNaN(explicitValue22)
			&& DoubleUtils.isNaN(explicitValue27)
			&& node.getNodeState().hasText()
			&& node.getNodeState().getWidth40() != 0
			&& node.getNodeState().getHeight26() != 0)
		{
			applyConstraints(node);

			SmartArtShape shape = node.getNodeState().getShape();
			FontMetrics2 metrics = applyFontMetrics(node).copy();

			ITextFrameFormat textFrameFormat = shape.ut().getTextFrameFormat();
			PointD2 textSize = shape.ut().ut_3.getMeasurement().getTextBox().getSize();

			if (textSize.y != 0 && textSize.x != 0)
			{
				double minHeight = textSize.y + (textFrameFormat.getMarginTop() + textFrameFormat.getMarginBottom());
				double layoutHeight = node.getNodeState().getLayoutHeight();
				// scale is layout height over scaled height. For example, layout height 120 and
				// scaled height 60 give 2, so a text height of 50 returns 25.
				double scale = layoutHeight / node.getNodeState().getScaledHeight();
				double maxHeight = node.getMinValue(15);

				// Without explicit source font heights, the height is capped at the minimum of
				// parameter 15; with them, that minimum is raised to fit the text instead.
				if (!metrics.isAutoSized())
				{
					minHeight = MathHelper.min(minHeight, maxHeight);

					// With a margin factor below 1, the first height is cached in HorizontalScale.
					// Later calls use the cached value, capped by maxHeight, instead of the new
					// measurement.
					if (node.getMarginOffset().getFactor() < 1f)
					{
						if (DoubleUtils.isNaN(node.getNodeState().getHorizontalScale()))
						{
							node.getNodeState().setHorizontalScale(minHeight);
						}
						else
						{
							minHeight = MathHelper.min(node.getNodeState().getHorizontalScale(), maxHeight);
						}
					}
				}
				else
				{
					if (minHeight > maxHeight)
					{
						node.updateValue(15, minHeight, true);
					}
				}

				node.getNodeState().setFixed(true);

				if (height >= layoutHeight)
				{
					return minHeight / scale;
				}
			}
		}

		node.getNodeState().setFixed(false);

		return 0;
	}

	/**
	 * Calls checkOverflow when the caller needs neither the ratios nor the shape overflow flag;
	 * the arrays it passes just receive them.
	 */
	private OverflowState measureOverflow(LayoutNode node, double w, double h)
	{
		double tempVar1 = 0;
		double tempVar2 = 0;
		boolean tempVar3 = false;
		OverflowState overflow = checkOverflow(node, w, h, new double[]{tempVar1}, new double[]{tempVar2}, new boolean[]{tempVar3}).copy();
		return overflow;
	}

	/**
	 * Reapplies constraints and font metrics, then measures the text box plus margins against the
	 * layout size. An axis is flagged only when the text does not fit and that axis's explicit
	 * limit, converted to font units, is below the current font size. On any early return the
	 * ratios stay 0 and no overflow is reported.
	 */
	private OverflowState checkOverflow(LayoutNode node, double w, double h, double[] wratio, double[] hratio, boolean[] shapeOverflow)
	{
		hratio[0] = 0;
		wratio[0] = 0;
		shapeOverflow[0] = false;

		applyConstraints(node);

		OverflowState overflow = new OverflowState();

		// A zero width or height returns before applyFontMetrics, so fonts are left untouched.
		if (node.getNodeState().getWidth40() == 0 || node.getNodeState().getHeight26() == 0)
		{
			return overflow;
		}

		SmartArtShape shape = node.getNodeState().getShape();
		if (shape == null || node.getElements().size() <= 0)
		{
			return overflow;
		}

		FontMetrics2 metrics = applyFontMetrics(node).copy();

		if (!node.getNodeState().hasText())
		{
			return overflow;
		}

		ITextFrameFormat textFrameFormat = shape.ut().getTextFrameFormat();
		PointD2 size = (shape.ut().ut_3.getMeasurement()).getTextBox().getSize();
		if (size.y == 0 || size.x == 0)
		{
			return overflow;
		}

		shapeOverflow[0] = shape.ut().ut_3.isOverflowing();

		// The margins are added to the size in place, so the ratios compare full box extents.
		PointD2.add(size, new PointD2(textFrameFormat.getMarginLeft() + textFrameFormat.getMarginRight(), textFrameFormat.getMarginTop() + textFrameFormat.getMarginBottom())).copyTo(size);

		// For example, a layout width of 200 and a box width of 250 give wratio 0.8.
		wratio[0] = node.getNodeState().getLayoutWidth() / size.x;
		boolean b2 = isBelowUnit(wratio[0]);
		hratio[0] = node.getNodeState().getLayoutHeight() / size.y;
		boolean b3 = isBelowUnit(hratio[0]);

		// Text with explicit source font heights never reports overflow, so the shrinking loops
		// stop at once for it.
		if (!metrics.isAutoSized())
		{
			if (b3 || b2 || shapeOverflow[0])
			{
				if (!DoubleUtils.isNaN(w) && GeometryUtils.degreesToUnits(w) < metrics.getHeight())
				{
					overflow.widthOverflow = true;
				}

				if (!DoubleUtils.isNaN(h) && GeometryUtils.degreesToUnits(h) < metrics.getWidth())
				{
					overflow.heightOverflow = true;
				}
			}
		}

		return overflow;
	}

	/**
	 * Writes font heights, tab sizes, depth, indents and insets into the shape's paragraphs,
	 * taking sizes from the source portions or from parameters 22 and 27. The returned metrics are
	 * auto sized when any source portion had an explicit font height.
	 */
	private FontMetrics2 applyFontMetrics(LayoutNode node)
	{
		FontMetrics2 metrics = getFontMetrics(node).copy();
		double firstFontSize = Double.NaN;

		int minLevel = findMinLevel(node.getElements());
		SmartArtShape shape = node.getNodeState().getShape();
		if (shape != null && node.getElements().size() > 0)
		{
			IParagraphCollection paragraphs = shape.ut().getParagraphs();
			int paragraphIndex = 0;

			for (Element element : node.getElements())
			{
				boolean firstLevel = this.getLayoutContext().getAlignment() <= element.getLevel() - minLevel + 1;

				int firstVisibleLevel = findFirstVisibleLevel(node.getElements(), minLevel);

				// Shape paragraphs are paired with source paragraphs in order. paragraphIndex runs
				// across all elements and stops when the shape runs out of paragraphs.
				for (int i = 0; i < element.getDataNode().getTextFrame().getParagraphs().getCount()
					&& paragraphIndex < paragraphs.getCount(); i++, paragraphIndex++)
				{
					IParagraph sourceParagraph = element.getDataNode().getTextFrame().getParagraphs().get_Item(i);
					IParagraph paragraph = paragraphs.get_Item(paragraphIndex);

					double height = metrics.getHeight();
					// Reset for each paragraph, so after the loops it holds the explicit size of
					// the last paragraph's first portion, or NaN.
					firstFontSize = Double.NaN;

					for (int j = 0; j < paragraph.getPortions().getCount(); j++)
					{
						// Source portions are read by the shape portion's index, so both
						// paragraphs need at least as many portions as the shape paragraph has.
						IPortion sourcePortion = sourceParagraph.getPortions().get_Item(j);
						IPortion portion = paragraph.getPortions().get_Item(j);

						height = sourcePortion.getPortionFormat().getFontHeight();

						if (DoubleUtils.isNaN(height))
						{
							// A portion without its own size takes the parameter 27 size for
							// firstLevel elements and the parameter 22 size otherwise. An explicit
							// size marks the metrics as auto sized.
							height = firstLevel ? metrics.getWidth() : metrics.getHeight();
						}
						else
						{
							if (j == 0)
							{
								firstFontSize = height;
							}
							metrics.setAutoSized(true);
						}

						portion.getPortionFormat().setFontHeight((float) (height));
					}

					if (((Paragraph)paragraph).getEndParagraphPortionFormat() != null)
					{
						((Paragraph)paragraph).getEndParagraphPortionFormat().setFontHeight((float) (firstLevel ? metrics.getWidth() : metrics.getHeight()));
					}

					IParagraphFormat paragraphFormat = sourceParagraph.getParagraphFormat();
					IParagraphFormat paragraphFormat2 = paragraph.getParagraphFormat();

					if (DoubleUtils.isNaN(paragraphFormat.getDefaultTabSize()))
					{
						// The default tab size is derived from the last portion's height. For
						// example, height 20 gives about 69.9.
						paragraphFormat2.setDefaultTabSize((float) (height / 0.286));
					}
					else
					{
						paragraphFormat2.setDefaultTabSize(paragraphFormat.getDefaultTabSize());
					}

					if (firstLevel)
					{
						if (SingleUtils.isNaN(paragraphFormat.getIndent()))
						{
							// Depth is the level below the first visible level and is never
							// negative. The margin is one step per depth plus one, and the indent
							// is minus one step. For example, depth 1 at height 14 gives step 9,
							// margin 18 and indent -9.
							short level = (short) MathHelper.max(0, element.getLevel() - firstVisibleLevel);
							double indent = getIndentStep(TypeHelper.toInt(Double.valueOf(height), 14));

							paragraphFormat2.setDepth(level);
							paragraphFormat2.setMarginLeft((float)((level + 1) * indent));
							paragraphFormat2.setIndent((float)(-indent));
						}
						else
						{
							paragraphFormat2.setIndent(paragraphFormat.getIndent());
						}
					}
					else
					{
						paragraphFormat2.setDepth((short)0);
					}
				}
			}

			// When auto sized, each rule on parameter 22 whose scaled source size equals the
			// scaled base value sets its target parameter as pending.
			if (metrics.isAutoSized())
			{
				if (node.getRules() != null && !DoubleUtils.isNaN(firstFontSize))
				{
					for (FormulaToken rule : node.getRules().getItems())
					{
						if (rule.getParameterType() != 22)
						{
							continue;
						}

						double ratio = node.getRuleFactor(rule);
						double v = GeometryUtils.unitsToDegrees(firstFontSize) * ratio;

						double oldValue = node.getBaseValue(rule.getParameterType()) * ratio;

						if (isEqual(v, oldValue))
						{
							node.setPendingValue(rule.getTargetParameter(), (double) (v));
						}
					}
				}
			}

			// An inset side that is NaN in the source frame and has no node value falls back to
			// 56% of this base size. For example, base 20 gives 11.2.
			double baseSize = metrics.isAutoSized() ? firstFontSize : metrics.getHeight();
			Vector4D currentInset = TextFrameFormat.w9((ITextFrameFormat)node.getElements().get_Item(0).getDataNode().getTextFrame().getTextFrameFormat()).copy();
			Vector4D inset = new Vector4D();

			inset.top = resolveSize(node, 33, baseSize, currentInset.top);
			inset.bottom = resolveSize(node, 5, baseSize, currentInset.bottom);
			inset.left = resolveSize(node, 19, baseSize, currentInset.left);
			inset.right = resolveSize(node, 25, baseSize, currentInset.right);

			((TextFrameFormat)(shape.ut().getTextFrameFormat())).w9(inset.copy());

			TextFrameLayout2.resetShapeBounds(shape.ut().ut_3);
		}

		return metrics;
	}

	/**
	 * Returns the smallest absolute level among firstLevel elements, or 0 when none qualify.
	 */
	private int findFirstVisibleLevel(List<Element> elements, int minLevel)
	{
		int firstVisibleLevel = Integer.MAX_VALUE;

		for (Element e : elements)
		{
			boolean firstLevel = this.getLayoutContext().getAlignment() <= e.getLevel() - minLevel + 1;
			if (firstLevel && (firstVisibleLevel > e.getLevel()))
			{
				firstVisibleLevel = e.getLevel();
			}
		}

		return firstVisibleLevel == Integer.MAX_VALUE ? 0 : firstVisibleLevel;
	}

	/**
	 * True only for a node with text that has a constraint of kind 61 with column count 1.
	 */
	private static boolean isAutoFitEnabled(LayoutNode node)
	{
		if (node.getNodeState().hasText()
			&& node.getConstraints() != null)
		{
			for (ConnectedShape connectedShape : node.getConstraints().getItems())
			{
				if (connectedShape.getKind() == 61 && connectedShape.getColumnCount() == 1)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The width becomes the larger of the pending width and the text bounds plus 1%, plus 15, plus
	 * the side margins. For example, bounds of 100 and margins of 7.2 each give 101 + 15 + 14.4 =
	 * 130.4.
	 */
	private static void updateWidth(LayoutNode node)
	{
		SmartArtShape shape = node.getNodeState().getShape();
		ITextFrameFormat textFrameFormat = shape.ut().getTextFrameFormat();

		double width = MathHelper.max(node.getNodeState().getPendingWidth(), shape.ut().ut_3.getTextBounds().x * 1.01 + 15 + textFrameFormat.getMarginLeft() + textFrameFormat.getMarginRight());

		node.setPendingValue(61, width);
		node.getNodeState().setWidth(width);
	}

	/**
	 * Adds to both font parameters, applied, the gap between the given width less one unit in
	 * degrees and the computed parameter 22, converted to font units.
	 */
	public static void adjustTextWidth(LayoutNode node, double width)
	{
		double w = node.getComputedValue(22);

		double factor = GeometryUtils.degreesToUnits(
			(double) (width - GeometryUtils.unitsToDegrees(1.0)) - w);

		scaleFontSize(node, factor, true, true, true);
	}

	/**
	 * Adds factor to parameter 22 and/or 27, and skips any size outside (1, 1000). It returns true
	 * when, after the update, a computed value differs from the value requested.
	 */
	private static boolean scaleFontSize(LayoutNode node, double factor, boolean scaleW, boolean scaleH, boolean apply)
	{
		FontMetrics2 metrics = getFontMetrics(node).copy();
		boolean updated = false;

		double scale = 1.0;

		if (scaleW  && (metrics.getHeight()) > 1 && (metrics.getHeight()) < 1000)
		{
			double h = (metrics.getHeight()) + factor;
			scale = MathHelper.min(scale, h / (metrics.getHeight()));

			double v = GeometryUtils.unitsToDegrees(h);

			node.updateValue(22, v, apply);
			node.applyTempValues();

			updated |= !isEqual(node.getComputedValue(22), v);
		}

		if (scaleH && (metrics.getWidth()) > 1 && (metrics.getWidth()) < 1000)
		{
			double w = (metrics.getWidth()) + factor;
			scale = MathHelper.min(scale, w / (metrics.getWidth()));

			double v = GeometryUtils.unitsToDegrees(w);

			node.updateValue(27, v, apply);
			node.applyTempValues();

			updated |= !isEqual(node.getComputedValue(27), v);
		}

		return updated;
	}

	/**
	 * Works like scaleFontSize but sets absolute sizes instead of adding a step.
	 */
	private static boolean scaleFontSizes(
		LayoutNode node, double fontHeight, double fontWidth, boolean scaleW, boolean scaleH, boolean apply)
	{
		FontMetrics2 metrics = getFontMetrics(node).copy();
		boolean updated = false;

		if (scaleW && (metrics.getHeight() > 1) && (metrics.getHeight() < 1000))
		{
			double v = GeometryUtils.unitsToDegrees(fontHeight);

			node.updateValue(22, v, apply);
			node.applyTempValues();

			updated |= !isEqual(node.getComputedValue(22), v);
		}

		if (scaleH && (metrics.getWidth()) > 1 && (metrics.getWidth()) < 1000)
		{
			double v = GeometryUtils.unitsToDegrees(fontWidth);

			node.updateValue(27, v, apply);
			node.applyTempValues();

			updated |= !isEqual(node.getComputedValue(27), v);
		}

		return updated;
	}

	/**
	 * Maps settings 1, 2 and 3 to 0, 1 and 2; any other value gives -1, the value prepare treats
	 * as unset.
	 */
	private static int toAlignment(int type)
	{
		switch (type)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Uses the same mapping as toAlignment, returned as a byte.
	 */
	private static byte toAnchoringType(int type)
	{
		switch (type)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Returns a value representing the min level of all elements on the shape
	 *
	 * @param elements the collection of element of the parent shape
	 */
	private static int findMinLevel(List<Element> elements)
	{
		// An empty list yields 0 rather than Integer.MAX_VALUE.
		if (elements.size() == 0)
		{
			return 0;
		}

		int minLevel = Integer.MAX_VALUE;
		for (Element element : elements)
		{
			if (minLevel > element.getLevel())
			{
				minLevel = element.getLevel();
			}
		}

		return minLevel;
	}

	/**
	 * Height comes from parameter 22, rounded to one decimal. When that is 0 and unset, 38 is used
	 * and also stored as pending. Width comes from parameter 27 when set, otherwise from 78% of
	 * the height rounded; for example, 38 gives 29.64, which rounds to 30.
	 */
	private static FontMetrics2 getFontMetrics(LayoutNode node)
	{
		double f22 = getDefaultSize(22, node);

		if (f22 == 0 && !node.hasValue(22))
		{
			f22 = 38;
			node.setPendingValue(22, GeometryUtils.unitsToDegrees((double) 38));
		}

		double f27 = node.hasValue(27)
			? getDefaultSize(27, node)
			: MathHelper.round(f22 * 0.78);

		return new FontMetrics2(f22, f27);
	}

	private static double resolveSize(LayoutNode node, int param, double baseSize, double size)
	{
		if (!DoubleUtils.isNaN(size))
		{
			return size;
		}

		return node.hasValue(param) ? getDefaultSize(param, node) : baseSize * 0.56;
	}

	/**
	 * Parameters 22 and 27 keep one decimal; all others round to whole units.
	 */
	private static double getDefaultSize(int param, LayoutNode node)
	{
		return param == 22 || param == 27
			? MathHelper.round(GeometryUtils.degreesToUnits((double) node.getComputedValue(param)), 1)
			: MathHelper.round(GeometryUtils.degreesToUnits((double) node.getComputedValue(param)));
	}

	/**
	 * Returns the distance for indentation of child elements
	 *
	 * @param size the font size
	 */
	private static double getIndentStep(int size)
	{
		// Starts at 4.5 and adds 4.5 for each break the size exceeds, in order: size 12 gives 9,
		// size 20 gives 18, and size 28 or more gives 22.5.
		double indent = 4.5;
		int[] breaks = new int[] { 11, 15, 19, 27 };

		for (int b : breaks)
		{
			if (size > b)
			{
				indent += 4.5;
			}
			else
			{
				break;
			}
		}

		return indent;
	}

	/**
	 * The options are cast without a check, so this layout needs ShapeLayoutSettings as its
	 * options.
	 */
	private ShapeLayoutSettings getLayoutContext()
	{
		return (ShapeLayoutSettings)this.getOptions();
	}

	/**
	 * Holds the overflow flag for each axis; copyTo lets the loops refresh a single instance in
	 * place.
	 */
	private static class OverflowState extends PropertyBase
	{
		boolean widthOverflow;
		boolean heightOverflow;

		public OverflowState()
		{
		}

		public final boolean hasOverflow()
		{
			return this.widthOverflow || this.heightOverflow;
		}

		public void copyTo(OverflowState dest)
		{
			dest.widthOverflow = this.widthOverflow;
			dest.heightOverflow = this.heightOverflow;
		}

		public OverflowState copy()
		{
			OverflowState state = new OverflowState();
			this.copyTo(state);
			return state;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameAs(OverflowState other)
		{
			return other.widthOverflow == this.widthOverflow
				&& other.heightOverflow == this.heightOverflow;
		}

		@Override
		public int hashCode()
		{
			return HashUtil.combine(this.widthOverflow, this.heightOverflow);
		}

		@Override
		public boolean equals(Object obj)
		{
			// null is unequal, the same instance is equal, other types are unequal, and otherwise
			// both flags are compared.
			if (ObjectHelper.areSame(null, obj))
			{
				return false;
			}

			if (ObjectHelper.areSame(this, obj))
			{
				return true;
			}

			if (!(obj instanceof OverflowState))
			{
				return false;
			}

			return this.sameAs((OverflowState)obj);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object obj)
		{
			this.copyTo((OverflowState)obj);
		}
	}

	/**
	 * height holds the parameter 22 size and width the parameter 27 size, as getFontMetrics builds
	 * them; autoSized marks explicit source font heights.
	 */
	private static class FontMetrics2 extends PropertyBase
	{
		private double width;
		private double height;
		private boolean autoSized;

		public FontMetrics2()
		{
		}

		public final double getHeight()
		{
			return this.height;
		}

		public final double getWidth()
		{
			return this.width;
		}

		public final boolean isAutoSized()
		{
			return this.autoSized;
		}

		public final void setAutoSized(boolean value)
		{
			this.autoSized = value;
		}

		/**
		 * Takes height before width, the reverse of the field order.
		 */
		public FontMetrics2(double height, double width)
		{
			this.height = height;
			this.width = width;
			this.autoSized = false;
		}

		public void copyTo(FontMetrics2 dest)
		{
			dest.width = this.width;
			dest.height = this.height;
			dest.autoSized = this.autoSized;
		}

		public FontMetrics2 copy()
		{
			FontMetrics2 metrics = new FontMetrics2();
			this.copyTo(metrics);
			return metrics;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameAs(FontMetrics2 other)
		{
			return other.width == this.width
				&& other.height == this.height
				&& other.autoSized == this.autoSized;
		}

		@Override
		public int hashCode()
		{
			return HashUtil.combine(this.width, this.height, this.autoSized);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectHelper.areSame(null, obj))
			{
				return false;
			}

			if (ObjectHelper.areSame(this, obj))
			{
				return true;
			}

			if (!(obj instanceof FontMetrics2))
			{
				return false;
			}

			return this.sameAs((FontMetrics2)obj);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object obj)
		{
			this.copyTo((FontMetrics2)obj);
		}
	}
}
