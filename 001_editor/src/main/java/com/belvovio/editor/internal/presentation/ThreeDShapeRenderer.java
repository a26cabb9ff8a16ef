/*
 * Turns a 2D path into an extruded, beveled and lit 3D shape and paints the rasterized result onto
 * a chart's render context. render gathers a camera, bevel settings, Euler angles, colors and an
 * optional stroke outline into one EffectParameters, then builds its mesh, bounds, projection and
 * view. It hands all of that to drawGroups, which rasterizes into an off-screen bitmap and draws
 * it centered on the path bounds. Helpers return secondary results through one-element arrays used
 * as out parameters. RenderState carries the matrices, lighting and shape kind from render to
 * drawGroups, and its matrix accessors pass values through copy().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Bitmap2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.BevelGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Face;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.IntVector;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

class ThreeDShapeRenderer {
	/**
	 * Multiplier applied, together with the render transform's first matrix value, to the
	 * projected canvas size to get the raster resolution; e.g. 2 doubles both bitmap dimensions.
	 */
	private float lineWidth;

	public ThreeDShapeRenderer(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * Returns false without drawing when the path has no points, or when no camera, 3D settings,
	 * camera angles or fill/line appearance can be resolved; returns true after drawing.
	 */
	public final boolean render(ChartLayout slide, IThreeDFormat threeDFormat, RectangleF2 bounds, ShapeFill fill,
			LineStyle2 line, GraphicsPath2 path) {
		if (path.getPointCount() == 0)
			return false;

		// The chart type code selects chart mode, which lets a camera and bevels be synthesized
		// when the format supplies none.
		boolean is3DChart = (slide.getChart().getType() == 69);

		Camera3D camera3D = createCamera(threeDFormat, is3DChart);
		if (camera3D == null)
			return false;

		int bevelFlags = 0;
		boolean[] bevelOut = new boolean[] {false};
		// bevelOut receives whether the top bevel is absent; it feeds the camera preset lookup
		// below.
		ShapeThreeDSettings shapeThreeDSettings = createBevels(threeDFormat, path, is3DChart, bevelOut);
		boolean bevelOne = bevelOut[0];
		if (shapeThreeDSettings == null)
			return false;

		float[] eulerAngles = ThreeDCameraPresets.getPreset(camera3D.getPreset(), camera3D.getRotation(),
				camera3D.getFieldOfView(), bevelOne);
		if (eulerAngles == null)
			return false;

		// m1 stays the identity and is passed to the projection; m2 rotates the mesh bounds, the
		// light direction and the world transform.
		Matrix4x4 m1 = Matrix4x4.identity().copy();
		Matrix4x4 m2 = ShapeRenderer12.createEulerMatrix(eulerAngles).copy();
		Nullable<Color2> color = resolveColor(fill, line).copy();

		int type = ShapeRenderer12.getShapeKind(shapeThreeDSettings, false);
		// Mirroring is enabled only for a resolved solid color combined with shape kind 2 or 3.
		boolean doMirror = ((Nullable.areNotEqual(color, null)) && ((type == 2) || (type == 3)));

		EffectParameters animationEffect1 = new EffectParameters();
		int colorMode = 0;
		boolean[] styleOut = new boolean[] {false};
		// styleOut reports whether a fill canvas was made; it decides below whether the path is
		// stroked.
		applyStyles(animationEffect1, path, slide, fill, line, color.copy(), styleOut);
		boolean isFirstIteration = styleOut[0];

		// With neither a fill nor a line appearance there is nothing to paint.
		if ((animationEffect1.getFromValue() == null) && (animationEffect1.getToValue() == null))
			return false;

		// Stroking below works on this deep clone, so the caller's path is not passed to
		// applyStroke.
		GraphicsPath2 copy = (GraphicsPath2) path.deepClone();

		animationEffect1.setKeyframes(new List<GraphicsPath2>());
		animationEffect1.getKeyframes().addItem(copy);
		// Flag 4 is always set and flag 2 marks a filled shape. Without a fill, the block below
		// adds flag 2 when a line exists, and with no fill and no line the method has already
		// returned, so past that block both flags are set.
		animationEffect1.setPosition((isFirstIteration ? 2 : 0) | 4);
		animationEffect1.setLength(0);

		float t2 = (float) (0);
		float p2 = (float) (0);
		Vector2 offset = new Vector2(0, 0);

		// Without a fill, the clone goes through applyStroke with the line's shape, and the effect
		// is enabled with length 1; these values reach the mesh builder below.
		if ((!isFirstIteration) && (line != null))
		{
			MatrixBuilder.applyStroke(copy, line.createShape());
			animationEffect1.setEnabled(true);
			animationEffect1.setPosition(animationEffect1.getPosition() | 2);
			animationEffect1.setLength(1);
		}

		// Center of the target bounds; e.g. x 10, y 20, width 100, height 40 gives (60, 40). The
		// offset is zero, so adding it leaves the center unchanged.
		Vector2 center = new Vector2((bounds.getX() + (bounds.getWidth() / 2)),
				(bounds.getY() + (bounds.getHeight() / 2)));
		(Vector2.add(center, offset)).copyTo(center);

		BevelGeometry bd = BevelPresets.createBevel(shapeThreeDSettings);
		// The first keyframe seeds the mesh collection; t2 and p2 are both zero here, and the
		// center is passed with the bevel geometry and flags.
		animationEffect1.setTiming(new MeshCollection(animationEffect1.getKeyframes().get_Item(0), t2, p2,
				animationEffect1.getPosition(), animationEffect1.getLength(), bd, doMirror, animationEffect1.isEnabled(),
				new Nullable<>(center.copy())));
		// Any further keyframe is appended with the same parameters; texture coordinates are
		// remapped to span 0..1 only when more than one path was added.
		for (int i = (int) 1; i < animationEffect1.getKeyframes().size(); i++) {
			animationEffect1.getTiming().addPath(animationEffect1.getKeyframes().get_Item(i), t2, p2,
					animationEffect1.getPosition(), animationEffect1.getLength(), bd, doMirror, animationEffect1.isEnabled(),
					new Nullable<>(center.copy()));
		}

		if (animationEffect1.getKeyframes().size() > 1) {
			animationEffect1.getTiming().mapTextureCoordinates(new Vector2(0, 0), new Vector2(1, 1));
		}

		Vector3 boundsMin = new Vector3();
		Vector3 boundsMax = new Vector3();
		Vector3[] outRef = new Vector3[] {boundsMin};
		Vector3[] outRef1 = new Vector3[] {boundsMax};
		// Bounds are taken under the Euler rotation m2, so they describe the rotated mesh.
		animationEffect1.getTiming().computeBounds(m2.copy(), outRef, outRef1);
		outRef[0].copyTo(boundsMin);
		outRef1[0].copyTo(boundsMax);

		// Each coordinate becomes GeometryUtils.minOf over half the bounds size and the rounded
		// rotated min and max; z starts from p2, which is zero.
		Vector3 shapeCenter = new Vector3((((float) (bounds.getWidth()))) / 2,
				(((float) (bounds.getHeight()))) / 2, p2);
		shapeCenter.setX(GeometryUtils.minOf(shapeCenter.getX(),
				new float[] {MathHelper.roundValue(boundsMin.getX()), MathHelper.roundValue(boundsMax.getX())}));
		shapeCenter.setY(GeometryUtils.minOf(shapeCenter.getY(),
				new float[] {MathHelper.roundValue(boundsMin.getY()), MathHelper.roundValue(boundsMax.getY())}));
		shapeCenter.setZ(GeometryUtils.minOf(shapeCenter.getZ(),
				new float[] {MathHelper.roundValue(boundsMin.getZ()), MathHelper.roundValue(boundsMax.getZ())}));

		IntVector videoSize = new IntVector(slide.getRenderParams().getWidth(), slide.getRenderParams().getHeight());

		float distance = 0;
		IntVector RasterCanvasSize = new IntVector();
		float[] outRef2 = new float[] {0};
		IntVector[] outRef3 = new IntVector[] {RasterCanvasSize};
		// Returns the projection and, through the out arrays, the camera distance and the canvas
		// size used for the raster, based on the slide's render size.
		Matrix4x4 proj = RotatedShapeRenderer.computeProjection(
				eulerAngles, m1.copy(), shapeCenter.copy(), videoSize.copy(),
				outRef2, outRef3).copy();
		float cameraDistance = outRef2[0];
		outRef3[0].copyTo(RasterCanvasSize);

		// The camera sits on the positive z axis at the computed distance, looking at the origin
		// with y up.
		Vector3 eye = new Vector3(0, 0, cameraDistance);
		Vector3 lookAt = new Vector3(0, 0, 0);
		Vector3 up = new Vector3(0, 1, 0);

		Matrix4x4 view = Matrix4x4.lookAt(eye.copy(), lookAt.copy(), up.copy()).copy();
		// The shape kind travels to the renderers in the repeat-count slot.
		animationEffect1.setRepeatCount(type);

		List<EffectParameters> animationEffects = new List<EffectParameters>();
		animationEffects.addItem(animationEffect1);
		Material lightningConditions = Shape3DSceneFactory.createScene(shapeThreeDSettings);
		// The light direction is rotated by the same m2 as the mesh and then normalized.
		lightningConditions.setLightDirection(
				m2.transformPoint(lightningConditions.getLightDirection().copy()).normalize()
						.copy());
		// Argument order matters: RenderState stores m2 as world, m1 in the view slot, the look-at
		// matrix in the projection slot and the projection in the viewport slot.
		RenderState renderState = new RenderState(m2.copy(), m1.copy(), view.copy(), proj.copy(),
				lightningConditions, type);

		drawGroups(slide.getRenderParams(), animationEffects, renderState, center.copy(), RasterCanvasSize.copy());

		return true;
	}

	private void drawGroups(RenderContext3 renderParams, List<EffectParameters> animationEffects, RenderState state,
			Vector2 position, IntVector canvasSize) {
		// With the slot order set in render, translation here is the identity times the look-at
		// matrix, and rotation is the projection.
		Pose pose = new Pose();
		pose.setScale(state.getWorldMatrix().copy());
		pose.setTranslation(Matrix4x4.multiply(state.getViewMatrix(), state.getProjMatrix()).copy());
		pose.setRotation(state.getViewportMatrix().copy());
		pose.setState(1);

		float scale = 1.0f;
		// Without a transform the scale stays 1; otherwise the transform matrix's first value
		// enlarges the raster.
		if ((renderParams.getTransform() != null)) {
			scale = renderParams.getTransform().getMatrix().getValues()[0];
		}

		float scaledLineWidth = (lineWidth * scale);
		// The raster is the canvas size times scaledLineWidth; e.g. a 200 by 100 canvas with
		// lineWidth 2 and scale 1 gives a 400 by 200 bitmap, later drawn back into 200 by 100.
		int supersamplingScale = TypeHelper.toInt((canvasSize.getX() * scaledLineWidth), 13);
		int rasterCanvasHeight = TypeHelper.toInt((canvasSize.getY() * scaledLineWidth), 13);

		Bitmap2 bitmap2d = new Bitmap2(supersamplingScale, rasterCanvasHeight,
				ShapeRenderer12.isSupportedKind(state.getMode()));
		bitmap2d.setBackground(0L);

		Iterator iterator = animationEffects.iterator();
		try {
			while (iterator.hasNext()) {
				EffectParameters t = (EffectParameters) iterator.next();
				Face fillFace = null;
				Face lineFace = null;
				Face[] outRef = new Face[] {fillFace};
				Face[] outRef1 = new Face[] {lineFace};
				// Fill and line faces come back through the out arrays and are added together with
				// the effect's mesh collection.
				SeriesRendererFactory.createRenderers(t, pose, state.getLighting(), outRef,
						outRef1);
				fillFace = outRef[0];
				lineFace = outRef1[0];
				bitmap2d.addFaces(t.getTiming(), fillFace, lineFace);
			}
		} finally {
			// the iterator may hold resources that must be released
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		RasterBitmap bitmap = new RasterBitmap(supersamplingScale, rasterCanvasHeight);
		try {
			// Locks the whole bitmap so the rendered pixels can be copied directly into its
			// memory.
			RawBitmap raw = bitmap.lockRegion(
					new Rectangle2(0, 0,
							bitmap.getWidth32(),
							bitmap.getHeight20()),
					2, 2498570);
			// Bytes copied are stride times height; e.g. a stride of 1600 and height 200 copy
			// 320000 bytes, so the Bitmap2 pixel buffer must hold at least that many.
			int TmpImageSize = MathHelper.roundValue(raw.getStride()) * bitmap.getHeight20();
			BufferCopy.copyBytesTo(bitmap2d.getPixels(), 0, raw.getPixelData(), TmpImageSize);
			bitmap.unlockRegion(raw);

			// Top-left is the center minus half the canvas; e.g. center (300, 150) with a 200 by
			// 100 canvas lands at (200, 100), and the bitmap is drawn into the canvas size.
			renderParams.drawImage(bitmap,
					TypeHelper.toInt(
							(position.getX() - (canvasSize.getX() / 2.0F)),
                                13),
					TypeHelper.toInt(
							(position.getY() - (canvasSize.getY() / 2.0F)),
                                13), canvasSize.getX(), canvasSize.getY());
		} finally {
			// Disposed in finally so the raster is released even if copying or drawing throws.
			if (bitmap != null) bitmap.dispose();
		}
	}

	/**
	 * Sets the from value (fill canvas) and the to value (color or line canvas); result[0] is true
	 * only when a fill canvas was made.
	 */
	private void applyStyles(EffectParameters animationEffect, GraphicsPath2 path, ChartLayout slide, ShapeFill fill,
			LineStyle2 line, Nullable<Color2> color, boolean[] result) {
		result[0] = false;

		// Fill kinds 0 and -1 produce no fill; kind 1 becomes a solid canvas of the fore color,
		// and any other kind is rendered from the path.
		if ((fill != null) && (fill.getFillKind() != 0) && (fill.getFillKind() != -1)) {
			animationEffect.setFromValue(
						(fill.getFillKind() != 1)
						? ShapeRenderer12.renderShape(slide.getRenderParams(), path, fill)
						: ShapeRenderer12.createSolidCanvas(fill.getForeColor().toArgb()));
			result[0] = true;
		}

		// A resolved color wins over the fill canvas; otherwise the to value shares the fill
		// canvas, or stays null along with it.
		animationEffect.setToValue(
				(Nullable.areNotEqual(color, null)) ? ShapeRenderer12.createSolidCanvas(color.getValue().toArgb())
						: animationEffect.getFromValue());

		// A visible line with fill data of a kind other than 0 or -1 can replace the to value and
		// supplies the from value when no fill exists.
		if ((line != null) && (line.isVisible())
				&& ((line.getFillData() != null) && (line.getFillData().getFillKind() != 0)
						&& (line.getFillData().getFillKind() != -1))) {
			if (Color2.isEqual((line.getFill()), Color2.ArgbConstants)) {
				animationEffect.setToValue(ShapeRenderer12.createSolidCanvas(line.getFill().toArgb()));
			}

			if (animationEffect.getFromValue() == null) {
				// Filling an empty from value keeps render from treating a line-only shape as
				// having nothing to paint.
				animationEffect.setFromValue(animationEffect.getToValue());
			}
		}
	}

	/**
	 * Returns the 3D settings with bevels adjusted, or null when there are none and the chart is
	 * not 3D; r[0] is true when no top bevel remains.
	 */
	private ShapeThreeDSettings createBevels(IThreeDFormat threeDFormat, GraphicsPath2 path, boolean is3DChart,
			boolean[] r) {
		// if there is no 3D data set - don't use any bevels
		// 3D bar chart should have bevels

		r[0] = true;
		ShapeThreeDSettings shapeThreeDSettings = ThreeDFormatConverter.getThreeDData(threeDFormat);
		RectangleF2 bounds = path.getBounds().copyRect();

		// In chart mode both bevels are replaced by type 2 bevels sized to the path bounds, even
		// if the format defined its own.
		if (is3DChart) {
			if (shapeThreeDSettings == null) {
				shapeThreeDSettings = new ShapeThreeDSettings();
			}

			shapeThreeDSettings.setLightAngle(10);

			shapeThreeDSettings.setTopBevel(new ShapeBevelData2(true));
			shapeThreeDSettings.getTopBevel().setBevelType(2);
			shapeThreeDSettings.getTopBevel().setHeight(bounds.getHeight());
			shapeThreeDSettings.getTopBevel().setWidth(bounds.getWidth());

			shapeThreeDSettings.setBottomBevel(new ShapeBevelData2(false));
			shapeThreeDSettings.getBottomBevel().setBevelType(2);
			shapeThreeDSettings.getBottomBevel().setHeight(bounds.getHeight());
			shapeThreeDSettings.getBottomBevel().setWidth(bounds.getWidth());
		}
		if (shapeThreeDSettings == null) {
			return null;
		}

		// Paths under 7 in both width and height lose both bevels; otherwise a bevel is dropped if
		// its width or height is under 1. E.g. a 5 by 20 path keeps chart bevels, because only one
		// dimension is small.
		Vector2 eps = new Vector2(1f, 1f);
		Vector2 bd = new Vector2(7f, 7f);
		if ((bounds.getWidth() < bd.getX()) && (bounds.getHeight() < bd.getY())) {
			shapeThreeDSettings.setTopBevel(null);
			shapeThreeDSettings.setBottomBevel(null);
		} else {
			if (((shapeThreeDSettings.getTopBevel() != null))
					&& ((shapeThreeDSettings.getTopBevel().getWidth() < eps.getX())
							|| (shapeThreeDSettings.getTopBevel().getHeight() < eps.getY()))) {
				shapeThreeDSettings.setTopBevel((IShapeBevel) null);
			}
			if (((shapeThreeDSettings.getBottomBevel() != null))
					&& ((shapeThreeDSettings.getBottomBevel().getWidth() < eps.getX())
							|| (shapeThreeDSettings.getBottomBevel().getHeight() < eps.getY()))) {
				shapeThreeDSettings.setBottomBevel((IShapeBevel) null);
			}
		}

		// true when no top bevel is left
		r[0] = (shapeThreeDSettings.getTopBevel() == null);

		return shapeThreeDSettings;
	}

	/**
	 * Uses the format's camera when present; a chart without one gets field of view 45, preset 46
	 * and zero rotation, while other shapes get null and render stops.
	 */
	private Camera3D createCamera(IThreeDFormat threeDFormat, boolean is3DChart) {
		Camera3D camera3D = ThreeDCameraPresets.getCameraSettings(threeDFormat);
		if ((camera3D == null)) {
			if (is3DChart) {
				camera3D = new Camera3D();
				camera3D.setFieldOfView(45f);
				camera3D.setPreset(46);
				camera3D.setRotation(new float[] {0f, 0f, 0f});
			}
		}
		return camera3D;
	}

	/**
	 * A solid fill's fore color takes priority over a visible solid line's color; a color matching
	 * Color2.ArgbConstants is cleared, leaving the result empty.
	 */
	private Nullable<Color2> resolveColor(ShapeFill fill, LineStyle2 line) {
		Nullable<Color2> color = new Nullable<Color2>();
		if ((fill != null) && (fill.getFillKind() == 1)) {
			color = new Nullable<Color2>(fill.getForeColor().toArgb());
		} else if ((line != null) && (line.isVisible()) && (line.getFillData().getFillKind() == 1)) {
			color = new Nullable<Color2>(line.getFill().toArgb());
		}

		if (Nullable.areNotEqual(color, null) && Color2.matches(color.getValue(), Color2.ArgbConstants)) {
			color = new Nullable<Color2>();
		}
		return color;
	}

	/**
	 * Holds what drawGroups needs; the setters are private, so values are set only by the
	 * constructor.
	 */
	private static class RenderState {
		private Matrix4x4 worldMatrix = new Matrix4x4();

		public final Matrix4x4 getWorldMatrix() {
			return worldMatrix.copy();
		}

		private void setWorldMatrix(Matrix4x4 value) {
			worldMatrix = value.copy();
		}

		private Matrix4x4 viewMatrix = new Matrix4x4();

		public final Matrix4x4 getViewMatrix() {
			return viewMatrix.copy();
		}

		private void setViewMatrix(Matrix4x4 value) {
			viewMatrix = value.copy();
		}

		private Matrix4x4 projMatrix = new Matrix4x4();

		public final Matrix4x4 getProjMatrix() {
			return projMatrix.copy();
		}

		private void setProjMatrix(Matrix4x4 value) {
			projMatrix = value.copy();
		}

		private Matrix4x4 viewportMatrix = new Matrix4x4();

		public final Matrix4x4 getViewportMatrix() {
			return viewportMatrix.copy();
		}

		private void setViewportMatrix(Matrix4x4 value) {
			viewportMatrix = value.copy();
		}

		private Material lighting;

		public final Material getLighting() {
			return lighting;
		}

		private void setLighting(Material value) {
			lighting = value;
		}

		private int mode;

		public final int getMode() {
			return mode;
		}

		private void setMode(int value) {
			mode = value;
		}

		public RenderState(Matrix4x4 trans, Matrix4x4 rot, Matrix4x4 view, Matrix4x4 proj, Material light, int mode) {
			setWorldMatrix(trans.copy());
			setViewMatrix(rot.copy());
			setProjMatrix(view.copy());
			setViewportMatrix(proj.copy());

			setLighting(light);
			setMode(mode);
		}
	}
}
