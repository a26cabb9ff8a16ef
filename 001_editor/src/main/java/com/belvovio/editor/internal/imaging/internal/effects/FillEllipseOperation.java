/*
 * Renders getTarget() into a temporary Image2 and draws it with drawImageCropped into the
 * destination bounds rounded to integers; the texture is disposed in a finally block even when
 * drawing throws, so no image is left open.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;

public class FillEllipseOperation extends GraphicElement
{
	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context)
	{
		Image2 texture = ImageUtils.drawImage(getTarget());
		try
		{
			context.drawImageCropped(texture, Rectangle2.round(getDestBounds()));
		}
		finally
		{
			texture.dispose();
		}
	}
}
