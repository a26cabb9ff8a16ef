/*
 * Computes a paragraph's bounding rectangle in its text frame's coordinates. Text in a table cell
 * is laid out against the cell's inner width and offset by the frame's effective margins. Other
 * text is fitted to its shape and moved through the frame transform.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ParagraphBounds implements ElementSource
{
	public final Paragraph paragraph;
	
	public ParagraphBounds(Paragraph paragraph)
	{
		if (paragraph == null)
		{
			// Rejecting null here lets getStyleSheet use the paragraph without checks.
			throw new ArgumentNullException("paragraph");
		}
		
		this.paragraph = paragraph;
	}
	
	@Override
	public final RectangleF2 getStyleSheet()
	{
		TextFrame frame = paragraph.getOwnerCollection().getParentTextFrame();
		TextLayoutContext layoutContext = frame.layoutContext;
		if (TypeHelper.isInstance2(TypeHelper.asType(frame, ParentProvider.class).getParent_Immediate(), Cell.class))
		{
			Cell cell = TypeHelper.asType(TypeHelper.asType(frame, ParentProvider.class).getParent_Immediate(), Cell.class);
			
			// Layout width is the cell width minus its left and right margins, and the context
			// must be moved before the paragraph metrics are read.
			layoutContext.moveTo(new PointF3((float) (cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), 0), null);
			BoundsF bounds = layoutContext.getParagraphMetrics(paragraph).getBounds();
			ITextFrameFormatEffectiveData effective = frame.getTextFrameFormat().getEffective();
			float x = (float)effective.getMarginLeft();
			float y = (float)effective.getMarginTop();
			
			return new RectangleF2(bounds.location.x + x, bounds.location.y + y, bounds.size.width, bounds.size.height);
		}
		else
		{
			TextStyleState state = new TextStyleState();
			RectangleF2 rect = new RectangleF2();
			// Single-element arrays carry the out-values of fitTextToShape and are copied back
			// into the locals before use.
			TextStyleState[] states = new TextStyleState[] { state };
			RectangleF2[] rects = new RectangleF2[] { rect };
			TextFrameLayout2.fitTextToShape(layoutContext, states, rects, null);
			// copy the out-parameters back into the local state
			states[0].copyTo(state);
			rects[0].copyTo(rect);
			
			TextFrameFormat textFormat = frame.textFrameFormat;
			RectangleF3 insets = frame.getBodyLayout().getInsets();
			Matrix2 transform = TextFrameLayout2.computeTransform(state.toSnapshot().getGeometry(), rect.copyRect(), insets.duplicate(), textFormat.getAnchoringMode(), textFormat.getRotationAngle(), textFormat.getWrapText(), textFormat.getVerticalMode());
			
			PointF3 pt = state.origin.copy();
			// On each axis the text origin is mapped as scale times (offset minus origin), and the
			// result is then added to the paragraph location.
			pt.x = transform.getScaleX() * (transform.getOffsetX() - pt.x);
			pt.y = transform.getScaleY() * (transform.getOffsetY() - pt.y);
			
			BoundsF bounds = layoutContext.getParagraphMetrics(paragraph).getBounds();
			PointF3 pLocation = bounds.location.copy();
			PointF3.add(pLocation, pt).copyTo(pLocation);

			// A negative scale mirrors the axis, so the box is flipped to keep its width positive.
			// Example: scale X of -1, location x of 10 and width 30 give x = -40.
			if (transform.getScaleX() < 0)
				pLocation.x = -pLocation.x - bounds.size.width;
			if (transform.getScaleY() < 0)
				pLocation.y = -pLocation.y - bounds.size.height;
			
			return new RectangleF2(pLocation.x, pLocation.y, bounds.size.width, bounds.size.height);
		}
	}
}
