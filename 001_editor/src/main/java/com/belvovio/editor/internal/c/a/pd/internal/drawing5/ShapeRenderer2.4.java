package com.belvovio.editor.internal.c.a.pd.internal.drawing5;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.units.ImageConverter;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

class ShapeRenderer2 extends com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas
{
	class TextLine
	{
		List<TextSegment2> segments = new ArrayList<>();
		List<Float> tabWidths = new ArrayList<>();
		TextSegment2 lastSegment = null;
		float width = 0.0f;

		@Override
		public String toString()
		{
			String res = "line: width=" + width + " tabs widthes: ";
			for (int i = 0; i < tabWidths.size(); i++)
			{
				res += i + "-" + tabWidths.get(i) + " ";
			}
			return res;
		}
	}

	class TextSegment2
	{
		float x = 0.0f;
		float y = 0.0f;
		float segmentWidth = 0.0f;
		float segmentHeight = 0.0f;
		String text = "";
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;

		/**
		 * Records that the segment has been placed, apart from storing the coordinates.
		 */
		public void setPosition(float newX, float newY)
		{
			this.x = newX;
			this.y = newY;
			this.positioned = true;
		}

		@Override
		public String toString()
		{
			return "("
					+ x
					+ ", "
					+ y
					+ ", "
					+ segmentWidth
					+ ", "
					+ segmentHeight
					+ "), pos="
					+ position
					+ ", text=["
					+ text
					+ "], tabbed="
					+ tabbed;
		}
	}

	private Integer defaultQuality = 3;
	private int defaultMode = 4;
	private int alignment;
	Rectangle bounds;

	private boolean layoutLine(Bitmap2 outputBitmap, PointF2[] destPoints,
							   Rectangle2 sourceRect, int mode, ImageAttributes2 imageAttributes)
	{
		// Only exactly three destination points are handled. Fewer returns false without drawing,
		// and more throws.
		if (destPoints.length < 3)
		{
			return false;
		}
		if (destPoints.length > 3)
		{
			throw new NotSupportedException3();
		}

		boolean useSystemProcessing = needsAlphaProcessing(imageAttributes);

		float horizontalScale = ImageConverter.scaleOf(1, mode, 1f);
		float verticalScale = ImageConverter.scaleOf(1, getStrokeWidth(), 1f);
		float scaleXDeviceToRef = ImageConverter.scaleRatio(getStrokeWidth(), mode, getDeviceWidth(), 1f);
		float scaleYDeviceToRef = ImageConverter.scaleRatio(getStrokeWidth(), mode, getDeviceHeight(), 1f);
		float scaleXRefToDevice = ImageConverter.scaleRatio(mode, getStrokeWidth(), getDeviceWidth(), 1f);
		float scaleYRefToDevice = ImageConverter.scaleRatio(mode, getStrokeWidth(), getDeviceHeight(), 1f);
		float scaleXDeviceToImage = ImageConverter.scaleRatio(getStrokeWidth(), 2, getDeviceWidth(), 1f);
		float scaleYDeviceToImage = ImageConverter.scaleRatio(getStrokeWidth(), 2, getDeviceHeight(), 1f);
		float scaleXImageToDevice = ImageConverter.scaleRatio(mode, 2, getDeviceWidth(), 1f);
		float scaleYImageToDevice = ImageConverter.scaleRatio(mode, 2, getDeviceHeight(), 1f);
		// The index comments give the order of the values passed to adjustTransformWithClip.
		float[] allScales =
				{horizontalScale, // [0]
				  verticalScale, // [1]
				  scaleXDeviceToRef, // [2]
				  scaleYDeviceToRef, // [3]
				  scaleXRefToDevice, // [4]
				  scaleYRefToDevice, // [5]
				  scaleXDeviceToImage, // [6]
				  scaleYDeviceToImage, // [7]
				  scaleXImageToDevice, // [8]
				  scaleYImageToDevice}; // [9]

		int widthBtw, heightBtw;
		float ratioXImgToDevice, ratioYImgToDevice;
		widthBtw = ImageConverter.compareValues(getDeviceWidth(), outputBitmap.getWidth());
		heightBtw = ImageConverter.compareValues(getDeviceHeight(), outputBitmap.getHeight());

		ratioXImgToDevice = getDeviceWidth() / ImageConverter.getRatioX();
		ratioYImgToDevice = getDeviceHeight() / ImageConverter.getRatioY();

		AffineTransform currentTransform = null;
		float[] scaleFactors = new float[] {1.0f, 1.0f};

		Rectangle2 copySourceRect = boundsOf(destPoints);
		float copyRectWidth = copySourceRect.getWidth();
		float copyRectHeight = copySourceRect.getHeight();

		Matrix2 matrix = new Matrix2();

		// An empty or negative source rectangle gets a zero scale, and the check below then
		// returns false.
		if (sourceRect.getWidth() <= 0 || sourceRect.getHeight() <= 0)
		{
			matrix = Matrix2.fromAffineTransform(AffineTransform.getScaleInstance(0.0, 0.0));
		}
		else
		{
			// calculate transformation matrix
			scaleFactors = computeScaleFactors(destPoints, copyRectWidth, copyRectHeight, sourceRect);
			// clampScale may return a different bitmap, and later steps use that one.
			outputBitmap = clampScale(outputBitmap, scaleFactors);

			// calculate the shear
			// calculate rotation angle from points
			double angle1 = 0.0;
			double angle2;
			angle2 = PointMath.distance(destPoints[0], destPoints[1]);
			angle1 = PointMath.distance(destPoints[0], destPoints[2]);
			// angle1 becomes the absolute difference of the two distances from destPoints[0], so
			// it is never negative.
			angle1 -= angle2;
			if (angle1 < 0)
			{
				angle1 *= -1;
			}

			float dx = 0.0f;
			float dy = 0.0f;

			float respWidth = copySourceRect.getWidth();
			float respHeight = PointMath.lengthBetween(destPoints[0], destPoints[2]);
			float shearDelta = 0.0f;
			// Shear stays 0 unless angle1 is more than 1E-6 below PI/2.
			if (Math.PI / 2 - angle1 > 1E-6)
			{
				shearDelta = (float)Math.cos(angle1) * respHeight;
			}
			matrix.scale(scaleFactors[0], scaleFactors[1], 1);
			// Shear is scaled by the source aspect ratio. Example: shearDelta 10, respWidth 50 and
			// a 200x100 source give 10/50*2 = 0.4.
			matrix.shear6(shearDelta / respWidth
					* (sourceRect.getWidth() / sourceRect.getHeight()), 0);

			angle1 = PointMath.distance(destPoints[0], destPoints[1]);
			// When the value compares equal to PI, a horizontal mirror is multiplied in instead of
			// a rotation.
			if (ImageConverter.compareValues(Math.PI, angle1) == 0)
			{
				matrix.multiply(new Matrix2(-1, 0, 0, 1, 0, 0), 1);
			}
			else
			{
				matrix.rotate9((float)Math.toDegrees(angle1), 1);
			}

			matrix.translate8(destPoints[0].getX(), destPoints[0].getY(), 1);
		}

		if (matrix == null || !(sourceRect.getWidth() > 0) || !(sourceRect.getHeight() > 0))
		{
			return false;
		}

		// A degenerate matrix is rebuilt to map the bounds of destPoints onto the points
		// themselves.
		if (MatrixHelper.isDegenerate(matrix))
		{
			matrix = new Matrix2(copySourceRect, destPoints);
		}

		// The bitmap is wrapped so the cast on the next call always holds.
		if (!(outputBitmap instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage))
		{
			outputBitmap = new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(outputBitmap);
		}

		Bitmap2 copy = fitToBounds((com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)outputBitmap, copySourceRect,
									imageAttributes);

		// The handle starts as the default value and is filled only through applyAlphaMask. The
		// prepared-pixel path needs a non-default handle.
		ValueHolder rgbaData = new ValueHolder<>(new Handle(0L));
		if (imageAttributes != null)
		{
			applyAlphaMask((com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)copy, rgbaData,
							imageAttributes);
		}

		Rectangle3 selectionBounds = Rectangle3.fromRectangle(sourceRect);
		com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage finalCopy;
		try
		{
			float width, height;
			if (copy instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)
			{
				width = copy.getWidth();
				height = copy.getHeight();
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage sourceBmp =
						new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(copy);
				width = sourceBmp.getWidth();
				height = sourceBmp.getHeight();
			}

			if (useSystemProcessing && rgbaData.value != null && !((Handle) rgbaData.value).isDefault())
			{
				// copy the prepared pixel data into a buffer no larger than the source
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage pinnedCopy =
						createBuffer(copy, selectionBounds, width, height);

				// The buffer is cut to the smaller stored size on each axis, so the region locked
				// below never exceeds the source.
				if (copy.getStoredWidth() < pinnedCopy.getStoredWidth() || copy.getStoredHeight() < pinnedCopy.getStoredHeight())
				{
					pinnedCopy =
							new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(Math.min(copy.getStoredWidth(),
																											 pinnedCopy.getStoredWidth()),
																								    Math.min(copy.getStoredHeight(),
																											    pinnedCopy.getStoredHeight()));
					pinnedCopy.setSize(width, height);
				}
				BitmapBuffer data =
						pinnedCopy.lockRegion(new Rectangle3(0, 0, Math.min(copy.getStoredWidth(),
																			pinnedCopy.getStoredWidth()),
																Math.min(copy.getStoredHeight(),
																				pinnedCopy.getStoredHeight())),
												3, 2498570, true);
				data.setBuffer((Handle) rgbaData.value);
				pinnedCopy.hasNext(data);
				finalCopy = pinnedCopy;
			}
			else
			{
				// This is a uniform scale by horizontalScale. At 1 it is the identity, and copy is
				// used without redrawing.
				Matrix2 m2 = new Matrix2(horizontalScale, 0, 0, horizontalScale, 0, 0);
				if (!m2.isIdentity())
				{
					finalCopy = createBuffer(copy, selectionBounds, width, height);
					Canvas copyGraphics = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.forBitmap(finalCopy);
					copyGraphics.setTransform(m2);
					copyGraphics.drawBitmap(copy, 0, 0);
				}
				else
				{
					finalCopy = (copy instanceof BitmapImage ? (BitmapImage) copy : new BitmapImage(copy));
				}
			}

			// crop to the selection, or draw into a selection-sized bitmap
			Extent extent = finalCopy.getExtent();
			// Cropping is used only when the selection starts at a non-negative origin and fits
			// inside the extent. Otherwise the selection is copied onto a new bitmap of its own
			// size.
			if (ImageConverter.isEnabled(mode) &&
				   selectionBounds.getX() >= 0 && selectionBounds.getY() >= 0 &&
					  selectionBounds.getWidth() <= extent.getWidth() &&
					  selectionBounds.getHeight() <= extent.getHeight())
			{
				int cropX = Math.max(0, selectionBounds.getX());
				int cropY = Math.max(0, selectionBounds.getY());
				// The width is clamped to what remains right of cropX. Example: extent 100, x 30,
				// selection 80 gives min(70, 80) = 70.
				int cropWidth = Math.min(extent.getWidth() - cropX,
											   selectionBounds.getWidth());
				int cropHeight = Math.min(extent.getHeight() - cropY,
												selectionBounds.getHeight());
				finalCopy = finalCopy.crop(new Rectangle3(cropX, cropY, cropWidth, cropHeight));
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage temp =
						new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(selectionBounds.getWidth(),
																							selectionBounds.getHeight());
				if (ImageConverter.isEnabled(mode))
				{
					temp.setSize(finalCopy.getWidth(), finalCopy.getHeight());
				}
				com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas copyGraphics = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.forBitmap(temp);
				// The negative offset puts the selection's top-left corner at the origin of temp.
				copyGraphics.drawBitmap(finalCopy, -selectionBounds.getX(), -selectionBounds.getY());
				finalCopy = temp;
			}
		}
		catch (NegativeArraySizeException ex)
		{
			finalCopy = copy instanceof com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage
							? (com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage)copy
							: new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(copy);
		}

		ClipRegion sourceClip = getClip2();
		// Only the copy is changed below. sourceClip is kept for the restore in finally.
		ClipRegion clonedClip = sourceClip.copy();

		// Entered when device width or height differs from the bitmap size.
		if (widthBtw != 0 || heightBtw != 0)
		{
			if (!ImageConverter.isEnabled(getStrokeWidth()))
			{
				double clipFix = ImageConverter.scaleOf(getStrokeWidth(), mode, 1f);
				double scaleX = scaleXDeviceToRef / clipFix;
				double scaleY = scaleYDeviceToRef / clipFix;

				currentTransform = AffineTransform.getScaleInstance(scaleXRefToDevice, scaleYRefToDevice);

				float shiftX = matrix.getOffsetX() * scaleXDeviceToRef;
				float shiftY = matrix.getOffsetY() * scaleYDeviceToRef;

				Matrix2 tf = this.getPathState();
				float[] transformValues = MatrixHelper.getMatrixValues(tf);
				// Scale factors within 0.0001 of 1 count as unscaled.
				if (Math.abs(scaleFactors[0] - 1.0f) > 0.0001f || Math.abs(scaleFactors[1] - 1.0f) > 0.0001f)
				{
					if (!tf.isIdentity())
					{
						// Folds the ratio to at most 1. Example: 2 becomes 0.5, and 0.5 stays 0.5.
						double inverseScaleX = ratioXImgToDevice > 1 ? 1f / ratioXImgToDevice : ratioXImgToDevice;
						double inverseScaleY = ratioYImgToDevice > 1 ? 1f / ratioYImgToDevice : ratioYImgToDevice;
						double scaleXMirror = scaleXRefToDevice <= 1 ? scaleXRefToDevice : 1 / scaleXRefToDevice;
						double scaleYMirror = scaleYRefToDevice <= 1 ? scaleYRefToDevice : 1 / scaleYRefToDevice;

						double offsetXTransform = tf.getOffsetX() * (double) scaleXRefToDevice * inverseScaleX;
						double offsetYTransform = tf.getOffsetY() * (double) scaleYRefToDevice * inverseScaleY;
						shiftX = (float)(shiftX * transformValues[0]
								+ offsetXTransform
										* computeScale(getDeviceWidth(), ImageConverter.getRatioX(), 0.405f));

						shiftY = (float)(shiftY * transformValues[1]
								+ offsetYTransform
										* computeScale(getDeviceHeight(), ImageConverter.getRatioY(), 0.4f));
					}
				}

				boolean isMatIdentity = matrix.isIdentity();

				// apply scale to current matrix
				matrix.getTransform().preConcatenate(currentTransform);

				if (!ImageConverter.isEnabled(mode) && mode != getStrokeWidth())
				{
					matrix = new Matrix2(matrix.getMatrix()[0], matrix.getMatrix()[1], matrix.getMatrix()[2], matrix.getMatrix()[3],
						matrix.getMatrix()[4], matrix.getMatrix()[5]);
					matrix.getTransform().preConcatenate(
							AffineTransform.getScaleInstance(1 / scaleXRefToDevice, 1 / scaleYRefToDevice));
					matrix.translate8(-tf.getOffsetX() / verticalScale, -tf.getOffsetY() / verticalScale);
					matrix.translate8(tf.getOffsetX(), tf.getOffsetY());
				}
				else
				{
					float offsetX = -tf.getOffsetX() * verticalScale / scaleFactors[0];
					float offsetY = -tf.getOffsetY() * verticalScale / scaleFactors[1];
					ClipRegion clipRect1 = getClip2();
					clipRect1.applyTo(this);

					if (!isMatIdentity)
					{
						// A zero diagonal entry in tf would divide by zero, so the earlier shift
						// is kept instead.
						float newX = tf.getMatrix()[0] == 0f
									? shiftX
									: matrix.getMatrix()[4]
											+ tf.getOffsetX() / tf.getMatrix()[0]
										  * (scaleXRefToDevice - 1);
						float newY = tf.getMatrix()[3] == 0f
									? shiftY
									: matrix.getMatrix()[5]
											+ tf.getOffsetY() / tf.getMatrix()[3]
										  * (scaleYRefToDevice - 1);
						shiftX = newX;
						shiftY = newY;
						currentTransform = null;
					}

					matrix = new Matrix2(matrix.getMatrix()[0], matrix.getMatrix()[1], matrix.getMatrix()[2], matrix.getMatrix()[3],
						shiftX, shiftY);
				}
			}
		}

		// This is true when the size-mismatch branch was skipped, or when line 377 cleared the
		// transform.
		boolean perspectiveServices = currentTransform == null;

		float scaleX = 1f / ratioXImgToDevice;
		float scaleY = 1f / ratioYImgToDevice;

		try
		{
			if (widthBtw == 0 && heightBtw == 0
				   || ImageConverter.isEnabled(getStrokeWidth()))
			{
				if (widthBtw == 0 && heightBtw == 0
						|| ImageConverter.isEnabled(mode))
				{
					if (getStrokeWidth() == 3)
					{
						matrix.scale(scaleXRefToDevice, scaleYRefToDevice);
						ClipRegion clip = getClip2().copy();
						updateClip();
						clip.transform(new Matrix2(
								scaleXRefToDevice, 0, 0, scaleYRefToDevice,
								0, 0));
						clipRegion(clip);
					}
				}
				else
				{
					ValueHolder matrixHolder = new ValueHolder<>(matrix);
					adjustTransformWithClip(copy, matrixHolder, allScales, clonedClip);
					matrix = (Matrix2) matrixHolder.value;
				}
			}
			else
			{
				// move the clip into device space scaled to the reference resolution
				Matrix2 mirror = new Matrix2(scaleXRefToDevice, 0, 0, scaleYRefToDevice, 0, 0);
				Matrix2 tf = Matrix2.fromAffineTransform(computeTransform());
				clonedClip.transform(tf);
				clonedClip.transform(mirror);
				tf.invert();
				clonedClip.transform(tf);

				clipRegionNoSave(clonedClip);
			}

			// True when neither scale factor compares below 1.0.
			boolean scaleBelow1X = ImageConverter.compareValues(scaleFactors[0], 1.0) != -1.0f
					&& ImageConverter.compareValues(scaleFactors[1], 1.0) != -1.0f;

			boolean scaleBelow1Y = ImageConverter.compareValues(scaleFactors[0], 1.0) == 0
					&& ImageConverter.compareValues(scaleFactors[1], 1.0) == 0.0f;

			// Each flag says whether the source size on that axis equals the stored size.
			if (matrix.getOffsetX() == 0.0f && matrix.getOffsetY() == 0.0f && imageAttributes != null
					&& (sourceRect.getWidth() != copy.getStoredWidth() || sourceRect.getHeight() != copy.getStoredHeight()))
			{
				drawTransformedWithBoundsAndFlags(finalCopy, matrix, null,
						new boolean[] {ImageConverter.compareValues((double) sourceRect.getWidth(),
										(double) copy.getStoredWidth()) == 0,
								ImageConverter.compareValues((double) sourceRect.getHeight(),
										(double) copy.getStoredHeight()) == 0},
						perspectiveServices, scaleBelow1X);
			}
			else
			{
				drawTransformedWithBoundsAndFlags(finalCopy, matrix, null, new boolean[] {true, true}, perspectiveServices,
						matrix.getOffsetX() == 0.0f && matrix.getOffsetY() == 0.0f
								|| matrix.getMatrix()[1] != 0.0f || matrix.getMatrix()[2] != 0.0f
								|| scaleFactors[0] < 1.0f && scaleFactors[1] < 1.0f);
			}
		}
		finally
		{
			// restore the original clip
			clipRegionNoSave(sourceClip);
		}

		return true;
	}

	/**
	 * Each side is the larger of the stored size and the selection size reduced by a negative
	 * origin. Example: stored width 100, selection 120 at x -30 gives max(100, 90) = 100.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage createBuffer(Bitmap2 copy, Rectangle3 selectionBounds,
																					    float width, float height)
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage finalCopy =
				new com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage(Math.max(copy.getStoredWidth(),
																							    selectionBounds.getWidth()
																								+ (selectionBounds.getX() < 0 ? selectionBounds.getX() : 0)),
																						   Math.max(copy.getStoredHeight(),
																						               selectionBounds.getHeight()
																									   + (selectionBounds.getY() < 0 ? selectionBounds.getY() : 0)));
		finalCopy.setSize(width, height);
		return finalCopy;
	}

	/**
	 * The result is defScale raised by the relative difference when sx is at or above original,
	 * else by p/(1-p). Example: original 100 and defScale 0.4 give 0.6 for sx 150, and p = 0.5
	 * gives 0.8 for sx 50.
	 */
	private float computeScale(float sx, float original, float defScale)
	{
		float scale = 1;
		double fixedIncrease = 0.0001;
		float deltaIncrease;
		float deltaDecrease;
		float percentDecrease;

		deltaIncrease = Math.abs(sx - original) / original;
		percentDecrease = deltaIncrease;
		deltaDecrease = -percentDecrease / (percentDecrease - 1);
		scale =
				sx >= original - fixedIncrease
					? (1 + deltaIncrease) * defScale
					: (1 + deltaDecrease) * defScale;
		return scale;
	}
}
