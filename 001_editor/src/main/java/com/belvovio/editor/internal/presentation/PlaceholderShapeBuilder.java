/*
 * Creates a layout slide for a master slide on demand and adds placeholder auto shapes to it.
 * getOrCreateLayoutSlide must run before addShape, because addShape adds shapes to layoutSlide
 * directly. Bounds, text style and anchor set through the pending setters are used by the next
 * shape addShape creates and are then cleared. addShape also looks for a master placeholder of a
 * matching type; applyPlaceholderFormat then copies that placeholder's first paragraph and portion
 * formats onto a portion. The scale factors compare the slide size in points with 720 by 540.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Builds placeholder shapes on a generated layout slide of a master slide.
/// </summary>
class PlaceholderShapeBuilder
{
	private IMasterSlide masterSlide;
	private byte layoutType;
	private LayoutSlide layoutSlide = null;
	/**
	 * Incremented once for each shape created, and used both in the shape name and in the
	 * placeholder data.
	 */
	private long shapeCounter = 0;
	private AutoShape currentShape;
	private boolean hasPendingBounds = false;
	private PointD2 pendingOffset = new PointD2();
	private PointD2 pendingExtent = new PointD2();
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private AutoShape matchedPlaceholder;
	private TextFrame placeholderTextFrame;
	private TextStyle pendingTextStyle;
	/**
	 * A value of -1 means no anchor is pending.
	 */
	private byte pendingAnchor = -1;

	final void setLayoutType(byte value)
	{
		this.layoutType = value;
	}

	public final float getScaleX()
	{
		return scaleX;
	}

	public final float getScaleY()
	{
		return scaleY;
	}

	final LayoutSlide getOrCreateLayoutSlide(String layoutName)
	{
		// The slide is created only once; later calls return that same slide and ignore
		// layoutName.
		if (layoutSlide == null)
		{
			LayoutSlide newSlide = new LayoutSlide(masterSlide, layoutType);
			layoutSlide = newSlide;

			newSlide.getSlideData().setDefaults(((Presentation)masterSlide.getPresentation()).getPresentationData().getDefaults());
			newSlide.setName(layoutName);
			newSlide.getSlideData().setEnabled(true);
			GroupShape group = newSlide.groupShape;
			// The group's position, extent, offset and child transform all start at zero, using
			// copies so the shared ZERO instance is never handed out.
			group.getTransformData().setPosition(PointD2.ZERO.copy());
			group.setExtent(PointD2.ZERO.copy());
			group.setOffset(PointD2.ZERO.copy());
			group.setChildTransform(PointD2.ZERO.copy());

			group.setAlternativeText("");
			group.setName("");
		}

		return layoutSlide;
	}

	final AutoShape addShape(String name, byte pType, byte pIdx, byte pSize)
	{
		boolean canAdd = true;
		// The lookup uses pSize, compared against the type of each master placeholder.
		matchedPlaceholder = this.findPlaceholder(pSize);
		if (matchedPlaceholder != null)
		{
			placeholderTextFrame = matchedPlaceholder.getInternalTextFrame();
			// resultShape holds the matched master placeholder, not the new shape that is created
			// below.
			resultShape = matchedPlaceholder;
		}
		else
		{
			// Without a match, pSize values 4, 5 and 6 block creation. addShape then clears its
			// state and returns null, and any pending values stay in place for the next call.
			switch (pSize)
			{
				case 4:
				case 5:
				case 6:
					canAdd = false;
					break;
			}
		}

		if (canAdd)
		{
			// The counter is raised before it is used, so the first shape is named name plus " 1"
			// and gets 0 in the placeholder data. In general (counter & 0xffffffff) - 1, masked
			// again, gives counter - 1; for example, 3 gives 2.
			shapeCounter++;

			currentShape = ((ShapeCollection)layoutSlide.groupShape.getShapes()).createAutoShape();
			// Defaults are reset before the pending bounds are applied, so the bounds are not
			// overwritten.
			currentShape.resetDefaults();
			if (hasPendingBounds)
			{
				currentShape.getTransformData().setPosition(pendingOffset.copy());
				currentShape.setExtent(pendingExtent.copy());
				// The bounds are consumed here, so they apply to exactly one shape.
				hasPendingBounds = false;
			}

			currentShape.setAlternativeText("");
			currentShape.setName(StringHelper.concat(new String[]{name, " ", InvariantConverter.toInvariantString(shapeCounter)}));
			currentShape.setPlaceholderData(pType, pIdx, pSize, (shapeCounter & 0xffffffffL) - 1L & 0xffffffffL, false);
			currentShape.getAutoShapeLock().setGroupingLocked(true);
			currentShape.addTextFrame("");
			// The frame is created with empty text and then emptied of paragraphs, so the shape
			// starts with no paragraphs.
			currentShape.getTextFrame().getParagraphs().clear();

			if (pendingTextStyle != null)
			{
				((TextStyle)currentShape.getTextFrame().getTextFrameFormat().getTextStyle()).copyStyleFrom(pendingTextStyle);
				pendingTextStyle = null;
			}

			if (pendingAnchor != -1)
			{
				currentShape.getTextFrame().getTextFrameFormat().setAnchoringType(pendingAnchor);
				pendingAnchor = -1;
			}

			return currentShape;
		}

		currentShape = null;
		placeholderTextFrame = null;
		resultShape = null;
		return null;
	}

	public AutoShape resultShape;

	PlaceholderShapeBuilder(IMasterSlide master, byte lType)
	{
		masterSlide = master;
		layoutType = lType;
		computeScale();
	}

	private void computeScale()
	{
		// Each factor is the slide size over a 720 by 540 point base. For example, a 960 by 540
		// slide gives scaleX 1.333 and scaleY 1.0.
		scaleX = ((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInPoints().getWidth() / 720.0F;
		scaleY = ((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInPoints().getHeight() / 540.0F;
	}

	private AutoShape findPlaceholder(byte phType)
	{
		Iterator iterator = masterSlide.getShapes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				AutoShape a = TypeHelper.asType((IShape)iterator.next(), AutoShape.class);
				// The first auto shape on the master whose placeholder type equals phType is
				// returned; shapes of any other type are skipped.
				if (a != null && a.getPlaceholder() != null && a.getPlaceholder().getType() == phType)
				{
					return a;
				}
			}
			return null;
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	final void applyPlaceholderFormat(Portion p)
	{
		// Nothing is copied unless addShape matched a master placeholder.
		if (placeholderTextFrame == null)
		{
			return;
		}

		((ParagraphFormat)p.getParentParagraph().getParagraphFormat()).copyFormatFrom((ParagraphFormat)placeholderTextFrame.getParagraphs().get_Item(0).getParagraphFormat());
		// The portion format comes from the first portion of the first paragraph, or else from
		// that paragraph's end portion format. If neither exists, only the paragraph format is
		// copied.
		if (placeholderTextFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0)
		{
			((PortionFormat)p.getPortionFormat()).copyPortionFormatFrom((BasePortionFormat)(PortionFormat)placeholderTextFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat());
		}
		else if (((Paragraph)placeholderTextFrame.getParagraphs().get_Item(0)).getEndParagraphPortionFormat() != null)
		{
			((PortionFormat)p.getPortionFormat()).copyPortionFormatFrom((BasePortionFormat)(PortionFormat)((Paragraph)placeholderTextFrame.getParagraphs().get_Item(0)).getEndParagraphPortionFormat());
		}
	}

	public final void setPendingBounds(double x, double y, double w, double h)
	{
		// The values are stored as an offset point and an extent point and are applied by the next
		// addShape call that creates a shape.
		pendingOffset = new PointD2(x, y);
		pendingExtent = new PointD2(w, h);
		hasPendingBounds = true;
	}

	public final void setPendingTextStyle(TextStyle textStyle)
	{
		pendingTextStyle = textStyle;
	}

	public final void setPendingAnchor(byte anchor)
	{
		pendingAnchor = anchor;
	}
}
