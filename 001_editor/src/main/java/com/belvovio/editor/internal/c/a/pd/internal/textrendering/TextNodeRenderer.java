/*
 * Renders one SVG text node glyph by glyph and computes the box that encloses it. getGlyphs lazily
 * builds one TextGlyph per character of the node value. render and computeBounds read the glyphs
 * field directly, so getGlyphs must run before either of them. render sets the font and gives each
 * visible glyph a matrix that translates it to (x, y) and rotates it by its height field. It then
 * draws the fill as text and the stroke as outlines taken from the font file, following the paint
 * order. getBounds caches the union of per-glyph boxes once at least one visible glyph exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.fontparsing.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.fontparsing.GlyphDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.fontparsing.GlyphReader;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.TextGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.nodecontext.NodeRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.geometryutils.RectangleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CharExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class TextNodeRenderer extends SvgNodeRenderer<Text>
{
	// The horizontal and vertical scale factor
	private static final float FONT_SCALE = 20480.0f;
	/**
	 * render maps each paint-order keyword to its index here: 0 draws the fill and 1 draws the
	 * stroked outline, while any other index, including "markers", draws nothing.
	 */
	private static final KeywordTable PAINT_PROPERTIES = new KeywordTable("fill", "stroke", "markers");
	/**
	 * Stays null until the first getGlyphs call; this class never rebuilds it, so a later change
	 * to the node value is not picked up.
	 */
	private GenericList<TextGlyph> glyphs;
	/**
	 * Stays null while computeBounds finds no visible glyph, so that empty case is computed again
	 * on every getBounds call.
	 */
	private Rectangle2 bounds = null;

	/** 
	 Initializes a new instance of the <see cref="TextNodeRenderer"/> class.
	 
	 @param textNode
	 @param context
	*/
	public TextNodeRenderer(Text textNode, NodeRenderingContext context)
	{
		super(textNode, context);
	}

	@Override
	public GenericList<TextGlyph> getGlyphs()
	{
		if (glyphs == null)
		{
			char[] chars = StringExtensions.toCharArray(getNode().getNodeValue());

			glyphs = new GenericList<TextGlyph>(chars.length);

			for (char c : chars)
			{
				glyphs.addItem(new TextGlyph(this, c));
			}
		}
		return glyphs;
	}

	@Override
	public void render(RenderContext2 context)
	{
		// Pairs with the final restore so that the font settings and glyph transforms set below do
		// not carry over to later drawing.
		context.getRenderer().save();

		context.getRenderer().getGraphics().setFont(getContext3().getFontState().getFont());
		context.getRenderer().getGraphics().setFontSize(getContext3().getFontState().getFontSize());
		context.getRenderer().getGraphics().setFontStyle(getContext3().getFontState().getFontStyle());

		GenericList<CSSPrimitiveValue> cssValues = new GenericList<CSSPrimitiveValue>();
		// Only the exact CSS text "normal" takes the fixed fill-then-stroke path; any other paint
		// order is split into primitives and drawn in the listed order.
		boolean normalNode = ((String)"normal").equals((getContext3().getPaintState().getPaintOrder().getCSSText()));

		if (!normalNode)
		{
			cssValues = PageRenderer.collectCssPrimitives(getContext3().getPaintState().getPaintOrder());
		}

		Iterator iterator = glyphs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextGlyph g = (TextGlyph) iterator.next();
				if (g.visible)
				{
					// A glyph only gets its own save/restore when there are two or more glyphs; a
					// single glyph's transform is undone by the outer restore.
					if (glyphs.size() > 1)
					{
						context.getRenderer().save();
					}

					Matrix2 tx = new Matrix2(1, 0, 0, 1, g.x, g.y);
					tx.rotate(g.height);
					String charString = "";

					// Variant 2 triggers small-caps handling: a lowercase letter is scaled by the
					// small-caps factor, and every character is upper-cased, so 'a' draws as a
					// smaller 'A' while 'B' stays full size.
					if (getContext3().getFontState().getFontVariant() == 2)
					{
						if (CharExtensions.isLower(g.character))
						{
							tx.scale(getContext3().getFontState().getSmallCapsScale(),
									getContext3().getFontState().getSmallCapsScale());
						}
						charString = StringExtensions.toUpper(CharExtensions
								.toString(g.character));
					}
					else
					{
						charString = CharExtensions.toString(g.character);
					}

					context.getRenderer().getGraphics().transform(tx);

					if (normalNode)
					{
						drawFill(context, charString);
						drawDecoration(context, g);
					}
					else
					{
						Iterator cssIterator = cssValues.iterator();
						try
						{
							// With paint order "stroke fill", for example, the outline is drawn
							// first and the filled text on top of it.
							while (cssIterator.hasNext())
							{
								CSSPrimitiveValue cssVal = (CSSPrimitiveValue) cssIterator.next();
								switch (PAINT_PROPERTIES.indexOf(cssVal.getCSSText()))
								{
									case 0:
										drawFill(context, charString);
										break;
									case 1:
										drawDecoration(context, g);
										break;
								}
							}
						}
						finally
						{
							// Iterators that implement Disposable are disposed even if drawing
							// throws.
							if (TypeHelper.isInstanceOf(cssIterator, Disposable.class))
							{
								((Disposable) cssIterator).dispose();
							}
						}
					}

					if (glyphs.size() > 1)
					{
						context.getRenderer().restore();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		context.getRenderer().restore();
	}

	private void drawDecoration(RenderContext2 context, TextGlyph glyph)
	{
		// Outlines are drawn in clip mode even without a stroke, because drawFill does nothing in
		// clip mode.
		if (getContext3().getPaintState().getStroke() != null || context.isClipMode())
		{
			if (!CharExtensions.areEqual(glyph.character, ' '))
			{
				// Outline units are scaled by fontSize/20480, and the stroke width is divided by
				// that factor to express it in unscaled outline units: at size 20.48 the factor is
				// 0.001, so a 1pt stroke becomes width 1000.
				float fontScale = context.getRenderer().getGraphics().getFontSize() / FONT_SCALE;
				FontFile glyphs = TypeHelper.tryCast(context.getRenderer().getGraphics().getFont(), FontFile.class);
				GlyphReader glyphReader = new GlyphReader(glyphs, false);
				int characterCode = glyphReader.getGlyphIndex(glyph.character);
				IGenericDictionary<Integer, GlyphDefinition> glyphDefs = glyphReader.getGlyphs();
				RenderingVisitor renderingVisitor = new RenderingVisitor(context.getRenderer());
				context.getRenderer().getGraphics().setStrokeBrush(getContext3().getPaintState().getStroke());
				context.getRenderer().getGraphics().setMiterLimit(getContext3().getPaintState().getStrokeMiterLimit());
				context.getRenderer().getGraphics().setLineWidth((float) getContext3().getPaintState().getStrokeWidth().getValue(UnitType.PT) / fontScale);

				// The outline group's transform is overwritten with the scaling matrix on every
				// call, and the visitor then emits the group's polygons and curves into the
				// renderer path.
				ApsGroup g = glyphDefs.get_Item(characterCode).getOutline();
				g.setTransform(new AffineMatrix(fontScale, 0, 0, fontScale, 0, 0));
				g.accept(renderingVisitor);
			}
		}
	}

	private void drawFill(RenderContext2 context, String charString)
	{
		// Text is drawn at the origin because render has already transformed the graphics to the
		// glyph position.
		if (getContext3().getPaintState().getFill() != null && !context.isClipMode())
		{
			context.getRenderer().getGraphics().setFillBrush(getContext3().getPaintState().getFill());
			context.getRenderer().drawText(charString, PointF2.EMPTY.toPointF());
		}
	}

	public Rectangle2 computeBounds()
	{
		Rectangle2 rect = null;

		Iterator iterator = glyphs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextGlyph g = (TextGlyph) iterator.next();
				if (g.visible)
				{
					String charString = "";
					// Builds the same translate, rotate and small-caps transform as render, so
					// each box sits where its glyph is drawn.
					Matrix2 tx = new Matrix2();
					tx.translate(g.x, g.y);
					tx.rotate(g.height);

					if (getContext3().getFontState().getFontVariant() == 2)
					{
						if (CharExtensions.isLower(g.character))
						{
							tx.scale(getContext3().getFontState().getSmallCapsScale(),
									getContext3().getFontState().getSmallCapsScale());
						}
						charString = StringExtensions.toUpper(CharExtensions
								.toString(g.character));
					}
					else
					{
						charString = CharExtensions.toString(g.character);
					}

					// Only the corner goes through tx; the measured size is neither rotated nor
					// scaled. For example, with ascent 9, a glyph at (10, 20) with no rotation
					// gets its corner at (10, 11).
					SizeF2 size = getContext3().getFontState().measureText(charString)
							.getSize();
					PointF2 point = new PointF2(0.0f, 0.0f);
					point.setY(point.getY() - getContext3().getFontState().getFont().getAscent(getContext3().getFontState().getFontSize()));

					PointF2[] points = new PointF2[] { point };
					tx.transformPoints(points);

					if (rect == null)
					{
						rect = new Rectangle2(points[0].toPointF(), size.toSizeF());
					}
					else
					{
						rect = Rectangle2.union(rect.copy(), (new Rectangle2(points[0].toPointF(), size.toSizeF()))).copy();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		if (rect != null)
		{
			rect = RectangleHelper.normalize(rect.copy()).copy();
		}

		return rect;
	}

	@Override
	public Rectangle2 getBounds()
	{
		if (bounds != null)
		{
			return bounds;
		}

		// computeBounds runs twice when the result is not null, and only that second result is
		// cached.
		if (computeBounds() == null)
		{
			return Rectangle2.EMPTY;
		}

		bounds = computeBounds().copy();
		return bounds;
	}
}
