/*
 * Walks a node tree and multiplies positions, sizes, boxes, pen widths and optionally font sizes
 * by one scale factor. scaleNode sets the factor and then calls accept on the node, so each visit
 * callback sees that factor. Most callbacks replace a point or size with a newly built scaled
 * value, while pens, fonts, pattern bounds and matrices are changed in place. Alternates and
 * shading content are visited with the same visitor, so they are scaled by the same factor. A
 * scaled font is remembered for the life of the visitor and is not scaled again.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ColorBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ShadingBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.Map;

public class ScalingVisitor extends DrawingVisitor
{

	private float scale;
	private boolean scaleLineWidths;
	/**
	 * Used as a set of fonts already handled. It is never cleared, so a second scaleNode call on
	 * the same visitor leaves those fonts at their current size.
	 */
	private Map<Font2, Font2> scaledFonts = new HashMap<Font2, Font2>();

	// Scales by the ratio newScale / oldScale.
	public void scaleNode(ApsNode node, int oldScale, int newScale)
	{
		scaleNode(node, (double) newScale / oldScale);
	}

	public void scaleNode(ApsNode node, double newScale)
	{
		setScale((float) newScale);
		node.accept(this);
	}

	@Override
	public void visitPageStart(Page2 node)
	{
	}
	
	@Override
	public void visitCanvasStart(Canvas node)
	{
		if (node.getMatrix() != null)
		{
			scaleMatrix(node.getMatrix());
		}
		if (node.getSize() != null)
		{
			node.setSize(scaleSize(node.getSize()));
		}
		if (node.getAlternate() != null)
		{
			node.getAlternate().accept(this);
		}
	}

	/**
	 * Returns a new box and leaves the argument unchanged; (10, 20, 30, 40) at scale 0.5 becomes
	 * (5, 10, 15, 20).
	 */
	public RectangleF2 scaleBox(RectangleF2 box)
	{
		return new RectangleF2(box.getX() * getScale(), box.getY() * getScale(),
                box.getWidth() * getScale(), box.getHeight() * getScale());
	}

	@Override
	public void visitGlyphs(GlyphsNode node)
	{
		if (node.getAlternate() != null)
		{
			node.getAlternate().accept(this);
		}
		if (node.getMatrix() != null)
		{
			scaleMatrix(node.getMatrix());
		}
		if (node.getFont() != null)
		{
			scaleFont(node.getFont());
		}
		// The scaled point and offset are copied again before storing, so the node never shares an
		// instance with this visitor.
		node.setPosition(scalePoint(node.getPosition().copy()).copy());

		node.setTextOffset(scaleSize(node.getTextOffset().copy()).copy());
	}

	@Override
	public void visitPolyLineSegment(PolyLine node)
	{
		for (int i = 0; i < node.getPoints().size(); i++)
		{
			// Each list element is replaced in place at its own index, so the point count and
			// order stay the same.
			node.getPoints().set(i, scalePoint(((PointF2) node.getPoints().get(i)).copy()).copy());
		}
	}

	@Override
	public void visitBezierSegment(BezierSegment node)
	{
		// A new curve is built from scaled copies of all four points and then copied into the
		// node, so the old curve object is never changed.
		CubicBezier segment = new CubicBezier();

		segment.setFirstControlPoint(scalePoint(node.getCurve().getFirstControlPoint().copy()).copy());
		segment.setSecondControlPoint(scalePoint(node.getCurve().getSecondControlPoint().copy()).copy());
		segment.setEndPoint(scalePoint(node.getCurve().getEndPoint().copy()).copy());
		segment.setStartPoint(scalePoint(node.getCurve().getStartPoint().copy()).copy());

		node.setCurve(segment.copy());
	}

	@Override
	public void visitPathStart(GraphicsPath2 node)
	{
		if (node.getMatrix() != null)
		{
			scaleMatrix(node.getMatrix());
		}
		if (node.getPen() != null)
		{
			// Pen widths are scaled whenever a pen is present, whatever the setting of
			// scaleLineWidths; only font sizes depend on that flag.
			scalePen(node.getPen());
		}
		if (node.getBrush() != null)
		{
			scaleBrush(node.getBrush());
		}
		if (node.getAlternate() != null)
		{
			node.getAlternate().accept(this);
		}
	}

	@Override
	public void visitPathFigureStart(PathFigure node)
	{
		// Skip processing of inner segments.
		// It will be done by PolyLine/Bezier, etc.
	}

	@Override
	public void visitImage(ImageNode node)
	{
		if (node.getPixelInfo() != null)
		{
			node.setPixelInfo(scaleClip(node.getPixelInfo()));
		}
		node.setResources(scalePoint(node.getResources().copy()).copy());
		node.setSize(scaleSize(node.getSize().copy()).copy());
	}

	@Override
	public void visitBookmark(Bookmark2 node)
	{
		node.setPosition(scalePoint(node.getPosition().copy()).copy());
	}

	@Override
	public void visitOutlineItem(OutlineItem node)
	{
		node.setPosition(scalePoint(node.getPosition().copy()).copy());
	}
	
	@Override
	public void visitFormFieldText(TextField node)
	{
		node.setPosition(scalePoint(node.getPosition().copy()).copy());
		node.setSize(scaleSize(node.getSize().copy()).copy());
	}

	@Override
	public void visitFormFieldCheckbox(CheckBox node)
	{
		node.setPosition(scalePoint(node.getPosition().copy()).copy());
		// The checkbox size is one scalar, so it is multiplied directly instead of going through
		// scaleSize.
		node.setBoxSize(node.getBoxSize() * getScale());
	}

	@Override
	public void visitFormComboBox(ComboBox node)
	{
		node.setPosition(scalePoint(node.getPosition().copy()).copy());
	}

	@Override
	public boolean visitGroup(GroupNode node)
	{
		return true;
	}

	private ClipRegion scaleClip(ClipRegion clip)
	{
		return new ClipRegion(scaleBox(clip.getBounds().copy()).copy(), clip.getMode());
	}

	private void scaleMatrix(Matrix2 matrix)
	{
		matrix.scale(getScale(), getScale(), 1);

		matrix.scale(((float)(1.0 /getScale())), (float)(1.0 / getScale()),
                0);
	}

	// Each font is scaled only once.
	private void scaleFont(Font2 font)
	{
		if (scaledFonts.containsKey(font))
		{
			return;
		}

		scaledFonts.put(font, font);

		// The font is recorded even when scaleLineWidths is false, so turning the flag on later
		// does not scale a font that was already seen.
		if (scaleLineWidths)
		{
			font.setSize(font.getSize() * getScale());
		}
	}

	private void scaleBrush(Brush2 brush)
	{
		// Only ColorBrush instances are handled; any other brush returns at once, which also ends
		// the recursion on base brushes.
		ColorBrush p = TypeHelper.<ColorBrush>asType(brush, ColorBrush.class);
		if (p == null)
		{
			return;
		}

		scaleBrush(((ColorBrush) brush).getBaseBrush());
		// Pattern brushes have their bounds rebuilt through scaleBox, and shading brushes have
		// their origin scaled and their content tree visited with this visitor; other type codes
		// change nothing beyond the base brush.
		switch (brush.getBrushType())
		{
			case 3:
				{
					PatternBrush pb = (PatternBrush) brush;
					pb.setBounds(scaleBox(pb.getBounds().copy()).copy());
					break;
				}
			case 5:
				{
					ShadingBrush sb = (ShadingBrush) brush;
					sb.setOrigin(scalePoint(sb.getOrigin().copy()).copy());
					sb.getContentNode().accept(this);
					break;
				}
			default:
				break;
		}
	}

	private void scalePen(Pen2 pen)
	{
		pen.setWidth(pen.getWidth() * getScale());
	}

	private PointF2 scalePoint(PointF2 node)
	{
		// Builds a new point, so callers store the result through a setter; the point passed in is
		// not changed.
		return new PointF2(node.getX() * getScale(), node.getY() * getScale());
	}

	private Size2 scaleSize(Size2 size)
	{
		return new Size2(size.getWidth() * getScale(), size.getHeight() * getScale());
	}

	public boolean isScaleLineWidths()
	{
		return scaleLineWidths;
	}

	public void setScaleLineWidths(boolean value)
	{
		scaleLineWidths = value;
	}

	private float getScale()
	{
		return scale;
	}

	private void setScale(float value)
	{
		scale = value;
	}
}
