/*
 * Applies image edits to a six-element affine matrix instead of to pixels: elements 0 to 3 are
 * changed by the rotate and flip helpers, and elements 4 and 5 hold the origin. setTransform must
 * run first, because transformed starts null and rotateFlip, scale and crop write into it. After
 * that one array serves as both transform and transformed, so each helper reads and writes the
 * same array, which is why t1 saves an element before it is overwritten.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageTransformer;
import com.belvovio.editor.internal.c.a.i.internal.transform.PointRotateFlip;

public class MatrixTransform implements ImageTransformer
{
	private double[] transform = new double[6];
	private double[] transformed;
	private final PointRotateFlip pointTransform;
	private final int width;
	private final int height;

	public MatrixTransform(int tImageWidth, int tImageHeight)
	{
		width = tImageWidth;
		height = tImageHeight;
		pointTransform = new PointRotateFlip(tImageWidth, tImageHeight);
	}

	public final double[] getTransform()
	{
		return transform;
	}

	public final void setTransform(double[] value)
	{
		// Rejects null or any length other than 6 with InvalidValueException; the given array is
		// kept by reference, so later edits show up in the caller's array.
		if (value != null && value.length == 6)
		{
			transform = value;
			transformed = value;
		}
		else
		{
			throw new InvalidValueException("Length of Transform Matrix must be 6 and it can not be null");
		}

	}

	public final double[] getTransformed()
	{
		return transformed;
	}

	@Override
	public final void rotateFlip(int operation)
	{
		// Operation codes are handled in pairs, each pair going to one helper, and the origin is
		// then moved with the same code; any other code throws ImageException before the origin is
		// touched.
		switch (operation)
		{
			case 1:
			case 15:
				rotate90(getTransform());
				break;
			case 2:
			case 12:
				rotate180(getTransform());
				break;
			case 3:
			case 13:
				rotate270FlipY(getTransform());
				break;
			case 4:
			case 10:
				flipX(getTransform());
				break;
			case 5:
			case 11:
				rotate270(getTransform());
				break;
			case 6:
			case 8:
				flipY(getTransform());
				break;
			case 7:
			case 9:
				rotate90FlipY(getTransform());
				break;
			default:
				throw new ImageException("Unsupported rotate flip operation.");
		}
		transformOrigin(operation);
	}

	@Override
	public final void resize(int newWidth, int newHeight, int resizeType)
	{
		// The ratio is taken against twice the stored size: width 100 and newWidth 100 give ratioX
		// 0.5, so scale doubles elements 0 to 2.
		scale((double) newWidth / (width * 2), (double) newHeight / (height * 2),
				resizeType);
	}

	@Override
	public final void scale(double ratioX, double ratioY, int resizeType)
	{
		double[] t = getTransformed();
		// Elements 0 to 2 are divided by ratioX and elements 3 to 5 by ratioY, which includes the
		// origin at 4 and 5.
		for (int i = 0; i < 3; i++)
		{
			t[i] = transform[i] / ratioX;
			t[i + 3] = transform[i + 3] / ratioY;
		}
	}

	@Override
	public final void rotate(float angle, boolean resizeProportionally, Color backgroundColor)
	{
	}

	@Override
	public final void crop(Rectangle rect)
	{
		// Moves the origin by the crop corner: origin (30, 40) cropped at left 10 and top 15
		// becomes (20, 25).
		transformed[4] -= rect.getLeft();
		transformed[5] -= rect.getTop();
	}

	private void transformOrigin(int rotateFlipType)
	{
		// The origin is cast to float and turned by PointRotateFlip, which was built with the
		// image size.
		pointTransform.setPoint(new PointF((float)(getTransform()[4]), (float)(getTransform()[5])));
		pointTransform.rotateFlip(rotateFlipType);
		transformed[4] = pointTransform.getRotatedPoint().getX();
		transformed[5] = pointTransform.getRotatedPoint().getY();
	}

	private void rotate270(double[] transform)
	{
		double t1 = transform[0];
		transformed[0] = -transform[1];
		transformed[1] = t1;
		t1 = transform[2];
		transformed[2] = -transform[3];
		transformed[3] = t1;

		// After both steps [a, b, c, d] ends as [b, a, d, c].
		transformed[0] = -transformed[0];
		transformed[2] = -transformed[2];
	}

	private void rotate90(double[] transform)
	{
		// Maps [a, b, c, d] to [-b, a, -d, c]; [1, 0, 0, 1] becomes [0, 1, -1, 0].
		double t1 = transform[0];
		transformed[0] = -transform[1];
		transformed[1] = t1;
		t1 = transform[2];
		transformed[2] = -transform[3];
		transformed[3] = t1;
	}

	private void rotate90FlipY(double[] transform)
	{
		double t1 = transform[0];
		transformed[0] = -transform[1];
		transformed[1] = t1;
		t1 = transform[2];
		transformed[2] = -transform[3];
		transformed[3] = t1;

		transformed[1] = -transform[1];
		transformed[3] = -transform[3];
	}

	private void rotate270FlipY(double[] transform)
	{
		double t1 = transform[0];
		transformed[0] = -transform[1];
		transformed[1] = t1;
		t1 = transform[2];
		transformed[2] = -transform[3];
		transformed[3] = t1;

		transformed[1] = -transform[1];
		transformed[3] = -transform[3];
		transformed[0] = -transform[0];
		transformed[2] = -transform[2];
	}

	private void flipX(double[] transform)
	{
		transformed[0] = -transform[0];
		transformed[2] = -transform[2];
	}

	private void rotate180(double[] transform)
	{
		transformed[0] = -transform[0];
		transformed[1] = -transform[1];
		transformed[2] = -transform[2];
		transformed[3] = -transform[3];
	}

	private void flipY(double[] transform)
	{
		transformed[1] = -transform[1];
		transformed[3] = -transform[3];
	}
}
