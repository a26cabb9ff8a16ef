/*
 * Rasterizes the image from the ImageDrawEffect base and draws it with the rasterizer's
 * drawImageRect into the source rectangle converted to an integer rectangle by Rectangle.round,
 * disposing the rasterized copy in a finally block even if drawing throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class ImageRectDraw extends ImageDrawEffect {
	@Override
	protected void drawImage(RasterImage image, Bitmap2 target, Rasterizer context) {
		BaseImage image2x = ImageUtils.rasterizeImage(getImage());
		try {
			context.drawImageRect(image2x, RectangleConverter.toNativeRect(Rectangle.round(getSourceRect())));
		} finally {
			image2x.dispose();
		}
	}
}
