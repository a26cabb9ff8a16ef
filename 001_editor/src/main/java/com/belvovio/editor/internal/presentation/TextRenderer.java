package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.TextElementEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.XmlLocale.TextElementLookup;
import com.belvovio.editor.internal.c.a.s.internal.brushes.ArrowPath;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.font.IntRect;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EmptyBrush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Paint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class TextRenderer extends RenderContext3
{
	private final float pageWidth;
	private final float pageHeight;
	private final float scaleX;
	private final float scaleY;
	private float originX;
	private float originY;
	private float rotation;
	private boolean offsetsCaptured;
	private float offsetX;
	private float offsetY;
	private TransformMatrix clipPath;

	public TextRenderer(RasterBitmap bitmap, float width, float height)
	{
		super(bitmap);
		pageWidth = (float)bitmap.getWidth32();
		pageHeight = (float)bitmap.getHeight20();
		scaleX = 576.0F * (float)bitmap.getWidth32() / width;
		scaleY = 576.0F * (float)bitmap.getHeight20() / height;
		this.setClipPath(new TransformMatrix());
	}

	public TextRenderer(RenderContext2 rc, int width, int height, float page_width, float page_height)
	{
		super(rc);
		pageWidth = (float)width;
		pageHeight = (float)height;
		this.scaleX = 576.0F * (float)width / page_width;
		this.scaleY = 576.0F * (float)height / page_height;
		float[] mx = rc.getTransform10().getElements();
		this.originX = mx[4];
		this.originY = mx[5];
		this.rotation = (float)(-(MathHelper.atan2((double)mx[2], (double)mx[0]) * 57.29577951308232D));
		this.setClipPath(new TransformMatrix(mx[0], mx[1], mx[2], mx[3], mx[4], mx[5]));
	}

	@Override
	public float getScaleX()
	{
		return this.scaleX;
	}

	@Override
	public float getScaleY()
	{
		return this.scaleY;
	}

	@Override
	public int getPageWidthPoints()
	{
		return TypeHelper.toInt(Double.valueOf((double)this.pageWidth * 576.0D / (double)this.scaleX), 14);
	}

	@Override
	public int getPageHeightPoints()
	{
		return TypeHelper.toInt(Double.valueOf((double)this.pageHeight * 576.0D / (double)this.scaleY), 14);
	}

	@Override
	protected TransformMatrix getClipPath()
	{
		return this.clipPath;
	}

	@Override
	protected void setClipPath(TransformMatrix value)
	{
		if (value != null)
		{
			this.clipPath = value.getMatrix();
			this.graphics.setTransform14(MatrixHelper.toAffine(value.getMatrix()));
			this.graphics.setOpacityMode(-this.rotation, 1);
			this.graphics.scaleBy(this.getScaleX() / 576.0F, this.getScaleY() / 576.0F, 1);
			this.graphics.setOpacityMode(this.rotation, 1);
			// The offset is measured once, against the first transform that is applied
			if (!this.offsetsCaptured)
			{
				this.offsetX = this.graphics.getTransform10().getElements()[4] - this.originX;
				this.offsetY = this.graphics.getTransform10().getElements()[5] - this.originY;
				this.offsetsCaptured = true;
			}

			this.graphics.lineTo(-this.offsetX, -this.offsetY, 1);
		}
		else
		{
			this.clipPath = null;
			this.graphics.setTransform14(new Matrix2(this.getScaleX() / 576.0F, 0.0F, 0.0F, this.getScaleY() / 576.0F, 0.0F, 0.0F));
		}

		this.updateState();
	}

	@Override
	public void drawElement(GraphicsPath2 b, LineStyle2 ls, ShapeFill fb)
	{
		Paint fill = null;
		Pen2 pen = null;

		try
		{
			if (fb != null && fb.getFillKind() != 0)
			{
				boolean _fBool = false;
				PictureFillBrush fillBrush;
				if (TypeHelper.isInstance2(fb, PictureFillBrush.class))
				{
					fillBrush = (PictureFillBrush)TypeHelper.asType(fb, PictureFillBrush.class);
					PictureFillFormat pf =  fillBrush.getPictureFill();
					_fBool = pf != null && fb.getFillSource().isLinked() && PictureState.isIdentity(pf.getPicture().getImageTransform());
				}

				if (TypeHelper.isInstance2(fb, PictureFillBrush.class) && ((PictureFillBrush)TypeHelper.asType(fb, PictureFillBrush.class)).hasMetafile() && _fBool)
				{
					PictureFillBrush pg = (PictureFillBrush)fb;
					ClipRegion savedClip = this.graphics.getShape();
					if (pg.getFillColor() != null)
					{
						this.graphics.addShape(new ClipRegion(pg.getFillColor()));
					}

					ImageUtils.renderInto(this.graphics, pg.getMetafileBytes(), pg.getFrame().copyRect());
					this.graphics.addShape(savedClip);
				}
				else
				{
					fill = RenderConverter.convertGeometry(fb, this);
					if (TypeHelper.isInstance2(fill, TextureBrush2.class) && TypeHelper.isInstance2(fb, PatternFill.class) && ((PatternFill)TypeHelper.asType(fb, PatternFill.class)).getPatternStyle() != -1)
					{
						float[] mx = this.graphics.getTransform10().getElements();
						Matrix2 m = new Matrix2(mx[0], mx[1], mx[2], mx[3], 0.0F, 0.0F);
						if (!m.isIdentity() && m.isInvertible())
						{
							m.invert();
							((TextureBrush2)fill).multiplyTransformWithOrder(m, 0);
						}
					}

					this.graphics.drawStyledWithMode(fill, b);
				}
			}

			if (ls != null && ls.isVisible())
			{
				if (ls.getWidth() > 3.0D)
				{
					b.flatten();
				}

				pen = ls.createShape();
				boolean useMatrix = (ls.getBeginArrowheadStyle() == 0 && ls.getEndArrowheadStyle() == 0 || isSimplePath(b));
				if (useMatrix)
				{
					MatrixBuilder.drawStrokedPath(this.graphics, pen, b);
				}
				else
				{
					this.drawElementWithLine(b, ls, pen);
				}
			}
		}
		finally
		{
			if (fill != null)
			{
				fill.dispose();
			}

			if (pen != null)
			{
				pen.dispose();
			}

		}

	}

	private void drawElementWithLine(GraphicsPath2 b, LineStyle2 ls, Pen2 pen)
	{
		GraphicsPath2 path1 = null;
		GraphicsPath2 path2 = null;
		GraphicsPath2[] path1p = new GraphicsPath2[]{path1};
		GraphicsPath2[] path2p = new GraphicsPath2[]{path2};
		GraphicsPath2 b2 = this.splitArrowheads(b, ls, path1p, path2p);
		path1 = path1p[0];
		path2 = path2p[0];
		if (path1 != null)
		{
			pen.setCustomStartCap(new ArrowPath(0.0F, 0.0F));
			pen.setStartCap(0);
			this.drawLineEnd(path1, ls.getBeginArrowheadStyle(), pen);
		}

		if (path2 != null)
		{
			pen.setCustomEndCap(new ArrowPath(0.0F, 0.0F));
			pen.setEndCap(0);
			this.drawLineEnd(path2, ls.getEndArrowheadStyle(), pen);
		}

		MatrixBuilder.drawStrokedPath(this.graphics, pen, b2);
	}

	private void drawLineEnd(GraphicsPath2 b, byte style, Pen2 pen)
	{
		if (style == 5)
		{
			pen.setStartCap(2);
			pen.setEndCap(2);
			pen.setDashStyle(0);
			pen.setLineJoin(0);
			MatrixBuilder.drawStrokedPath(this.graphics, pen, b);
		}
		else
		{
			this.graphics.drawStyledWithMode(pen.getBrush(), b);
		}

	}

	@Override
	public void drawImage(ImageBase img, int x, int y)
	{
		this.graphics.drawImageAtInt(img, x, y);
	}

	@Override
	public void drawImageRect(ImageBase image, int x, int y, int width, int height)
	{
		this.graphics.drawImageRect(image, x, y, width, height);
	}

	@Override
	public void drawImageRectF(ImageBase image, float x, float y, float width, float height)
	{
		this.graphics.drawImageRectF(image, x, y, width, height);
	}

	@Override
	public void drawPPImage(IPPImage image, RectangleF2 drawBox, RectangleF2 clipBox, MatrixBounds matrices2d3)
	{
		PPImage ppImage = (PPImage)image;
		ImageBase img = ppImage.getImageBase();

		try
		{
			this.graphics.drawPathMasked(img, drawBox.copyRect(), clipBox.copyRect(), 2);
		}
		finally
		{
			if (img != null)
			{
				img.dispose();
			}

		}

	}

	@Override
	public void drawString(String text, RectangleF2 bounds, PortionStyle style)
	{
		if (StringHelper.isNullOrEmpty(text))
		{
			return;
		}

		if (style.getTextCapTypeValue() != 1)
		{
			this.drawText(text, bounds.copyRect(), style, style.getFont());
		}
		else
		{
			this.drawLine(text, bounds.copyRect(), style);
		}

	}

	private void drawGlyphs(GraphicsPath2 path, String text, PlatformFontFamily family, int style, float fontSize, PortionStyle portionStyle, PointF2 loc, float[] charWidths)
	{
		if (charWidths == null)
		{
			path.addString(text, family, style, fontSize, loc.toPointF(), this.stringFormat);
		}
		else
		{
			if (text.length() != charWidths.length)
			{
				throw new InvalidOperationException();
			}

			for (int i = 0; i < charWidths.length; ++i)
			{
				path.addString(CharHelper.charToString(text.charAt(i)), family, style, fontSize, new PointF2(charWidths[i], loc.getY()).toPointF(), this.stringFormat);
			}
		}

	}

	private void drawGlyphRun(GraphicsPath2 path, String text, PlatformFontFamily family, int style, float fontSize, PortionStyle portionStyle, PointF2 loc)
	{
		this.drawGlyphs(path, text, family, style, fontSize, portionStyle, loc.toPointF(), (float[])null);
	}

	@Override
	void drawText(String text6, RectangleF2 bounds6, PortionStyle style6, FontInfo2 info6)
	{
		int isArabicMarks1 = 1;
		// A run wrapped in bidi override marks: strip the control characters and reverse its text elements
		if (text6.length() > 2 && (text6.charAt(0) == 8237 || text6.charAt(0) == 8235) && text6.charAt(text6.length() - 1) == 8236)
		{
			isArabicMarks1 = 0;
			TextBuilder2 sb3 = new TextBuilder2();

			int ik3;
			for (int i3 = 0; i3 < text6.length(); ++i3)
			{
				if (text6.charAt(i3) == 8205 || text6.charAt(i3) == 8237 || text6.charAt(i3) == 8238 || text6.charAt(i3) == 8236 || text6.charAt(i3) == 8236)
				{
					for (ik3 = 0; ik3 < text6.length(); ++ik3)
					{
						if (text6.charAt(ik3) != 8205 && text6.charAt(ik3) != 8237 && text6.charAt(ik3) != 8238 && text6.charAt(ik3) != 8236 && text6.charAt(ik3) != 8236)
						{
							sb3.append(text6.charAt(ik3));
						}
					}

					text6 = sb3.toString();
					break;
				}
			}

			sb3 = new TextBuilder2();
			TextElementEnumerator tee = TextElementLookup.getTextElements(text6);

			while (tee.hasNext())
			{
				sb3.insert(0, (String)tee.next());
			}

			text6 = sb3.toString();
		}

		EditorFont font6 = info6.getFont();
		int fontStyle6 = font6.getStyle();
		PlatformFontFamily fontFamily = font6.getFamily();
		float fontSize = style6.getFontSize();
		String textWoVT = text6.replaceAll("\u000b", "");
		Paint fillPaint = style6.getFillFormat() != null ? RenderConverter.convertToGeometry(style6.getFillFormat()) : EmptyBrush.getDefault();
		float dpi = 72.0F / ImageUtils.computeDpi(this.pageWidth, this.pageHeight);
		int width6 = TypeHelper.toInt(Float.valueOf(dpi * 72.0F), 13);
		if (width6 < 72 && info6.isItalic())
		{
			float zoom = (float)width6 / 72.0F;
			width6 = TypeHelper.toInt(Float.valueOf((float)width6 * zoom), 13);
		}

		Pen2 strokePen = null;
		if (style6.getLineFormat() != null)
		{
			if (style6.getLineFormat().isVisible())
			{
				strokePen = style6.getLineFormat().createShape();
				if (fontSize <= 18.0F)
				{
					float xScale = this.getScaleX() / 576.0F;
					float yScale = this.getScaleY() / 576.0F;
					float scale8 = xScale > yScale ? xScale : yScale;
					if (strokePen.getWidth() >= 1.0F && scale8 >= 1.0F)
					{
						strokePen.setWidth(strokePen.getWidth() * 0.8F);
					}
				}
			}
			else
			{
				strokePen = style6.getLineFormat().createShape(width6);
			}
		}

		float ascent8 = (float)fontFamily.getAscent4(fontStyle6) / fontFamily.getLineSpacing(fontStyle6) * font6.getHeightForGraphics(this.graphics);
		PointF2 left8 = bounds6.getLocation().toPointF();
		float small8 = ascent8 + fontSize * (float)style6.getEscapement() / 100.0F;
		bounds6.setY(bounds6.getY() - small8);
		if (style6.getEscapement() != 0)
		{
			fontSize *= 0.66F;
		}

		PointF2 pos = bounds6.getLocation().toPointF();
		GraphicsPath2 path = new GraphicsPath2(1);
		if ((textWoVT.length() <= 0
				|| (MathHelper.abs(style6.getSpacing()) <= 0.005D && SingleUtils.isNaN(style6.getCachedSize())))
				&& (!this.hasKerningOverride(style6) || CharClassifier.getCategory((int)textWoVT.charAt(0)) == 2))
		{
			this.drawGlyphs(path, textWoVT, fontFamily, fontStyle6, fontSize, style6, pos.toPointF(), style6.getCharWidths());
		}
		else
		{
			isArabicMarks1 = 0;
			TextBuilder2 sb3 = new TextBuilder2();
			boolean arabicString = false;
			boolean bRealOffset2 = false;
			int curOffset5 = 0;
			int[] firstMark4 = new int[]{0};
			int[] lastMark4 = new int[]{0};
			this.findBidiMarks(textWoVT, firstMark4, lastMark4);
			int ik = firstMark4[0];
			int lastMark = lastMark4[0];
			if (CharClassifier.classifyChar(textWoVT.charAt(0)) == 2)
			{
				TextBuilder2 reverseBuilder = new TextBuilder2();
				TextElementEnumerator textElementEnumerator = TextElementLookup.getTextElements(textWoVT);
				List list = new List();

				while (textElementEnumerator.hasNext())
				{
					list.addItem(textElementEnumerator.getCurrentElement());
				}

				list.reverse();
				Iterator<String> it = list.iterator();

				try
				{
					while (it.hasNext())
					{
						reverseBuilder.append((String)it.next());
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(it, IDisposable.class))
					{
						((IDisposable)it).dispose();
					}
				}

				textWoVT = reverseBuilder.toString();
			}

			do
			{
				boolean isMandatoryBreak = ik == lastMark || !CharClassifier.isJoiner(textWoVT.charAt(ik));
				if (isMandatoryBreak && sb3.length() > 0)
				{
					String phrase = sb3.toString();
					sb3.remove(0, sb3.length());
					if (style6.getCharWidths() != null)
					{
						float[] chunksWidths = new float[phrase.length()];
						ArrayHelper2.copy(ArrayHelper2.asArray(style6.getCharWidths()), curOffset5, ArrayHelper2.asArray(chunksWidths), 0, phrase.length());
						this.drawGlyphs(path, phrase, fontFamily, fontStyle6, fontSize, style6, pos.toPointF(), chunksWidths);
						curOffset5 += phrase.length();
					}
					else
					{
						this.drawGlyphRun(path, phrase, fontFamily, fontStyle6, fontSize, style6, pos.toPointF());
						pos.setX(pos.getX() + this.measureRun(phrase, style6).getX());
					}
				}

				if (ik >= lastMark)
				{
					continue;
				}

				if (CharClassifier.classifyBreak(textWoVT.charAt(ik)) == 4)
				{
					sb3.append('\u200d');
					sb3.append(textWoVT.charAt(ik++));
					sb3.append('\u200d');
				}
				else if (CharHelper.isSurrogate(textWoVT.charAt(ik)))
				{
					sb3.append(new char[]{textWoVT.charAt(ik++), textWoVT.charAt(ik++)});
				}
				else
				{
					sb3.append(textWoVT.charAt(ik++));
				}
			}

			while (sb3.length() > 0);
		}

		drawTextEffects(path, left8.toPointF(), fillPaint, strokePen, info6, style6, this.graphics);
		IntRect lineRect = info6.getFontData().getFaceInfo().getMetrics().getGlyphBounds(72);
		float maxFontSize = style6.getVerticalAlign() == 4 ? 15.0F : 17.0F;
		if (isArabicMarks1 != 0 && TypeHelper.isInstance2(fillPaint, BitmapSurface.class) && lineRect.getRight() < 300 && (fontSize < maxFontSize))
		{
			this.graphics.setIndex(3);
			path.reset();
			int fontStyle7 = fontStyle6;
			if (info6.isItalic())
			{
				fontStyle7 |= 1;
			}

			float[] mx = this.graphics.getTransform10().getElements();
			if (mx[0] > 0.0F && mx[3] > 0.0F && mx[1] == 0.0F && mx[2] == 0.0F && info6.isItalic())
			{
				EditorFont font7 = EditorFont.create(fontFamily, font6.getEmSize() * MathHelper.max(mx[0], mx[3]), fontStyle7);
				int i7 = 0;
				Matrix2 savedTransform = this.graphics.getTransform10();
				this.graphics.endLayer();
				this.graphics.setTransform14(new Matrix2(1.0F, savedTransform.getElements()[1], savedTransform.getElements()[2], 1.0F, savedTransform.getOffsetX(), savedTransform.getOffsetY()));

				for (TextElementEnumerator ee7 = TextElementLookup.getTextElements(textWoVT); ee7.hasNext(); ++i7)
				{
					String block = (String)ee7.next();
					block = StringHelper.substring(textWoVT, i7, 1);
					if (style6.getCharWidths() != null)
					{
						float[] chunksWidths = new float[block.length()];
						ArrayHelper2.copy(ArrayHelper2.asArray(style6.getCharWidths()), i7, ArrayHelper2.asArray(chunksWidths), 0, 1);
						PointF2 pt = new PointF2(chunksWidths[0] * savedTransform.getElements()[0], pos.getY() * savedTransform.getElements()[3]);
						this.drawGlyphs(path, (String)ee7.getCurrentElement(), fontFamily, fontStyle7, fontSize, style6, pt.toPointF(), chunksWidths);
						this.graphics.drawTextInRectFormatted((String)ee7.getCurrentElement(), font7, fillPaint, pt.toPointF(), this.stringFormat);
					}
					else
					{
						this.drawGlyphRun(path, (String)ee7.getCurrentElement(), fontFamily, fontStyle7, fontSize, style6, pos.toPointF());
						this.graphics.drawTextInRectFormatted((String)ee7.getCurrentElement(), font7, fillPaint, new PointF2(pos.getX() * savedTransform.getElements()[0], pos.getY() * savedTransform.getElements()[3]), this.stringFormat);
						pos.setX(pos.getX() + this.measureRun(block, style6).getX());
					}
				}

				this.graphics.setTransform14(savedTransform);
			}
			else
			{
				EditorFont font8 = EditorFont.create(fontFamily, font6.getEmSize(), fontStyle7);
				this.drawGlyphs(path, textWoVT, fontFamily, fontStyle7, fontSize, style6, pos.toPointF(), style6.getCharWidths());
				if (style6.getCharWidths() == null)
				{
					this.graphics.drawTextInRectFormatted(textWoVT, font8, fillPaint, pos.toPointF(), this.stringFormat);
				}
				else
				{
					this.graphics.drawStyledWithMode(fillPaint, path);
				}
			}

			this.graphics.setIndex(4);
		}
		else
		{
			this.graphics.drawStyledWithMode(fillPaint, path);
			if (info6.isItalic())
			{
				Pen2 p = new Pen2(fillPaint, info6.getFontSize() * 0.02F);

				try
				{
					this.graphics.drawStyled(p, path);
				}
				finally
				{
					if (p != null)
					{
						p.dispose();
					}

				}
			}

			drawInnerShadow(path, left8.toPointF(), fillPaint, strokePen, info6, style6, this.graphics);
		}

		if (strokePen != null)
		{
			this.graphics.drawStyled(strokePen, path);
		}

		path.dispose();
		fillPaint.dispose();
		if (strokePen != null)
		{
			strokePen.dispose();
		}

	}

	private boolean hasKerningOverride(PortionStyle portionStyle)
	{
		String languageId = "en-US";
		if (portionStyle.textFormat != null && portionStyle.textFormat.getLanguageId() != null)
		{
			languageId = portionStyle.textFormat.getLanguageId();
		}

		return portionStyle.textFormat != null && portionStyle.getFontSizeRounded() < portionStyle.textFormat.getKerningMinimalSize() && !"Arab".equals(Fonts.getScript(languageId)) && !portionStyle.textFormat.getKumimoji();
	}

	private void drawTextEffects(GraphicsPath2 path, PointF2 location, Paint fillPaint, Pen2 strokePen, FontInfo2 info, PortionStyle portionStyle, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 rc)
	{
		if (portionStyle.hasGlow() || portionStyle.hasReflection() || portionStyle.hasShadow() || portionStyle.getFlag())
		{
			if (portionStyle.hasGlow())
			{
				if (portionStyle.glowEffect != null)
				{
					(new GlowEffectRenderer(portionStyle.glowEffect)).render(this, path, portionStyle);
				}

				if (portionStyle.fallbackGlow != null)
				{
					(new GlowRenderer(portionStyle.fallbackGlow)).drawGlow(this, path, portionStyle.getFillFormat(), null);
				}
			}

			if (portionStyle.hasReflection())
			{
				(new ShadowRenderer(portionStyle.reflectionEffect)).render(this, path, portionStyle, location.toPointF());
			}

			if (portionStyle.hasShadow())
			{
				this.drawOuterShadow(portionStyle.fallbackOuterShadow, path, fillPaint, strokePen, info, portionStyle, rc);
				this.drawOuterShadow(portionStyle.outerShadow, path, fillPaint, strokePen, info, portionStyle, rc);
			}

			if (portionStyle.getFlag())
			{
				drawOffsetShadow(path, fillPaint, portionStyle.getShadowColor().toColor(), portionStyle.getFontSize(), rc);
			}

		}
	}

	private void drawOuterShadow(IOuterShadowEffectiveData effective, GraphicsPath2 path, Paint fillPaint, Pen2 strokePen, FontInfo2 info, PortionStyle portionStyle, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 rc)
	{
		if (effective != null)
		{
			float fontSize = portionStyle.getFontSize();
			ShadowEffectRenderer renderer = new ShadowEffectRenderer(effective);
			// Small blur radii are drawn directly as an offset copy of the glyph path
			if (!(effective.getBlurRadius() > 2.0D) || fontSize <= 18.0F && effective.getBlurRadius() < 4.0D)
			{
				GraphicsPath2 sPath = TypeHelper.asType(path.deepClone(), GraphicsPath2.class);

				try
				{
					sPath.transform(renderer.computeTransform(portionStyle, sPath.getBounds().copyRect(), fontSize, true));
					boolean shadowDrawn = false;
					if (fillPaint != null)
					{
						BitmapSurface bs = (BitmapSurface)TypeHelper.asType(fillPaint, BitmapSurface.class);
						Color2 ct = ((OuterShadowEffectiveData)effective).getColorValue().toColor();
						if (bs != null)
						{
							ColorMixer.darkenColor(((OuterShadowEffectiveData)effective).getColorValue().toColor(), bs.getAlphaSource().getAlpha()).applyTo(ct);
						}

						BitmapSurface br = new BitmapSurface(ct.toColor());

						try
						{
							if (info.isItalic())
							{
								Pen2 p = new Pen2(br, info.getFontSize() * 0.02F);

								try
								{
									rc.drawStyled(p, sPath);
								}
								finally
								{
									if (p != null)
									{
										p.dispose();
									}

								}
							}

							if (bs != null)
							{
								if ((bs.getAlphaSource().getAlpha() & 255) > 0)
								{
									rc.drawStyledWithMode(br, sPath);
								}
							}
							else
							{
								rc.drawStyledWithMode(br, sPath);
							}

							shadowDrawn = true;
						}
						finally
						{
							if (br != null)
							{
								br.dispose();
							}

						}
					}

					if (strokePen != null && strokePen.getWidth() > 0.0F)
					{
						Color2 ctPen = ((OuterShadowEffectiveData)effective).getColorValue().toColor();
						if (strokePen.getPenType() == 0)
						{
							ColorMixer.darkenColor(((OuterShadowEffectiveData)effective).getColorValue().toColor(), strokePen.getPaint().getAlpha()).applyTo(ctPen);
						}

						if (shadowDrawn && (ctPen.getAlpha() & 255) <= 200)
						{
							this.blendWith(ctPen.toColor()).applyTo(ctPen);
						}

						Pen2 p = new Pen2(ctPen.toColor(), strokePen.getWidth());

						try
						{
							rc.drawStyled(p, sPath);
						}
						finally
						{
							if (p != null)
							{
								p.dispose();
							}

						}
					}
				}
				finally
				{
					if (sPath != null)
					{
						sPath.dispose();
					}

				}
			}
			else
			{
				renderer.drawShadow(this, path, portionStyle);
			}

		}
	}

	private void drawOffsetShadow(GraphicsPath2 path, Paint fillPaint, Color2 clr, float fontSize, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 rc)
	{
		if (path != null)
		{
			GraphicsPath2 pg = TypeHelper.asType(path.deepClone(), GraphicsPath2.class);
			PointF2 pt = this.getTransform().toPointF();
			Matrix2 mx = new Matrix2();
			mx.translate10(pt.getX() * fontSize / 15.0F, pt.getY() * fontSize / 15.0F);
			pg.transform(mx);
			clr = this.blendWith(clr.toColor()).toColor();
			BitmapSurface brush = new BitmapSurface(clr.toColor());

			try
			{
				BitmapSurface fBrush = (BitmapSurface)TypeHelper.asType(fillPaint, BitmapSurface.class);
				if (fBrush != null && (fBrush.getAlphaSource().getAlpha() & 255) > 0)
				{
					rc.drawStyledWithMode(brush, pg);
				}
			}
			finally
			{
				if (brush != null)
				{
					brush.dispose();
				}

			}

		}
	}

	private void drawInnerShadow(GraphicsPath2 path, PointF2 location, Paint fillPaint, Pen2 strokePen, FontInfo2 info, PortionStyle portionStyle, com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 rc)
	{
		if (portionStyle.hasInnerShadow())
		{
			InnerShadowRenderer renderer = new InnerShadowRenderer(portionStyle.innerShadow);
			renderer.drawShadow(this, path, portionStyle);
		}
	}

	@Override
	RectangleF2 getClipTarget()
	{
		return this.graphics.getPath();
	}

	@Override
	void setClipTarget(RectangleF2 value)
	{
		this.graphics.setPathFill(value.copyRect());
	}

	// Skips a leading left-to-right override and a trailing pop-directional-formatting mark
	private void findBidiMarks(String text, int[] firstBidiMark, int[] lastBidiMark)
	{
		firstBidiMark[0] = 0;
		lastBidiMark[0] = text.length();
		if (text.charAt(0) == 8237)
		{
			++firstBidiMark[0];
		}

		if (text.charAt(text.length() - 1) == 8236)
		{
			--lastBidiMark[0];
		}

	}
}
