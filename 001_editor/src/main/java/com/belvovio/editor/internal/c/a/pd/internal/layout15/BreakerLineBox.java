/*
 * Sizes and paints a box for a TextArea node. Its size comes either from its own dimensions or
 * from the row and column counts read in initialize. computeBaseline sets contentWidth3, the
 * vertical extent, and contentHeight, the horizontal extent. When neither dimension is usable,
 * contentHeight comes from the column count and the average width of a sample alphabet in the
 * node's font. createFragment, setTop and buildLayout read these fields, so computeBaseline has to
 * run first for them to be non-zero. Child layout collects the child formatters, lays them out or
 * resumes a single sub-breaker, and attaches the text holder once buildLayout has created the
 * painter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutSorter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.SubBreakerPosition;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class BreakerLineBox extends com.belvovio.editor.internal.c.a.pd.internal.layout15.BlockBox
{
	// Reference text used to estimate the average character width
	private static final String sampleAlphabet = "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ ";
	
	public BreakerLineBox(com.belvovio.editor.internal.c.a.pd.internal.fo.TextArea node)
	{
		super(node);
	}
	
	private com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAttributeNode properties;
	private BorderInsets margin;
	private com.belvovio.editor.internal.c.a.pd.internal.border.BoxPadding padding;
	/**
	 * Vertical extent, set by computeBaseline.
	 */
	private int contentWidth3;
	/**
	 * Horizontal extent, set by computeBaseline.
	 */
	private int contentHeight;
	private int offsetX;
	/**
	 * Font measurer, fetched lazily by getInnerBox.
	 */
	private TextMeasurer2 innerBox;
	private com.belvovio.editor.internal.c.a.pd.internal.fo.TextArea context;
	private boolean autoSize;
	private int spacing2;
	private int lineHeight2;
	
	@Override
	public void initialize()
	{
		super.initialize();
		context = (com.belvovio.editor.internal.c.a.pd.internal.fo.TextArea)source;
		autoSize = context.isAutoSize();
		// spacing2 holds the row count and lineHeight2 the column count.
		spacing2 = context.getRowCount();
		lineHeight2 = context.getColumnCount();
		margin = getSpacing();
		padding = getBorderSpacing();
	}
	
	@Override
	protected LayoutFragment createFragment(LayoutConstraints constraints)
	{
		// Margins and padding are added only for auto width or autoSize.
		int inlineSize = 0;
		if (isAutoWidth() || autoSize)
		{
			if (margin != null)
			{
				inlineSize += margin.getVerticalTotal(false, this);
			}
			if (padding != null)
			{
				inlineSize += padding.top.getValue() + padding.bottom.getValue();
			}
		}
		// Auto-sized example: margins 3+3, padding 1+1 and contentWidth3 40 give 48, and
		// contentOffset becomes 48, so the fragment's second argument is 0.
		if (autoSize)
		{
			inlineSize += contentWidth3;
			contentOffset = inlineSize;
		}
		else
		{
			// Half of contentWidth3 minus the right padding, truncated; it is added only under
			// fixedLayout and when positive.
			offsetX = (contentWidth3 - getPaddingRight()) / 2;
			if (fixedLayout && offsetX > 0)
			{
				contentOffset += offsetX;
			}
			inlineSize += contentWidth3;
			// Neither auto width nor fixed layout adds the full contentWidth3 to the offset.
			if (!isAutoWidth() && !fixedLayout)
			{
				contentOffset += contentWidth3;
			}
		}
		fragment = new LayoutFragment(contentOffset, contentOffset - inlineSize, inlineSize, inlineSize, getBorderStyle(), getVerticalAlign(), getForeground(), getFontSize(), constraints.getCurrentLine(), 0, 0);
		// Other alignment values keep the fragment's default baseline.
		switch (getVerticalAlign())
		{
			case 14: // baseline at top of fragment
				if (margin != null)
					fragment.setBaseline(margin.getTop(false));
				break;
			case 84: // baseline at center
				fragment.setBaseline(inlineSize / 2);
				break;
		}
		return fragment;
	}
	
	@Override
	public void setTop(int top)
	{
		// Only without autoSize and fixedLayout is the given top ignored and computed from font
		// metrics. For example, line height 20, ascent 12 and descent 4 give (20 - 12 + 4) / 2 +
		// 12 = 18.
		if (autoSize || fixedLayout)
		{
			super.setTop(top);
		}
		else
		{
			super.setTop((context.getLineMetrics().getLineHeight(this) - getInnerBox().getAscent() + getInnerBox().getDescent()) / 2 + getInnerBox().getAscent());
		}
	}
	
	@Override
	protected int computeBaseline(LayoutConstraints constraints)
	{
		if (isAutoWidth())
		{
			// Auto width: rows times line height, e.g. 3 × 16 = 48.
			contentWidth3 = spacing2 * context.getLineMetrics().getLineHeight(this);
		}
		else
		{
			contentWidth3 = getHeight();
			// The vertical margins are subtracted, clamped at 0, only when getPaddingTop() returns
			// 220.
			if (getPaddingTop() == 220)
			{
				contentWidth3 -= margin.getVerticalTotal(false, this);
				if (contentWidth3 < 0)
				{
					contentWidth3 = 0;
				}
			}
		}
		// The box's own width is used unless it is floating, or its spec is a BorderSpec with a
		// max width of 0.
		if (!isFloating()
				&& (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
						.isInstanceOf(specProvider.getSpec(this),
								com.belvovio.editor.internal.c.a.pd.internal.styles.BorderSpec.class)
						|| constraints.getMaxWidth() != 0))
		{
			contentHeight = getWidth();
			if (getPaddingTop() == 220)
			{
				contentHeight -= margin.getHorizontalTotal(false, this);
				if (contentHeight < 0)
				{
					contentHeight = 0;
				}
			}
		}
		else
		{
			// Columns times the alphabet's measured width over its 53 characters: 40 columns and
			// 530 units give 40 * 530 / 53 = 400. Multiplying first avoids losing precision to
			// integer division.
			contentHeight = (lineHeight2 * getInnerBox().measureWidth(sampleAlphabet)) / sampleAlphabet.length();
		}
		return contentHeight;
	}
	
	private TextMeasurer2 getInnerBox()
	{
		// The first call looks up the measurer for the node's font through the document's font
		// cache; later calls reuse it.
		if (innerBox == null)
		{
			innerBox = context.getDocument().getServices().getFontCache().getMeasurer(context.getFont());
		}
		return innerBox;
	}
	
	@Override
	public <T extends Object> void layoutChildren(NodeEnumerator<T> nodes, LayoutConstraints constraints)
	{
		// Collects the non-marker children, remembering the last one's box for flag 128 during
		// layout.
		GenericList items = new GenericList();
		com.belvovio.editor.internal.c.a.pd.internal.layout14.Box lastChildBox = null;
		BlockFormatter lastBlock = null;
		SubBreakerPosition subBreaker = null;
		while (nodes.hasNext())
		{
			BlockFormatter child = nodes.next();
			BlockFormatter formatter = child;
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
					.isInstanceOf(child, com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext.class))
			{
				formatter = child.unwrap();
			}
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(child, SubBreakerPosition.class))
			{
				// A second SubBreakerPosition among the children throws.
				if (subBreaker != null)
				{
					throw new SystemException2("Only one SubBreakerPosition allowed");
				}
				subBreaker = (SubBreakerPosition)child;
			}
			else if (formatter != null && !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
					.isInstanceOf(formatter, LayoutSorter.Marker.class))
			{
				items.addItem(formatter);
				lastChildBox = formatter.getBox();
				lastBlock = formatter;
			}
		}
		prepareChildren();
		updateBreakState(true, true, lastBlock == null || isClosing(lastBlock));
		Box lastBox = null;
		// Without a sub-breaker, each box is laid out in turn; flags are reset to base after each
		// and 256 is set for the boxes that follow.
		if (subBreaker == null)
		{
			NodeEnumerator enumerator = new NodeEnumerator(new ListCursor(items));
			Box box;
			while ((box = enumerator.nextBox()) != null)
			{
				constraints.setFlag(128, constraints.isExactPosition() && box == lastChildBox);
				box.layoutChildren(enumerator, constraints);
				constraints.setFlags(constraints.getBaseFlags());
				constraints.setFlag(256, true);
				lastBox = box;
			}
			// Before buildLayout there is no painter, so the text holder is not attached here.
			if (getPainter() != null)
			{
				getPainter().addChild(getPainterState());
				getTextContainer().remove(properties);
			}
		}
		else
		{
			((LayoutBreaker)subBreaker.getBreaker()).resume();
		}
		updateBreakState(false, true, lastBlock == null || isClosing(lastBlock));
		constraints.setFlag(128, constraints.isExactPosition() && lastBox == null);
	}
	
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode buildLayout(
			com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode frame)
	{
		// The nodes are built once; later calls return the existing holder.
		if (getPainterState() == null)
		{
			setPainter(new ApsAnnotationNode(frame));
			properties = new ApsAttributeNode();
			properties.setFrame((com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode)getPainter());
			properties.setOffset(0);
			BoxAdjuster.applyStyle(properties, source.getStyle());
			BoxAdjuster.applyTitle(properties, source.getTitle());
			BoxAdjuster.applyLanguage(properties, source.getLanguage());
			// The attribute node gets the same lazily fetched font measurer that computeBaseline
			// used.
			BoxAdjuster.applyFont(properties, getInnerBox());
			properties.setWidth(contentHeight + margin.getHorizontalTotal(false, this) + padding.left.getValue()
					+ padding.right.getValue());
			BoxAdjuster.setBoxType(properties, 207);
			BoxAdjuster.setOuterWidth(properties, contentHeight + margin.getLeftWidth(false, this)
					+ margin.getRightWidth(false, this));
			// Margins are added to the outer height only when getPaddingTop() is 220 or the width
			// is auto.
			if (!(getPaddingTop() == 220 || (isAutoWidth())))
			{
				BoxAdjuster.setOuterHeight(properties, contentWidth3);
			}
			else
			{
				BoxAdjuster.setOuterHeight(properties, contentWidth3 + margin.getBottomWidth(false, this)
						+ margin.getTopWidth(false, this));
			}
			
			int adjust = 0;
			// The Y offset includes the fragment's baseline unless there is no border style or its
			// kind is 14.
			if (getBorderStyle() != null && getBorderStyle().getKind() != 14)
			{
				adjust = fragment.getBaseline();
			}
			properties.setAttribute(
					com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.OFFSET_X,
					margin.getLeft(false) + padding.left.resolve(this));
			properties.setAttribute(
					com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.OFFSET_Y,
					margin.getTop(false) + padding.top.resolve(this) + adjust);
			getPainter().setAttribute(com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.CLIP_CONTENT, Boolean.valueOf(true));
			BoxAdjuster.applyStyle(getPainter(), source.getStyle());
			BoxAdjuster.applyTitle(getPainter(), source.getTitle());
			BoxAdjuster.applyLanguage(getPainter(), source.getLanguage());
			BoxAdjuster.applyBorders(getPainter(), margin, false, false, false, false, this);
			// The painter's width includes horizontal margins and left/right padding around
			// contentHeight.
			getPainter().setWidth(contentHeight + margin.getHorizontalTotal(false, this) + padding.left.getValue()
					+ padding.right.getValue());
			getPainter().setFixedLayout(hasFixedLayout());
			getPainter().setBounds(
					new com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2(0.0F, 0.0F,
							getWidth(), getHeight()));
			// offsetX is set only in createFragment's non-autoSize branch, so with autoSize it
			// keeps its earlier value, which starts at 0.
			if (!(isAutoWidth() || getPaddingRight() >= contentWidth3))
			{
				getPainter().setOffset(offsetX);
			}
			// The text holder is offset by the top margin and added to the text container, from
			// which layoutChildren moves it under the painter.
			setPainterState(new com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsTextHolder());
			getPainterState().setOffset(margin.getTopWidth(false, this));
			getPainterState().setAttribute(com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.TEXT_CONTAINER, Boolean.valueOf(true));
			BoxAdjuster.applyStyle(getPainterState(), source.getStyle());
			BoxAdjuster.applyTitle(getPainterState(), source.getTitle());
			BoxAdjuster.applyLanguage(getPainterState(), source.getLanguage());
			getTextContainer().add(getPainterState());
			setContentNode(new com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode());
			getPainterState().setContext(getCanvasContext());
			applyAttributes(properties);
		}
		return getPainterState();
	}
}
