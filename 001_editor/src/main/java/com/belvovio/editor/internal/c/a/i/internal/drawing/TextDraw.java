/*
 * Draws a string inside a bounding rectangle with the brush from the BrushEffect base.
 * drawWithBrush resolves the font against the image's font cache and may measure the first and
 * last characters to shift the layout rectangle horizontally. It then passes the text either to
 * the rasterizer's drawString or, when the format carries a custom character identifier, to
 * drawText, which lays the text out itself and rotates the frame for vertical text.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.extensions.StringFormatExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FontContext;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class TextDraw extends BrushEffect {
	private final RectangleF bounds = new RectangleF();
	private Font font;
	private StringFormat stringFormat;
	private String text;

	public RectangleF getBounds() {
		return this.bounds;
	}

	public void setBounds(RectangleF value) {
		value.CloneTo(this.bounds);
	}

	public Font getFont() {
		return this.font;
	}

	public void setFont(Font value) {
		this.font = value;
	}

	public StringFormat getStringFormat() {
		return this.stringFormat;
	}

	public void setStringFormat(StringFormat value) {
		this.stringFormat = value;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String value) {
		this.text = value;
	}

	@Override
	protected void drawWithBrush(RasterImage image, Bitmap2 target, Rasterizer context, Brush2 brush) {
		Font2 gdiFont = FontCacheManager.resolveFont(this.font, new FontContext() {
			@Override
			public TempFontCache getCache() {
				return image.getFontCache();
			}
		});
		try {
			RectangleF2 tempRect = RectangleConverter.toNativeRectF(this.bounds);
			StringFormat2 gdiFormat = StringFormatExtensions.toGdiStringFormat(this.stringFormat);

			// Saved so the temporary mode 4 set below can be undone after drawing.
			int renderingHint = context.getTextAntialiasMode();
			// The text is measured and the rectangle's X moved only when flag bit 32768 is set;
			// without a format this whole step is skipped.
			if ((this.stringFormat != null) && ((this.stringFormat.getFormatFlags() & 32768) != 0)) {
				context.setTextAntialiasMode(4);

				RectangleF2 size = measureText(this.text, gdiFont, tempRect.getWidth(), tempRect.getHeight(), context);

				// Case 0 moves X left by the measured offset, e.g. X 10 with offset 2 gives 8.
				switch (this.stringFormat.getAlignment()) {
				case 0:
					tempRect.setX(tempRect.getX() - size.getX());
					break;
				// Cases 1 and 2 set the format's alignment to 0 because X is now computed here.
				// Case 1 centers from the width alone: width 100, measured width 30 and offset 2
				// give 50 - 15 = 35, then 35 - 1 = 34.
				case 1:
					gdiFormat.setAlignment(0);
					tempRect.setX((tempRect.getWidth() / 2.0F) - (size.getWidth() / 2.0F));
					tempRect.setX(tempRect.getX() - (size.getX() / 2.0F));
					break;
				case 2:
					gdiFormat.setAlignment(0);
					// E.g. X 10 and width 100 give right 110; with measured width 30 and offset 2,
					// X becomes 78.
					tempRect.setX(tempRect.getRight() - size.getWidth() - size.getX());
					break;
				default:
					throw new ArgumentOutOfRangeException();
				}
			}

			// The custom branch uses the unadjusted bounds, so any X shift above affects only
			// drawString.
			if ((this.stringFormat != null) && (!this.stringFormat.getCustomCharIdent().isEmpty())) {
				drawText(this.text, gdiFont, brush, this.bounds, context);
			} else {
				context.drawString(this.text, gdiFont, brush, tempRect, gdiFormat);
			}

			context.setTextAntialiasMode(renderingHint);
		} finally {
			gdiFont.dispose();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TextDraw))
			return false;
		if (!super.equals(obj))
			return false;
		TextDraw other = (TextDraw) obj;
		return (ReferenceHelper.areEqual(this.bounds, other.bounds))
				&& (ReferenceHelper.areEqual(this.font, other.font))
				&& (ReferenceHelper.areEqual(this.stringFormat, other.stringFormat))
				&& (ReferenceHelper.areEqual(this.text, other.text));
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ this.bounds.hashCode();
		hash = (hash * 397) ^ (this.font != null ? this.font.hashCode() : 0);
		hash = (hash * 397) ^ (this.stringFormat != null ? this.stringFormat.hashCode() : 0);
		hash = (hash * 397) ^ (this.text != null ? this.text.hashCode() : 0);
		return hash;
	}

	/**
	 * Returns a zero rectangle for null or empty text. Otherwise it measures one character at
	 * index 0 and one at the last index inside a rectangle at the origin and returns the bounds of
	 * their union; for "abc" the ranges are (0,1) and (2,1), and for a single character both are
	 * (0,1).
	 */
	private static RectangleF2 measureText(String text, Font2 font, float width, float height, Rasterizer context) {
		if (StringHelper.isNullOrEmpty(text)) {
			return new RectangleF2(0.0F, 0.0F, 0.0F, 0.0F);
		}

		// Measure the first and the last character and join their regions
		StringFormat2 format = new StringFormat2(16384);
		format.setMeasurementRanges(new IntPoint[] { new IntPoint(0, 1), new IntPoint(text.length() - 1, 1) });

		Region2[] regions = context.measureCharacterRanges(text, font, new RectangleF2(0.0F, 0.0F, width, height), format);

		// Unions in place into regions[0], relying on one region coming back per range.
		regions[0].union(regions[1]);
		return regions[0].getBounds(context);
	}

	/**
	 * Wraps its changes in saveState and restoreState so the rotation applied for vertical text
	 * does not reach later drawing; it reads stringFormat's flags, so it needs a non-null format,
	 * which the caller's check ensures.
	 */
	private void drawText(String text, Font2 font, Brush2 brush, RectangleF bounds, Rasterizer context) {
		GraphicsContainer gfxState = context.saveState();

		SizeF textSize = bounds.getSize();

		// Vertical text is laid out in a frame rotated by 90 degrees
		if ((this.stringFormat.getFormatFlags() & 2) != 0) {
			// For bounds 40 wide and 100 high the text is laid out in a 100 by 40 frame, rotated
			// 90 degrees about the top-left corner and shifted by the original width.
			textSize = new SizeF(bounds.getHeight(), bounds.getWidth());

			Matrix2 transform = context.getMatrix();
			transform.rotateAround(90.0F, new PointF2(bounds.getX(), bounds.getY()));
			transform.translate(bounds.getWidth(), 0.0F, 1);

			context.setMatrix(transform);
		}

		DrawingHelpers.layoutText(context, text, font, bounds.getLocation(), textSize, this.stringFormat, brush);
		context.restoreState(gfxState);
	}
}
