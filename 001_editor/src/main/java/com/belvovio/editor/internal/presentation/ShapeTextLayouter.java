/*
 * Builds a 3D scene for a shape's text. It checks the text and camera settings, trims bevels that
 * are too small, and renders each text path to a mesh with front and back fills. An optional
 * textured mesh is added for text effects. Mesh extents shrink a shared bounds vector, and the
 * collected meshes, rotation matrix, center and bounds are handed to drawPaths.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.SceneOptions;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeTextLayouter extends ShapeRenderer12 
{
	public ShapeTextLayouter(float scaleFactor)
	{
		super(scaleFactor, 100);
	}

	/**
	 * Any bevel whose width or height is at or below 1 is dropped.
	 */
	private static final Vector2 minimumSize = new Vector2(1, 1);

	/**
	 * A shape smaller than 8 in both dimensions loses both bevels.
	 */
	private static final Vector2 bevelThreshold = new Vector2(8, 8);

	/**
	 * Returns false when there is no text, no camera, no preset or no rendered paths. Returns true
	 * otherwise, including when no mesh was produced.
	 */
	public final boolean layoutShape(RenderContext3 context, SlideRenderContext slideContext, GeometryShape shape, TextFrame textFrame)
	{
		if (StringHelper.isNullOrEmpty(textFrame.getText()))
		{
			return false;
		}

		Camera3D shapeCameraSettings = ThreeDCameraPresets.getShapeCameraSettings(shape);
		Camera3D frameCameraSettings = ThreeDCameraPresets.getTextFrameCameraSettings(textFrame);
		// At least one camera is needed, and the shape camera takes priority over the frame
		// camera.
		if (frameCameraSettings == null && shapeCameraSettings == null)
		{
			return false;
		}

		ShapeThreeDSettings shapeThreeDFormat = ThreeDFormatConverter.getShapeThreeD(shape);
		ShapeThreeDSettings textFrameThreeDFormat = ThreeDFormatConverter.getTextFrameThreeD(textFrame);

		// check bevel
		boolean noBevel = true;
		if (textFrameThreeDFormat != null)
		{
			if (shape.getWidth() < bevelThreshold.getX() && shape.getHeight() < bevelThreshold.getY())
			{
				textFrameThreeDFormat.setTopBevel(null);
				textFrameThreeDFormat.setBottomBevel(null);
			}
			else
			{
				if (textFrameThreeDFormat.getTopBevel() != null && (textFrameThreeDFormat.getTopBevel().getWidth() <= minimumSize.getX() || textFrameThreeDFormat.getTopBevel().getHeight() <= minimumSize.getY()))
				{
					textFrameThreeDFormat.setTopBevel(null);
				}

				if (textFrameThreeDFormat.getBottomBevel() != null && (textFrameThreeDFormat.getBottomBevel().getWidth() <= minimumSize.getX() || textFrameThreeDFormat.getBottomBevel().getHeight() <= minimumSize.getY()))
				{
					textFrameThreeDFormat.setBottomBevel(null);
				}
			}

			// Only the top bevel decides which preset variant is chosen.
			noBevel = (textFrameThreeDFormat.getTopBevel() == null);
		}

		float[] presets = shapeCameraSettings != null ? ThreeDCameraPresets.getPreset(shapeCameraSettings.getPresetType(), shapeCameraSettings.getRotation(), shapeCameraSettings.getFieldOfView(), noBevel) : ThreeDCameraPresets.getPreset(frameCameraSettings.getPresetType(), frameCameraSettings.getRotation(), frameCameraSettings.getFieldOfView(), noBevel);
		if (presets == null)
		{
			return false;
		}

		float bevelWidth = textFrameThreeDFormat != null ? textFrameThreeDFormat.getBevelWidth() : 0;
		// Depth is set only when both shape 3D settings and a shape camera exist. A bevel width of
		// 6 and a bevel height of 4 give 10.
		float zPosition = shapeThreeDFormat != null && shapeCameraSettings != null ? bevelWidth + shapeThreeDFormat.getBevelHeight() : 0;
		Nullable<Color2> textColor = (textFrameThreeDFormat != null ? textFrameThreeDFormat.getPathPoints() : new Nullable<Color2>()).copy();
		int repeatCount = getShapeKind(textFrameThreeDFormat, false);

		// isWaterfall requires a text color and a repeat count of 2 or 3.
		boolean isWaterfall = Nullable.areNotEqual(textColor, null) && (repeatCount == 2 || repeatCount == 3);
		Matrix4x4 euler = createEulerMatrix(presets).copy();

		RectangleF2 shapeOffsetRect = new RectangleF2();
		// Single-element arrays serve as out parameters for the static helpers.
		ShapeFrame[] frames = new ShapeFrame[1];
		RectangleF2[] offset = new RectangleF2[1];
		offset[0] = new RectangleF2();
		TextFrameLayout2.fitShapeFrameBounds(textFrame.layoutContext, frames, offset, null);
		ShapeFrame frame = frames[0];
		offset[0].copyTo(shapeOffsetRect);
		Matrix2 matrix = TextFrameLayout2.buildTextTransform(textFrame.layoutContext, slideContext);

		RectangleF2 bounds = new RectangleF2();
		List[] resultLists = new List[1];
		RectangleF2[] boundsArray = new RectangleF2[1];
		boundsArray[0] = new RectangleF2();
		// The returned paths and resultLists[0] run in parallel, so path i uses style i.
		GraphicsPath2[] paths = ShapeRenderer6.renderShapeAndCollectLists(context, slideContext, shape, textFrame, frame, matrix, resultLists, boundsArray);
		List styleList = resultLists[0];
		boundsArray[0].copyTo(bounds);

		if (paths == null || paths.length == 0)
		{
			return false;
		}

		Vector2 center = new Vector2();
		RectangleF2 offsetBounds = new RectangleF2();
		// For text that is not anchored to the frame, the box starts at the shape position plus
		// margin plus start position. Shape x 100, margin 5 and start 10 give 115; an end x of 200
		// then puts the center at 215.
		if (!textFrame.isFrameAnchored())
		{
			TextLayoutContext layoutContext = textFrame.layoutContext;
			PointF3 offsetPoint = layoutContext.getStartPosition().copy();
			RectangleF3 margins = textFrame.getMargins().duplicate();
			Vector2 offsetVector = new Vector2(shape.getX() + margins.left + offsetPoint.x, shape.getY() + margins.top + offsetPoint.y);
			Vector2 locationVector = new Vector2(layoutContext.getEndPosition().x, TextFrameLayout2.measureTextHeight(layoutContext));
			center = shapeCameraSettings == null ? new Vector2(offsetVector.getX() + locationVector.getX() / 2f, offsetVector.getY() + locationVector.getY() / 2f) : new Vector2(shape.getX() + shape.getWidth() / 2f, shape.getY() + shape.getHeight() / 2f);
			offsetBounds = new RectangleF2(offsetVector.getX(), offsetVector.getY(), locationVector.getX(), locationVector.getY());
		}
		else
		{
			center = shapeCameraSettings == null ? new Vector2(bounds.getX() + bounds.getWidth() / 2f, bounds.getY() + bounds.getHeight() / 2f) : new Vector2(shape.getX() + shape.getWidth() / 2f, shape.getY() + shape.getHeight() / 2f);
			bounds.copyTo(offsetBounds);
		}

		// Shapes inside a group use the group frame's center instead.
		if (getInGroup())
		{
			center = new Vector2(((shape.getParentGroup().getFrame().getCenterX())), ((shape.getParentGroup().getFrame().getCenterY())));
		}

		// Starts at half the bounds and the bevel depth, then each mesh can only shrink it,
		// because minOf keeps the smallest of the current value and the mesh's absolute extents.
		Vector3 boundsSize = new Vector3(bounds.getWidth() / 2f, bounds.getHeight() / 2f, bevelWidth);
		Nullable<Color2> edgeColor = (textFrameThreeDFormat != null ? textFrameThreeDFormat.getGuidePoints() : new Nullable<Color2>()).copy();
		float edgeThickness = textFrameThreeDFormat != null ? textFrameThreeDFormat.getRotation() : 0;
		// Edge rendering needs both an edge color and a positive thickness.
		boolean useEdgeRendering = edgeColor.hasValue() && (edgeThickness > 0.0F);

		List children = new List();
		boolean bevelApplied = false;

		for (int i = 0; i < paths.length; i++)
		{
			GraphicsPath2 path = paths[i];
			PortionStyle style = (PortionStyle) styleList.get_Item(i);

			if (path.getPointCount() == 0)
			{
				continue;
			}

			SenderInitialsField renderData = new SenderInitialsField();
			renderData.setRepeatCount(repeatCount);

			// Gradients are stretched over the whole text block rather than a single path.
			if (TypeHelper.isInstance2(style.getFillFormat(), GradientFill2.class))
			{
				TypeHelper.asType(style.getFillFormat(), GradientFill2.class).setBounds(offsetBounds.copyRect());
			}
			if (TypeHelper.isInstance2(style.getLineFormat().fillData, GradientFill2.class))
			{
				TypeHelper.asType(style.getLineFormat().fillData, GradientFill2.class).setBounds(offsetBounds.copyRect());
			}

			ShapeFill fill = style.getFillFormat();

			// Fill kinds 0 and -1 produce no fill. Kind 1 becomes a solid canvas, and any other
			// kind is rendered through the path.
			if (fill != null && fill.getFillKind() != 0 && fill.getFillKind() != -1)
			{
				LineStyle2 line = null;
				if (style.getLineFormat() != null && style.getLineFormat().isVisible())
				{
					line = style.getLineFormat().deepCopy();
					// The outline width scales with font size over 96, so font 48 with width 2
					// gives 1.
					line.createRenderable(style.getFontSizeRounded() / 96f * line.getWidth());
				}

				renderData.setFromValue(fill.getFillKind() != 1 ? renderShapeWithOutlineAndTransform(context, path, (ShapeFill)fill, line, null) : createSolidCanvas(fill.getForeColor().copy()));

				if (useEdgeRendering)
				{
					// The plain fill moves to the back value, and the front value becomes the path
					// outlined in the edge color. Font 24 with thickness 2 gives an edge width of
					// 1.
					renderData.setToValue(renderData.getFromValue());
					float edgeWidth = style.getFontSizeRounded() / 48f * edgeThickness;
					renderData.setFromValue(renderShapeWithOutline(context, path, fill, new LineStyle2(((Color2)edgeColor.getValue()).copy(), edgeWidth)));
				}
			}

			if (!useEdgeRendering)
			{
				renderData.setToValue(Nullable.areNotEqual(textColor, null) ? createSolidCanvas(((Color2)textColor.getValue()).copy()) : renderData.getFromValue());
			}

			// Without a text color, a visible line fill replaces the back value, and an empty
			// front value copies the back.
			if (Nullable.areEqual(textColor, null))
			{
				LineStyle2 line = style.getLineFormat();

				if (line != null && line.isVisible() && line.getFillData() != null && line.getFillData().getFillKind() != 0 && line.getFillData().getFillKind() != -1)
				{
					line.getFill().copy();
					renderData.setToValue(line.getFillData().getFillKind() != 1 ? renderShape(context, path, line.getFillData()) : createSolidCanvas(line.getFill().copy()));
				}

				if (renderData.getFromValue() == null)
				{
					renderData.setFromValue(renderData.getToValue());
				}
			}

			// Paths left with neither value are skipped.
			if (renderData.getFromValue() == null && renderData.getToValue() == null)
			{
				continue;
			}

			Material bevelPreset = null;
			// Only text of size 40 or more gets a bevel. bevelApplied keeps the result of the last
			// path that reached here.
			if (((PortionStyle) styleList.get_Item(i)).getFontSizeRounded() >= 40)
			{
				bevelPreset = BevelPresets.createBevel(textFrameThreeDFormat);
			}
			bevelApplied = bevelPreset != null;
			renderData.setPosition(6);
			renderData.setLength(0);

			renderData.setTiming(new MeshCollection(path, zPosition, bevelWidth, renderData.getPosition(), renderData.getLength(), bevelPreset, isWaterfall, false, new Nullable<Vector2>(center.copy())));

			children.addItem(renderData);

			//Calculate mesh bounds
			Vector3 min = new Vector3();
			Vector3 max = new Vector3();
			Vector3[] minArray = new Vector3[1];
			minArray[0] = new Vector3();
			Vector3[] maxArray = new Vector3[1];
			maxArray[0] = new Vector3();
			// Extents are measured after the Euler rotation, so the bounds reflect the camera
			// view.
			renderData.getTiming().computeBounds(euler.copy(), minArray, maxArray);
			minArray[0].copyTo(min);
			maxArray[0].copyTo(max);
			boundsSize.setX(GeometryUtils.minOf(boundsSize.getX(), MathHelper.abs(min.getX()), MathHelper.abs(max.getX())));
			boundsSize.setY(GeometryUtils.minOf(boundsSize.getY(), MathHelper.abs(min.getY()), MathHelper.abs(max.getY())));
			boundsSize.setZ(GeometryUtils.minOf(boundsSize.getZ(), MathHelper.abs(min.getZ()), MathHelper.abs(max.getZ())));
		}

		// Text with effects is also rasterized once to an image and added as a flat textured mesh.
		// The renderer is disposed even if rendering throws.
		if (hasTextEffects(textFrame))
		{
			RectangleF2 dimensions1 = new RectangleF2();
			ShapeRenderer6 renderer = new ShapeRenderer6(null);
			RasterBitmap textureImage;
			try
			{
				RectangleF2[] bounds1 = new RectangleF2[1];
				bounds1[0] = new RectangleF2();
				textureImage = renderer.renderShapeImageWithOptions(slideContext, shape, textFrame, bounds1, true);
				bounds1[0].copyTo(dimensions1);
			}
			finally
			{
				if (renderer != null)
				{
					renderer.dispose();
				}
			}

			Vector2 center1 = (shapeCameraSettings == null ? new Vector2(dimensions1.getX() + dimensions1.getWidth() / 2f, dimensions1.getY() + dimensions1.getHeight() / 2f) : new Vector2(shape.getX() + shape.getWidth() / 2f, shape.getY() + shape.getHeight() / 2f)).copy();
			SenderInitialsField data = new SenderInitialsField();

			data.setRepeatCount(0);
			data.setFromValue(textureImage);
			data.setToValue(textureImage);
			Matrix2 textTransform = new Matrix2();
			// The image sits behind the front: zPosition minus the bevel width, and minus the top
			// bevel height when one exists.
			float textDepth = zPosition - textFrameThreeDFormat.getBevelWidth();
			if (textFrameThreeDFormat.getTopBevel() != null)
				textDepth -= textFrameThreeDFormat.getTopBevel().getHeight();
			data.setTiming(createMeshWithTransform(center1.copy(), textDepth, dimensions1.copyRect(), false, mUnit, textTransform));

			//Calculate mesh bounds
			Vector3 min = new Vector3();
			Vector3 max = new Vector3();
			Vector3[] minArray = new Vector3[1];
			minArray[0] = new Vector3();
			Vector3[] maxArray = new Vector3[1];
			maxArray[0] = new Vector3();
			data.getTiming().computeBounds(euler.copy(), minArray, maxArray);
			minArray[0].copyTo(min);
			maxArray[0].copyTo(max);
			boundsSize.setX(GeometryUtils.minOf(boundsSize.getX(), MathHelper.abs(min.getX()), MathHelper.abs(max.getX())));
			boundsSize.setY(GeometryUtils.minOf(boundsSize.getY(), MathHelper.abs(min.getY()), MathHelper.abs(max.getY())));
			boundsSize.setZ(GeometryUtils.minOf(boundsSize.getZ(), MathHelper.abs(min.getZ()), MathHelper.abs(max.getZ())));
			children.addItem(data);
		}

		if (children.size() == 0)
		{
			return true;
		}

		// Text frame 3D settings take precedence over shape settings when building the scene.
		SceneOptions finalStyle = Shape3DSceneFactory.createSceneWithOptions(textFrameThreeDFormat != null ? textFrameThreeDFormat : shapeThreeDFormat, bevelApplied);

		drawPaths(context, shape, children, euler.copy(), center.copy(), boundsSize.copy(), repeatCount, presets, finalStyle);
		return true;
	}

	/**
	 * Returns true at the first portion whose effective effect format is not marked as having no
	 * effects. Each iterator is disposed if it implements IDisposable.
	 */
	public static boolean hasTextEffects(TextFrame textFrame)
	{
		if (textFrame == null)
		{
			return false;
		}

		Iterator paragraphIterator = textFrame.getParagraphs().iterator();
		try
		{
			while (paragraphIterator.hasNext())
			{
				Iterator portionIterator = ((IParagraph) paragraphIterator.next()).getPortions().iterator();
				try
				{
					while (portionIterator.hasNext())
					{
						if (!((IPortion) portionIterator.next()).getPortionFormat().getEffective().getEffectFormat().isNoEffects())
						{
							return true;
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstance(portionIterator, IDisposable.class))
					{
						((IDisposable) portionIterator).dispose();
					}
				}
			}

			return false;
		}
		finally
		{
			if (TypeHelper.isInstance(paragraphIterator, IDisposable.class))
			{
				((IDisposable) paragraphIterator).dispose();
			}
		}
	}

	/**
	 * Only a top bevel counts, and a missing 3D format means no bevel.
	 */
	public static boolean hasBevel(TextFrame textFrame)
	{
		ShapeThreeDSettings textFrameThreeDFormat = ThreeDFormatConverter.getTextFrameThreeD(textFrame);

		if (textFrameThreeDFormat != null)
		{
			return textFrameThreeDFormat.getTopBevel() != null;
		}
		return false;
	}

	public static boolean isKeepTextFlat(TextFrame textFrame)
	{
		return textFrame.getFormat().getKeepTextFlat();
	}
}
