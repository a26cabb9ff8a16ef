/*
 * Maps AWT Paint objects to the brush types of the drawing layer. A solid Color becomes a
 * SolidBrush2, and a texture becomes a JPG-encoded Bitmap2 whose matrix scales the image to its
 * anchor rectangle. A LinearGradientPaint becomes a GradientBrush, and any other paint throws
 * NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.TexturePaint2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;

public class PaintConverter {

	@SuppressWarnings("deprecation")
	public static Brush2 toPdfPaint(Paint paint)
	{
		if (paint instanceof java.awt.Color)
		{
			// The colour goes through ColorConverter before it is wrapped as a solid brush.
			Color2 c2 = ColorConverter.convert((java.awt.Color)paint);
			return new SolidBrush2(c2);
		}
		else if (paint instanceof TexturePaint)
		{
			TexturePaint2 texturePaint = ((TexturePaint2)paint);

			// The texture image is encoded to JPG bytes and paired with the paint's opacity.
			byte[] bitmap = ImageEncoder.encode(texturePaint.getImage(), "JPG");
			Bitmap2 bitmap2 = new Bitmap2(bitmap, texturePaint.getOpacity());

			Rectangle2D r = texturePaint.getAnchorRect();

			// Scale is anchor size over image pixel size; for example, a 200x100 anchor over a
			// 100x50 image gives 2 on both axes.
			float xScale = (float) r.getWidth() / texturePaint.getImage().getWidth();
			float yScale = (float) r.getHeight() / texturePaint.getImage().getHeight();

			// With a transform, the matrix keeps its shear terms, puts the anchor scales in the
			// diagonal and adds the anchor origin to the translation. Without one, no matrix is
			// set on the bitmap.
			if (texturePaint.getTransform() != null)
			{
				double[] matrix = new double[6];
				texturePaint.getTransform().getMatrix(matrix);
				bitmap2.setMatrix(toPdfMatrix(new java.awt.geom.AffineTransform(
						xScale, matrix[1], matrix[2], yScale, matrix[4] + r.getX(), r.getY())));
			}

			return bitmap2;
		}
		else if (paint instanceof LinearGradientPaint)
		{
			LinearGradientPaint gradient = (LinearGradientPaint)paint;
			// The gradient's extent is its end point minus its start point on each axis.
			float width = (float)(gradient.getEndPoint().getX() - gradient.getStartPoint().getX());
			float height = (float)(gradient.getEndPoint().getY() - gradient.getStartPoint().getY());
			PointF2 location = new PointF2((float)gradient.getStartPoint().getX(), (float)gradient.getStartPoint().getY());

			Rectangle2 r = new Rectangle2(location, new SizeF2(width, height));

			return new GradientBrush(new Rectangle2(),
					ColorConverter.convert(gradient.getColors()[0]),
					ColorConverter.convert(gradient.getColors()[0]));
		}

		// Every paint type not handled above ends here, and the message names its class.
		throw new NotSupportedException2(paint.getClass().getName() + " is not supported.");
	}

	/**
	 * Copies the six entries in AffineTransform.getMatrix order (m00, m10, m01, m11, m02, m12)
	 * into Matrix2 as floats.
	 */
	@SuppressWarnings("deprecation")
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 toPdfMatrix(java.awt.geom.AffineTransform transform)
	{
		double[] matrix = new double[6];
		transform.getMatrix(matrix);

		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2((float)matrix[0],(float)matrix[1],(float)matrix[2],(float)matrix[3],(float)matrix[4],(float)matrix[5]);
	}

}
