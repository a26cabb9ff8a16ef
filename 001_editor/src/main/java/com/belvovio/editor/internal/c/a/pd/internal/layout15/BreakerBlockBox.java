/*
 * Sizes and paints a block box built from a Button node. The sizing values are the fields
 * availableWidth2, contentHeight and offsetX, plus fitsContent. computeBaseline fills
 * availableWidth2 and contentHeight, and setTop(0) sets fitsContent; until then they keep their
 * zero or false starting values. createFragment turns them into contentOffset and a stored
 * fragment. buildLayout reads those fields and the fragment's baseline to size an annotation node,
 * an attribute node and a text holder. layoutChildren lays out the child boxes and, once
 * buildLayout has created the painter, attaches the text holder to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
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
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class BreakerBlockBox extends com.belvovio.editor.internal.c.a.pd.internal.layout15.BlockBox
{
	/**
	 * Attribute node created by buildLayout; layoutChildren removes it from the text container
	 * once the painter exists.
	 */
	private ApsAttributeNode layoutStyle = null;
	private BorderInsets margin;
	private com.belvovio.editor.internal.c.a.pd.internal.border.BoxPadding padding;
	/**
	 * Height minus the vertical margin total, clamped at 0; set by computeBaseline.
	 */
	private int availableWidth2 = 0;
	private int contentHeight = 0;
	/**
	 * Set to true by setTop(0); nothing shown sets it back to false.
	 */
	private boolean fitsContent = false;
	private int offsetX = 0;
	
	public BreakerBlockBox(com.belvovio.editor.internal.c.a.pd.internal.fo.Button button)
	{
		super(button);
	}
	
	@Override
	public void initialize()
	{
		super.initialize();
		// createFragment checks these two for null before using them.
		margin = getSpacing();
		padding = getBorderSpacing();
	}
	
	@Override
	protected LayoutFragment createFragment(LayoutConstraints constraints)
	{
		// Half the gap between availableWidth2 and the right padding, truncated: 101 and 20 give
		// 81 / 2 = 40. It is negative when the padding is larger.
		offsetX = (availableWidth2 - getPaddingRight()) / 2;
		if (!(fitsContent)
				&& offsetX > 0)
		{
			contentOffset += offsetX;
		}
		// Starts from the height; for auto width it adds vertical margin and top/bottom padding,
		// e.g. 30 + (4+4) + (2+2) = 42.
		int inlineSize = super.getHeight();
		if (isAutoWidth())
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
		else
		{
			// With a fixed width and fitsContent, the whole availableWidth2 is added instead of
			// the half-gap used above.
			if (fitsContent)
			{
				contentOffset += availableWidth2;
			}
		}
		// Replaces the accumulated offset, so the fragment's second argument, contentOffset -
		// inlineSize, becomes 0.
		if (getVerticalAlign() == 84 /*alignCenter*/ && !isAutoWidth())
		{
			contentOffset = inlineSize;
		}
		// Kept in the field because buildLayout reads its baseline.
		fragment = new LayoutFragment(contentOffset, contentOffset - inlineSize, inlineSize, inlineSize, getBorderStyle(), getVerticalAlign(), getForeground(), getFontSize(), constraints.getCurrentLine(), 0, 0);
		return fragment;
	}
	
	@Override
	public void setTop(int top)
	{
		super.setTop(top);
		// Only an exact zero sets the flag.
		if (top == 0)
		{
			fitsContent = true;
		}
	}
	
	@Override
	protected int computeBaseline(LayoutConstraints constraints)
	{
		{
			// E.g. height 50 with vertical margins of 10 gives 40; margins larger than the height
			// give 0.
			availableWidth2 = getHeight() - margin.getVerticalTotal(false, this);
			if (availableWidth2 < 0)
			{
				availableWidth2 = 0;
			}
			// The clamped width becomes the returned baseline and the content width used by
			// buildLayout.
			contentHeight = getWidth();
			if (contentHeight < 0)
			{
				contentHeight = 0;
			}
			return contentHeight;
		}
	}
	
	@Override
	public <T extends Object> void layoutChildren(NodeEnumerator<T> nodes, LayoutConstraints constraints)
	{
		// Children are collected before any is laid out, so the last child's box is known when the
		// layout loop sets flag 128.
		GenericList items = new GenericList();
		com.belvovio.editor.internal.c.a.pd.internal.layout14.Box lastChildBox = null;
		BlockFormatter lastBlock = null;
		SubBreakerPosition subBreaker = null;
		while (nodes.hasNext())
		{
			BlockFormatter child = nodes.next();
			BlockFormatter formatter = child;
			// Wrappers are unwrapped for collection, but the SubBreakerPosition test below uses
			// the original child.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
					.isInstanceOf(child, com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext.class))
			{
				formatter = child.unwrap();
			}
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(child, SubBreakerPosition.class))
			{
				if (subBreaker != null)
				{
					throw new SystemException2("Only one SubBreakerPosition allowed");
				}
				subBreaker = (SubBreakerPosition)child;
			}
			else if (formatter != null && !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(formatter, LayoutSorter.Marker.class))
			{
				items.addItem(formatter);
				lastChildBox = formatter.getBox();
				lastBlock = formatter;
			}
		}
		prepareChildren();
		updateBreakState(true, true, lastBlock == null || isClosing(lastBlock));
		Box lastBox = null;
		// When a sub-breaker was found, the collected items are not laid out here; the breaker is
		// resumed instead.
		if (subBreaker == null)
		{
			NodeEnumerator enumerator = new NodeEnumerator(new ListCursor(items));
			Box box;
			while ((box = enumerator.nextBox()) != null)
			{
				// Flag 128 is true only for the last collected child's box, under exact
				// positioning. After each box the flags are reset to base and 256 is set, so every
				// box after the first sees 256.
				constraints.setFlag(128, constraints.isExactPosition() && box == lastChildBox);
				box.layoutChildren(enumerator, constraints);
				constraints.setFlags(constraints.getBaseFlags());
				constraints.setFlag(256, true);
				lastBox = box;
			}
			// The painter exists only after buildLayout, so before that call the text holder is
			// not attached here.
			if (getPainter() != null)
			{
				getPainter().addChild(getPainterState());
				getTextContainer().remove(layoutStyle);
			}
		}
		else
		{
			((LayoutBreaker)subBreaker.getBreaker()).resume();
		}
		updateBreakState(false, true, lastBlock == null || isClosing(lastBlock));
		// Set when exact positioning is on and no box was laid out, which includes the sub-breaker
		// path.
		constraints.setFlag(128, constraints.isExactPosition() && lastBox == null);
	}
	
	@Override
	public ApsFrameNode buildLayout(ApsFrameNode frame)
	{
		// The nodes are built once; later calls return the existing text holder.
		if (getPainterState() == null)
		{
			setPainter(new ApsAnnotationNode(frame));
			layoutStyle = new ApsAttributeNode();
			layoutStyle.setFrame((com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode)getPainter());
			layoutStyle.setOffset(0);
			BoxAdjuster.applyStyle(layoutStyle, source.getStyle());
			BoxAdjuster.applyTitle(layoutStyle, source.getTitle());
			BoxAdjuster.applyLanguage(layoutStyle, source.getLanguage());
			// A floating box sizes from getWidth(); otherwise it uses the clamped contentHeight.
			// Margins and padding are added to the width.
			if (isFloating())
			{
				layoutStyle.setWidth(getWidth() + margin.getHorizontalTotal(false, this) + padding.left.getValue()
						+ padding.right.getValue());
				
			}
			else
			{
				layoutStyle.setWidth(contentHeight + margin.getHorizontalTotal(false, this) + padding.left.getValue()
						+ padding.right.getValue());
			}
			BoxAdjuster.setBoxType(layoutStyle, 212);
			if (isFloating())
			{
				BoxAdjuster.setOuterWidth(layoutStyle, getWidth() + margin.getLeftWidth(false, this)
						+ margin.getRightWidth(false, this));
				getPainter().setWidth(getWidth());
			}
			else
			{
				BoxAdjuster.setOuterWidth(layoutStyle, contentHeight + margin.getLeftWidth(false, this)
						+ margin.getRightWidth(false, this));
				getPainter().setWidth(contentHeight);
			}
			// Auto width uses the full height; otherwise availableWidth2, which already excludes
			// the vertical margins.
			if (isAutoWidth())
			{
				BoxAdjuster.setOuterHeight(layoutStyle, getHeight() + margin.getBottomWidth(false, this)
						+ margin.getTopWidth(false, this));
				getPainter().setHeight(getHeight());
			}
			else
			{
				BoxAdjuster.setOuterHeight(layoutStyle, availableWidth2 + margin.getBottomWidth(false, this)
						+ margin.getTopWidth(false, this));
				getPainter().setHeight(availableWidth2);
			}
			// The fragment's baseline shifts the Y offset unless there is no border style or its
			// kind is 14; this needs createFragment to have run.
			int adjust = 0;
			if (getBorderStyle() != null && getBorderStyle().getKind() != 14)
			{
				adjust = fragment.getBaseline();
			}
			layoutStyle.setAttribute(
					com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.OFFSET_X,
					margin.getLeft(false) + padding.left.resolve(this));
			layoutStyle.setAttribute(
					com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.OFFSET_Y,
					margin.getTop(false) + padding.top.resolve(this) + adjust);
			getPainter().setAttribute(com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.CLIP_CONTENT, Boolean.valueOf(true));
			BoxAdjuster.applyStyle(getPainter(), source.getStyle());
			BoxAdjuster.applyTitle(getPainter(), source.getTitle());
			BoxAdjuster.applyLanguage(getPainter(), source.getLanguage());
			BoxAdjuster.applyBorders(getPainter(), margin, false, false, false, false, this);
			BoxAdjuster.applyBorderInsets(getPainter(), margin, this);
			getPainter().setFixedLayout(hasFixedLayout());
			getPainter().setBounds(
					new com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2(0.0F, 0.0F,
							getWidth(), getHeight()));
			// The half-gap offset is applied only for a fixed width that is not fitsContent and
			// whose right padding is below availableWidth2.
			if (!(fitsContent || isAutoWidth() || getPaddingRight() >= availableWidth2))
			{
				getPainter().setOffset(offsetX);
			}
			// The text holder is registered in the text container so that layoutChildren can later
			// move it under the painter.
			setPainterState(new com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsTextHolder());
			getPainterState().setOffset(margin.getTopWidth(false, this));
			getPainterState().setAttribute(com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys.TEXT_CONTAINER, Boolean.valueOf(true));
			BoxAdjuster.applyStyle(getPainterState(), source.getStyle());
			BoxAdjuster.applyTitle(getPainterState(), source.getTitle());
			BoxAdjuster.applyLanguage(getPainterState(), source.getLanguage());
			getTextContainer().add(getPainterState());
			setContentNode(new com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode());
			getPainterState().setContext(getCanvasContext());
			applyAttributes(layoutStyle);
		}
		return getPainterState();
	}
}
