/*
 * Draws an auto shape in a chart's 3-D rotation. The flat shape is first rasterized into a bitmap,
 * which is then wrapped with a rectangle path into a mesh and projected through matrices built
 * from the chart's Rotation3D. renderShape drives the flow: it builds the rotation and offset
 * matrices and calls rasterizeShape for the bitmap and rotated bounds. It then computes mesh
 * bounds and a camera and hands everything to one of two drawScene3D overloads. The shape's
 * rotation is zeroed while it is rasterized and restored after rendering.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.rendering3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.Math;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class Shape3DRenderer extends RotatedShapeRenderer {

	public Shape3DRenderer(ShapeRenderer10 context) {
		super(context);
	}

	
	public final boolean renderShape(RectangleF _path, AutoShape shape, float depth) {
		ChartLayout310 chartLayout = getContext().getCanvas();

		IRotation3D rotation = chartLayout.getChart().getRotation3D();

		float[] rotationCoordinates = buildRotationMatrix(buildRotationParams(rotation));
		// Without rotation coordinates the chart rotation cannot be applied, so nothing is drawn
		// and the caller gets false.
		if (rotationCoordinates == null) {
			return false;
		}

		// projection1 holds the offset matrix and offset1 the rotation matrix; drawScene3D
		// receives offset1 as its scale argument and projection1 as its offset argument.
		Matrix4x4 projection1 = buildOffsetMatrix(rotation).copy();
		Matrix4x4 offset1 = buildRotationMatrix(rotationCoordinates).copy();

		RectangleF _path1 = new RectangleF();
		// Single-element array acts as an out parameter: rasterizeShape replaces its entry with
		// the rotated bounds, which are then copied into _path1.
		RectangleF[] tempOutValue = new RectangleF[] { _path1 };
		RasterBitmap _path2 = rasterizeShape(chartLayout, shape, tempOutValue);
		tempOutValue[0].CopyTo(_path1);

		// Both ends hold the same bitmap, so the check below returns false only when rasterizing
		// gave null.
		Keyframes keyframes = new Keyframes();
		keyframes.setFromValue(_path2);
		keyframes.setToValue(_path2);
		if (keyframes.getFromValue() == null && keyframes.getToValue() == null) {
			return false;
		}

		GraphicsPath _path3 = new GraphicsPath();
		// The mesh outline is a rectangle at the shape's position, sized to the rotated bounds.
		_path3.addRectanglePath(new RectangleF(shape.getX(), shape.getY(), _path1.getWidth(), _path1.getHeight()));

		keyframes.setKeyframes(new List<GraphicsPath>());
		keyframes.getKeyframes().addItem(_path3);

		// Position 6 and length 0 are passed unchanged into the mesh constructor below.
		keyframes.setPosition(6);
		keyframes.setLength(0);

		// Starts at half the target rectangle with zero depth and is narrowed by the mesh bounds
		// below.
		Vector3 depth1 = new Vector3(_path.getWidth() / 2, _path.getHeight() / 2, 0);
		Vector2 depth2 = new Vector2(_path.getX() + _path.getWidth() / 2, _path.getY() + _path.getHeight() / 2);

		// The first path creates the mesh with the given depth and the target center as anchor.
		// Further paths are added to the same mesh. Texture coordinates are spread over the unit
		// square only when there are several paths.
		keyframes.setTiming(new MeshCollection(((keyframes.getKeyframes().get_Item(0))), depth, 0, keyframes.getPosition(), keyframes.getLength(), null, false, keyframes.isEnabled(), new Nullable<Vector2>(depth2.copy())));
		for (int i = 1; i < keyframes.getKeyframes().size(); i++) {
			keyframes.getTiming().addPath(((keyframes.getKeyframes().get_Item(i))), depth, 0, keyframes.getPosition(), keyframes.getLength(), null, false, keyframes.isEnabled(), new Nullable<Vector2>(depth2.copy()));
		}
		if (keyframes.getKeyframes().size() > 1) {
			keyframes.getTiming().mapTextureCoordinates(new Vector2(0.0f, 0.0f), new Vector2(1.0f, 1.0f));
		}

		Vector3 _p = new Vector3();
		Vector3 _q = new Vector3();
		Vector3[] tempOutValue1 = new Vector3[] { _p };
		Vector3[] tempOutValue2 = new Vector3[] { _q };
		// Bounds are taken after applying the rotation matrix, and the two out arrays receive the
		// opposite corners.
		keyframes.getTiming().computeBounds(offset1.copy(), tempOutValue1, tempOutValue2);
		tempOutValue1[0].copyTo(_p);
		tempOutValue2[0].copyTo(_q);
		// Each axis is combined through GeometryUtils.minOf with the rounded corner values.
		depth1.setX(GeometryUtils.minOf(depth1.getX(), new float[] { Math.roundValue(_p.getX()), Math.roundValue(_q.getX()) }));
		depth1.setY(GeometryUtils.minOf(depth1.getY(), new float[] { Math.roundValue(_p.getY()), Math.roundValue(_q.getY()) }));
		depth1.setZ(GeometryUtils.minOf(depth1.getZ(), new float[] { Math.roundValue(_p.getZ()), Math.roundValue(_q.getZ()) }));

		IntVector depth3 = new IntVector(chartLayout.getRenderParams().getWidth(), chartLayout.getRenderParams().getHeight());

		IntVector depth4 = new IntVector();
		float[] tempOutValue3 = new float[] { 0 };
		IntVector[] tempOutValue4 = new IntVector[] { depth4 };
		// Besides the returned matrix, this call supplies the camera distance through
		// tempOutValue3 and the pixel size used for the scene bitmap through tempOutValue4.
		Matrix4x4 offset2 = buildRotationMatrix(rotationCoordinates, projection1.copy(), depth1.copy(), depth3.copy(), tempOutValue3, tempOutValue4).copy();
		tempOutValue4[0].copyTo(depth4);
		float lightOffset = tempOutValue3[0];

		Vector3 depth6 = new Vector3(0, 0, lightOffset);
		Vector3 depth7 = new Vector3(0, 0, 0);
		Vector3 depth8 = new Vector3(0, 1, 0);
		// Camera sits on the Z axis at lightOffset, looking at the origin with +Y up.
		Matrix4x4 view = Matrix4x4.lookAt(depth6.copy(), depth7.copy(), depth8.copy()).copy();

		// Light direction, normalized and turned by the rotation matrix inside drawScene3D.
		Vector3 depth9 = new Vector3(-1.5f, -2.0f, -3.5f);

		// An upscaled output whose chart fails ChartCheck uses the overload without an explicit
		// position.
		if (getContext().getScale() > 1 && !canRender3D(getContext())) {
			drawScene3D(keyframes, offset1.copy(), projection1.copy(), view.copy(), offset2.copy(), depth9.copy(), depth2.copy(), depth4.copy());
		} else {
			// The position is relative to the target center, with Y measured upward: center (100,
			// 50), shape at (40, 20) and depth 5 give (-60, 30, 5).
			drawScene3D(keyframes, offset1.copy(), projection1.copy(), view.copy(), offset2.copy(), depth9.copy(), depth2.copy(), depth4.copy(), new Vector3(shape.getX() - depth2.getX(), depth2.getY() - shape.getY(), depth));
		}

		return true;
	}

	/**
	 * Renders the shape, unrotated, into a new bitmap sized to its rotated bounds and the current
	 * scaling, and writes those bounds into bounds[0]; the caller owns the returned bitmap.
	 */
	private RasterBitmap rasterizeShape(ChartLayout310 chartLayout, AutoShape shape, RectangleF[] bounds) {
		bounds[0] = new RectangleF(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
		RenderContext2 context = chartLayout.getRenderParams().getPalette();

		// Horizontal and vertical factors come from entries 0 and 3 of the palette transform, or 1
		// when there is no palette.
		float scaleH = context != null ? context.getTransform10().getVScaling()[0] : 1;
		float scaleV = context != null ? context.getTransform10().getVScaling()[3] : 1;

		// Degrees to radians, after rounding the rotation.
		double angle = Math.roundValue(shape.getRotation()) / 180.0 * 3.141592653589793;

		float c = (float) Math.roundValue(Math.cos(angle));
		float s = (float) Math.roundValue(Math.sin(angle));

		// bounding box of the rotated shape
		float newWidth = bounds[0].getWidth() * s + bounds[0].getHeight() * c;
		float newHeight = bounds[0].getWidth() * c + bounds[0].getHeight() * s;
		bounds[0].setWidth(newWidth);
		bounds[0].setHeight(newHeight);

		// 0.5 is added before conversion so that a truncating conversion rounds to the nearest
		// pixel, e.g. 99.6 becomes 100.
		int width = TypeHelper.toInt(Float.valueOf(newWidth * scaleH * getContext().getBaseScale() + 0.5f), 13);
		int height = TypeHelper.toInt(Float.valueOf(newHeight * scaleV * getContext().getBaseScale() + 0.5f), 13);

		RasterBitmap _path = new RasterBitmap(width, height, 2498570);
		_path.setResolution(96.0f, 96.0f);

		RenderContext2 graphics = RenderContext2.forImage(_path);
		try {
			// This context only applies the background state to the new bitmap and is disposed
			// right away.
			graphics.setState(Color2.getBackground().getValue());
		} finally {
			if (graphics != null) {
				graphics.dispose();
			}
		}

		TextRenderer device = new TextRenderer(_path, newWidth, newHeight);
		try {
			float zeroAngle = shape.getRotation();

			Matrix2 transform;
			// Multiples of 90 degrees, 0 included, only shift the bounds origin to the bitmap
			// origin, and the shape keeps its own rotation.
			if (zeroAngle % 90 == 0) {
				transform = new Matrix2(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY());
			} else {
				// Up to 180 degrees the shift adds the shape height times c along X, above that
				// the width times c along Y. The matrix then rotates about the bounds origin. The
				// shape's rotation is zeroed so it is not applied twice.
				if (zeroAngle <= 180) {
					transform = new Matrix2(1, 0, 0, 1, -bounds[0].getX() + shape.getHeight() * c, -bounds[0].getY());
				} else {
					transform = new Matrix2(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY() + shape.getWidth() * c);
				}
				transform.rotateAt(shape.getRotation(), new PointF(bounds[0].getX(), bounds[0].getY()));
				shape.setRotation(0);
			}
			device.setTransform(transform);

			shape.getRenderer().render(device, chartLayout.getLighting(), InterruptionToken.getNone());

			// Restores the rotation saved before rendering.
			shape.setRotation(zeroAngle);
		} finally {
			if (device != null) {
				device.dispose();
			}
		}

		return _path;
	}

	/**
	 * Composes scale × (offset × view) × projection into one matrix. That matrix projects position
	 * into a new bitmap sized depth times the resolution scale. The rasterized shape is drawn
	 * there and the bitmap is passed to the context's drawFrame.
	 */
	private void drawScene3D(Keyframes keyframes, Matrix4x4 scale, Matrix4x4 offset, Matrix4x4 view, Matrix4x4 projection, Vector3 lightDirection, Vector2 anchor, IntVector depth, Vector3 position) {
		Matrix4x4 m = Matrix4x4.multiply(Matrix4x4.multiply(scale, Matrix4x4.multiply(offset, view)), projection).copy();

		// The pose keeps the same parts separately, with offset and view already combined.
		Pose pose = new Pose();
		pose.setScale(scale.copy());
		pose.setTranslation(Matrix4x4.multiply(offset, view).copy());
		pose.setRotation(projection.copy());
		pose.setState(0);

		// Fixed lighting: ambient and specular 0.3, shininess 5, light direction turned by the
		// scale matrix.
		Material material = Material.createDefault();
		material.setAmbient(new Vector3(0.3f, 0.3f, 0.3f));
		material.setLightDirection(scale.transformDirection(lightDirection.normalize().copy()).copy());
		material.setSpecular(new Vector3(0.3f));
		material.setShininess(5.0f);

		float scale2 = getContext().getResolutionScale();

		int renderWidth = TypeHelper.toInt(Float.valueOf(depth.getX() * scale2), 13);
		int renderHeight = TypeHelper.toInt(Float.valueOf(depth.getY() * scale2), 13);

		RasterBitmap bitmap = new RasterBitmap(renderWidth, renderHeight);
		try {
			RenderContext2 graphics = RenderContext2.forImage(bitmap);
			try {
				// project the position into pixel coordinates of the bitmap
				Vector4 point = m.transformHomogeneous(position.copy()).normalize();
				float length = point.getLength();

				// The normalized point is scaled by its own length and normalized again before
				// conversion to bitmap pixels.
				IntVector hp = GeometryUtils.toPixel(Vector4.scale(point, length).normalize(), renderWidth, renderHeight);
				hp = hp.copy();
				graphics.drawImageAtInt(keyframes.getFromValue(), hp.getX(), hp.getY());

				// The frame is handed over while the bitmap is still open; bitmap and context are
				// disposed only afterwards.
				getContext().drawFrame(bitmap, anchor.copy(), depth.copy(), getContext().getScale());
			} finally {
				if (graphics != null) {
					graphics.dispose();
				}
			}
		} finally {
			if (bitmap != null) {
				bitmap.dispose();
			}
		}
	}

	/**
	 * Delegates to ChartCheck for the context's chart; in renderShape a false result combined with
	 * a scale above 1 selects the overload without a position.
	 */
	private boolean canRender3D(ShapeRenderer10 context) {
		return ChartCheck.check(context.getCanvas().getChart());
	}
}
