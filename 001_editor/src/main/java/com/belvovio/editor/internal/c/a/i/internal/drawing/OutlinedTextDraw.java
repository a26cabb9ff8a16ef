/*
 * Renders text as filled glyph outlines: it builds a path from the inherited text, font and bounds
 * and fills it with the brush. It replaces TextDraw's drawWithBrush entirely, so that class's
 * measurement, alignment shift and custom layout branch do not run here.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.extensions.StringFormatExtensions;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FontContext;
import com.belvovio.editor.internal.c.a.i.internal.typography.TextHints;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class OutlinedTextDraw extends TextDraw {
	@Override
	protected void drawWithBrush(RasterImage image, Bitmap2 target, Rasterizer context, Brush2 brush) {
		// The font is resolved against the target image's font cache and disposed in the outer
		// finally.
		Font2 font = FontCacheManager.resolveFont(getFont(), new FontContext() {
			@Override
			public TempFontCache getCache() {
				return image.getFontCache();
			}
		});
		try 		
		{
			RectangleF2 tempRect = RectangleConverter.toNativeRectF(getBounds());

			StringFormat2 gdiStrFormat = StringFormatExtensions.toGdiStringFormat(getStringFormat());
			// Without a format, a generic typographic copy is used with flags 4 and 0x800 OR'd
			// onto its existing flags.
			if (gdiStrFormat == null) {
				gdiStrFormat = new StringFormat2(StringFormat2.getGenericTypographic());
				gdiStrFormat.setFormatFlags(gdiStrFormat.getFormatFlags() | 4 | 0x800);
			}

			// These modes are set on the shared rasterizer and not restored here, so later draws
			// on the same context inherit them.
			context.setSmoothingMode(2);
			context.setAlphaQuality(2);
			context.setTextAntialiasMode(2);
			TextHints.apply(context);

			GraphicsPath2 path = new GraphicsPath2();
			try {
				path.addString(getText(), font.getFontFamily(), font.getStyle(), font.getSize(), tempRect, gdiStrFormat);
				context.fillPath(brush, path);
			} finally {
				path.dispose();
			}			
		} finally {
			font.dispose();
		}
	}
}
