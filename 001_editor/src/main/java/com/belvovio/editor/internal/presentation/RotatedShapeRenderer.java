package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Bitmap2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Face;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 Handles rotation math and rendering of the isolated rotated frame for 3D shapes.
 */
class RotatedShapeRenderer
{
	/**
	 * The rendering flag starts cleared, so computeAxisVector returns the default light direction
	 * until setRendering(true) is called.
	 */
	public RotatedShapeRenderer(ShapeRenderer10 context)
	{
		this.context = context;
		setRendering(false);
	}

	/**
	 Renders the frame with the given matrices and light direction into a raster bitmap
	 and draws that bitmap through the renderer context.
	 */
	protected final void renderRotatedFrame(
		EffectParameters effectParameters,
		Matrix4x4 view,
		Matrix4x4 projection,
		Matrix4x4 world,
		Matrix4x4 model,
		Vector3 vs1,
		Vector2 am1,
		IntVector hp1)
	{
		Pose w = new Pose();
		w.setScale(view.copy());
		w.setTranslation(Matrix4x4.multiply(projection, world).copy());
		w.setRotation(model.copy());
		w.setState(1);

		Material gg1 = Material.createDefault();
		gg1.setAmbient(new Vector3(0.3F, 0.3F, 0.3F));
		gg1.setLightDirection(view.transformDirection(vs1.normalize().copy()).copy());
		gg1.setSpecular(new Vector3(0.3F));
		gg1.setShininess(5.0F);

		// Output size in pixels is hp1 times scale times base scale; e.g. 100x50 with scale 2 and
		// base scale 1.5 gives a 300x150 bitmap.
		float f = getContext().getScale() * getContext().getBaseScale();
		int dz1 = TypeHelper.toInt32(Float.valueOf(hp1.getX() * f), 13);
		int dz2 = TypeHelper.toInt32(Float.valueOf(hp1.getY() * f), 13);

		Bitmap2 ou1 = new Bitmap2(dz1, dz2, false);
		// Cleared to zero so pixels the renderers do not touch stay blank.
		ou1.fill(0L);
		Face rv1 = null;
		Face rv2 = null;
		// Repeat count is reset before the renderers are created from these parameters.
		effectParameters.setRepeatCount(0);
		// Single-element arrays act as out parameters; createRenderers fills index 0 and the
		// results are read back below.
		Face[] rvs = {rv1};
		Face[] rvs1 = {rv2};
		SeriesRendererFactory.createRenderers(effectParameters, w, gg1, rvs, rvs1);
		Face rv3 = rvs[0];
		Face rv4 = rvs1[0];
		ou1.render(effectParameters.getTiming(), rv3, rv4);

		RasterBitmap ky1 = new RasterBitmap(dz1, dz2);
		try
		{
			RawBitmap w2 = ky1.lockRegion(
				new Rectangle2(0, 0, ky1.getWidth32(), ky1.getHeight20()),
				2,
				2498570);

			// Absolute stride keeps the byte count positive for a negative stride; e.g. stride
			// 1200, height 150 gives 180,000 bytes.
			int i = MathHelper.abs(w2.getStride()) * ky1.getHeight20();
			BufferCopy.copyBytesTo(ou1.getBuffer(), 0, w2.getPixelData(), i);
			// The region is unlocked before the bitmap is passed to drawImage.
			ky1.unlockRegion(w2);
			getContext().drawImage(ky1, am1.copy(), hp1.copy(), f);
		}
		finally
		{
			// Runs even when the copy or the draw throws, so the raster bitmap is always disposed.
			if (ky1 != null)
			{
				ky1.dispose();
			}
		}
	}

	/**
	 Returns the normalized light direction; it is flipped while the rendering flag is set,
	 or replaced for the given rotation conditions.
	 */
	protected final Vector3 computeAxisVector(
		IRotation3D d,
		boolean z,
		boolean z1,
		float f)
	{
		Vector3 vs1 = new Vector3(-1.5F, -2.0F, -3.5F).normalize().copy();
		// Only the low 16 bits of the Y rotation are used, read as unsigned, so the value is never
		// negative.
		float f1 = d.getRotationY() & 0xFFFF;
		if (getRendering())
		{
			// While rendering, the light points exactly opposite to the default direction.
			new Vector3(1.5F, 2.0F, 3.5F).normalize().copyTo(vs1);
		}
		else if (!z && (z1 && (((double) f == 0) == false) && ((double) f1 <= 180.0D)))
		{
			new Vector3(2.0F, 1.0F, 0.0F).normalize().copyTo(vs1);
		}

		return vs1;
	}

	/**
	 Constructs the rotation parameter block for a 3D rotation descriptor.
	 */
	protected final Camera3D buildRotationParams(IRotation3D d)
	{
		Camera3D q = new Camera3D();
		if (d.getRightAngleAxes())
		{
			// Right-angle axes use no rotation here; buildOffsetMatrix applies the angles as a
			// shear instead.
			q.setRotation(new float[] {0.0F, 0.0F, 0.0F});
			q.setCameraType(46);
		}
		else
		{
			float f = d.getRotationY() & 0xFFFF;
			float f1 = d.getRotationX();
			q.setRotation(new float[] {f1, f, 0.0F});
			if ((d.getPerspective() & 0xFF) != 0)
			{
				// Perspective is read as an unsigned byte and halved, e.g. 60 gives a 30 degree
				// field of view, at most 127.5.
				q.setFieldOfView((d.getPerspective() & 0xFF) * 0.5F);
			}
			else
			{
				q.setFieldOfView(0.05F);
			}
			q.setCameraType(53);
		}
		return q;
	}

	/**
	 Looks up a cached rotation preset by camera type and adjusts it to the requested angles
	 and field of view.
	 */
	protected final float[] lookupCachedRotation(Camera3D q)
	{
		int ut1 = q.getCameraType();
		float[] fs = q.getRotation();
		float ky1 = q.getFieldOfView();
		float[][] fs1 = new float[][] {null};
		// Returns null when no preset exists for the camera type.
		int i = ThreeDCameraPresets.presets.tryGetValue(ut1, fs1) ? 0 : 1;
		float[] fs2 = fs1[0];
		if (i != 0)
		{
			return null;
		}

		// Cloned so the cached preset is never modified; the preset needs at least four entries.
		float[] fs3 = TypeHelper.coerce(ArrayHelper2.wrap(fs2).deepClone(), float[].class);

		if (fs != null)
		{
			fs3[0] = fs[0];
			fs3[1] = fs[1];
			fs3[2] = fs[2];
		}
		else
		{
			fs3[0] = 0;
			fs3[1] = 0;
			fs3[2] = 0;
		}

		// A preset field of view of 0 is kept, as is any preset value when the requested one is
		// NaN.
		if (((double) fs3[3]) != 0 && !SingleUtils.isNaN(ky1))
		{
			fs3[3] = ky1;
		}

		return fs3;
	}

	/**
	 Builds an oblique offset matrix from the rotation angles when right-angle axes are used.
	 */
	protected final Matrix4x4 buildOffsetMatrix(IRotation3D d)
	{
		float f = 0.0F;
		float f1 = 0.0F;
		// Without right-angle axes both angles stay 0, so the result is the identity matrix.
		if (d.getRightAngleAxes())
		{
			f = d.getRotationY() & 0xFFFF;
			f1 = d.getRotationX();
		}
		// E.g. a Y angle of 30 degrees puts -0.5 into the third row.
		f = (float) (-MathHelper.sin(GeometryUtils.toRadians(f)));
		f1 = (float) (-MathHelper.sin(GeometryUtils.toRadians(f1)));
		return new Matrix4x4(
			1.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 1.0F, 0.0F, 0.0F,
			f, f1, 1.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 1.0F);
	}

	/**
	 Builds a rotation matrix from an array of euler angles.
	 */
	protected final Matrix4x4 buildRotationMatrix(float[] fs)
	{
		Matrix4x4 j = Matrix4x4.setWidth(GeometryUtils.toRadians(fs[0])).copy();
		// The Y angle is applied negated; fs needs at least three entries.
		Matrix4x4 j1 = Matrix4x4.setHeight(GeometryUtils.toRadians(-fs[1])).copy();
		Matrix4x4 j2 = Matrix4x4.rotationZ(GeometryUtils.toRadians(fs[2])).copy();
		return Matrix4x4.multiply(Matrix4x4.multiply(j1, j), j2);
	}

	/**
	 Creates a projection matrix and gets its viewport. In case when FOV(fs[3]) is small enough,
	 orthographic projection is used. Otherwise - perspective projection is used.
	 */
	static Matrix4x4 computeProjection(
		float[] fs,
		Matrix4x4 j,
		Vector3 vs1,
		IntVector hp1,
		float[] fs1,
		IntVector[] hps)
	{
		hps[0] = new IntVector();
		Matrix4x4 gm = null;
		// Float.MIN_VALUE is the smallest positive float, so a zero or negative field of view
		// takes the orthographic branch; NaN takes the perspective one.
		if (fs[3] < Float.MIN_VALUE)
		{
			hps[0].setX(TypeHelper.toInt32(Float.valueOf((vs1.getX() + vs1.getZ() * MathHelper.abs(j.getM20()) + 1) * 2), 13));
			hps[0].setY(TypeHelper.toInt32(Float.valueOf((vs1.getY() + vs1.getZ() * MathHelper.abs(j.getM21()) + 1) * 2), 13));
			// The far plane is four times hp1's height.
			fs1[0] = hp1.getY() * 2.0F;

			gm = Matrix4x4.orthographic(hps[0].getX(), hps[0].getY(), 1, fs1[0] * 2);
		}
		else
		{
			hps[0] = new IntVector();
			// The viewport is 5/3 of hp1; e.g. 300x150 becomes 500x250.
			hps[0].setX(TypeHelper.toInt32(Float.valueOf(hp1.getX() * 1.6666666f), 13));
			hps[0].setY(TypeHelper.toInt32(Float.valueOf(hp1.getY() * 1.6666666f), 13));
			float halfFieldOfView = GeometryUtils.toRadians(fs[3] / 2f);
			// Distance at which half the viewport height spans half the field of view; e.g. height
			// 250 and 90 degrees give 125, so the far plane is 250.
			fs1[0] = (hps[0].getY() * 0.5f) / (float) MathHelper.tan(halfFieldOfView);

			gm = Matrix4x4.perspective(
				GeometryUtils.toRadians(fs[3]),
				hps[0].getX() / (float) hps[0].getY(),
				1,
				fs1[0] * 2);
		}

		return gm;
	}

	/**
	 Picks the base color of a gradient fill of the shape or of its line;
	 returns no value when that color is empty.
	 */
	protected final Nullable<Color2> resolveFrameSource(
		ShapeFill pq1,
		LineStyle2 q1p1)
	{
		Nullable<Color2> ny1 = new Nullable<Color2>();
		// A gradient fill on the shape takes precedence; the line is used only when it is visible.
		if ((pq1 != null) && pq1.getFillKind() == 1)
		{
			ny1 = new Nullable<Color2>(pq1.getGradient().getBaseColor());
		}
		else if ((q1p1 != null) && q1p1.isVisible() && (q1p1.getFillData().getFillKind() == 1))
		{
			ny1 = new Nullable<Color2>(q1p1.getFill().getBaseColor());
		}

		if (Nullable.notEquals(ny1, null) && Color2.areEqual(ny1.getValue(), Color2.Empty))
		{
			ny1 = new Nullable<Color2>();
		}

		return ny1;
	}

	public final boolean getRendering()
	{
		return rendering;
	}

	public final void setRendering(boolean rendering)
	{
		this.rendering = rendering;
	}

	final ShapeRenderer10 getContext()
	{
		return context;
	}

	private boolean rendering;
	private final ShapeRenderer10 context;
}
