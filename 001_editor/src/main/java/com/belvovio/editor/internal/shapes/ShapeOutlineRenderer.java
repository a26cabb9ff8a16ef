/*
 * A layout item that draws a font-based symbol at a fixed size. With empty bounds the symbol is
 * added directly at the target size. Otherwise it is built at the font's box size and placed
 * inside two nested groups: the outer one moves it to the drawing position, and the inner one maps
 * the bounds rectangle onto the target size.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.net.system.drawing.GlyphFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.net.system.text.CharacterStyle;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FontFile;
import com.belvovio.editor.internal.pdf.content.FontMetricsUtil;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.shapes.render.vector.UnitConverter;
import com.belvovio.editor.internal.shapes.render.vector.VectorElement;

class ShapeOutlineRenderer extends LayoutItem2
{
	private CharacterStyle style;
	private RectF bounds;
	private SizeF2 size;

	public ShapeOutlineRenderer(CharacterStyle style, RectF bounds, SizeF2 size)
	{
		this.bounds = bounds;

		// The baseline equals the full height, so the item rests on its bottom edge.
		this.height = size.getHeight();
		this.width = size.getWidth();
		this.baseline = height;
		this.style = style;
		this.size = size;
	}

	@Override
	public void draw(DrawingGroup parent, PointF2 offset) throws Exception
	{
		// символы рисуются в системе координат <нижний левый угол>
		PointF2 symbolPoint = new PointF2(offset.getX(), offset.getY() - this.size.getHeight());

		if (bounds.isEmpty())
		{
			parent.add(FontFile.create(symbolPoint, this.size, style));
		}
		else
		{
			GlyphFont font = GlyphFont.create(style);
			try
			{

				// The font box dimensions are converted into points so that the symbol is created
				// at its natural box size.
				float fontBoxWidth = (float)UnitConverter.convert(font.getBoxWidth(),
					FontMetricsUtil.getPointUnit());

				float fontBoxHeight = (float)UnitConverter.convert(font.getBoxHeight(),
					FontMetricsUtil.getPointUnit());

				FontFile symbol = FontFile.create(
					new PointF2(0.0F, 0.0F),
					new SizeF2(fontBoxWidth, fontBoxHeight), style);

				DrawingGroup wrapper = new DrawingGroup();
				Matrix2 moveMatrix = new Matrix2(1, 0, 0, 1, symbolPoint.getX(), symbolPoint.getY());
				wrapper.setTransform(moveMatrix);

				// The inner group scales by size divided by bounds on each axis and offsets by the
				// negated bounds origin; for example, bounds 200 wide and size 50 wide scale x by
				// 0.25. A path of the bounds rectangle is added before the symbol.
				DrawingGroup scale = new DrawingGroup();
				scale.add(PathNode.fromRect(bounds));

				Matrix2 scaleMatrix = new Matrix2();
				scaleMatrix.scale(this.size.getWidth() / bounds.getWidth(), this.size.getHeight() / bounds.getHeight());
				scaleMatrix.translate(-bounds.getX(), -bounds.getY());
				scale.setTransform(scaleMatrix);

				scale.add(symbol);

				wrapper.add((VectorElement)scale);
				parent.add((VectorElement)wrapper);
			}
			finally
			{
				// The glyph font is released in every case, including when building the groups
				// throws.
				if (font != null)
				{
					font.release();
				}
			}
		}
	}
}
