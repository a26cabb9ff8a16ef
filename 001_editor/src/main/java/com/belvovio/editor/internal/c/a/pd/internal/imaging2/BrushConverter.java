/*
 * Turns source brush objects into paint objects for drawing, choosing a conversion by the numeric
 * kind each brush reports through getHandle. Solid and hatch brushes map directly to a colour
 * paint and a two-colour pattern. Gradient, tiling and image brushes are rebuilt step by step,
 * carrying over their transform, wrap mode, blend factors and colour stops. Image brushes decode
 * their bitmap from stored bytes and first build image attributes for colour remapping and a
 * colour-matrix entry. The methods keep no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.PathSegments;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidColorBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.FloatPairBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorRemap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CanvasRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class BrushConverter
{
	/**
	 * Kind codes are 0 solid, 1 hatch, 2 image, 3 linear gradient and 5 tiling; each cast relies
	 * on the brush being of the matching class, and 4 or any other code throws
	 * InvalidOperationException2.
	 */
	public static BasePaint convertBrush(Handle sourceBrush)
	{
		switch (sourceBrush.getHandle())
		{
			case 0:
			{
				return convertSolidBrush((SolidColorBrush) sourceBrush);
			}
			
			case 1:
			{
				return convertTwoColorBrush((HatchBrush2) sourceBrush);
			}
			
			case 2:
			{
				return convertPath((GraphicsState) sourceBrush);
			}
			
			case 3:
			{
				return convertLinearBrush((GradientBrush) sourceBrush);
			}
			
			case 5:
			{
				return convertTilingBrush((PatternFill) sourceBrush);
			}
			
			default:
			{
				throw new InvalidOperationException2("Unknown brush type.");
			}
		}
	}
	
	private static BasePaint convertTilingBrush(PatternFill tiledBrush)
	{
		GeometryPath path;
		// With no stored path, the pattern is drawn into a fresh CanvasRenderer and the canvas it
		// collects becomes the path; otherwise the stored path is used.
		if (tiledBrush.getFunction() == null)
		{
			CanvasRenderer renderer = new CanvasRenderer();
			tiledBrush.getPattern().render(renderer);
			path = renderer.getCanvas();
		}
		else
		{
			path = tiledBrush.getFunction();
		}
		PatternPaint pattern = new PatternPaint(path);
		// The brush's transform becomes the paint's centre point, while its style supplies the
		// matrix through MatrixConverter.
		pattern.setCenterPoint(tiledBrush.getTransform());
		pattern.setTransform(MatrixConverter.toMatrixData(tiledBrush.getStyle()));
		pattern.setWrapMode(tiledBrush.getFlags());
		if (tiledBrush.getSegments() != null)
		{
			pattern.setInterpolationColors(convertColorStops(tiledBrush, true));
		}
		return pattern;
	}
	
	private static BasePaint convertLinearBrush(GradientBrush gradientBrush)
	{
		LinearGradientBrush2 brush;
		// The gradient is built from points only when both are non-empty; if either is empty it
		// falls back to the rectangle, angle and scale flag.
		if (!gradientBrush.getStartPoint().isEmpty() && !gradientBrush.getEndPoint().isEmpty())
		{
			brush = new LinearGradientBrush2(gradientBrush.getStartPoint().toPoint(), gradientBrush.getEndPoint().toPoint(),
					gradientBrush.getStartColor().toPdfColor().toColor(),
					gradientBrush.getEndColor().toPdfColor().toColor());
		}
		else
		{
			Rectangle2 rect = gradientBrush.getTransform().copy();
			// A zero width or height is raised to 1 so the rectangle never collapses, e.g. a 0 by
			// 20 rectangle becomes 1 by 20; other sizes pass through unchanged.
			if (rect.getWidth() == 0.0F)
			{
				rect.setWidth(1.0F);
			}
			
			if (rect.getHeight() == 0.0F)
			{
				rect.setHeight(1.0F);
			}
			
			brush = new LinearGradientBrush2(rect.copy(), gradientBrush.getStartColor().toPdfColor().toColor(),
					gradientBrush.getEndColor().toPdfColor().toColor(), (float) gradientBrush.getAngle(),
					gradientBrush.isScaled());
		}
		// The style matrix is combined with the gradient's own transform using order flag 1; blend
		// factors and colour stops are then added only when their arrays exist.
		brush.multiplyTransform(MatrixConverter.toMatrixData(gradientBrush.getStyle()), 1);
		brush.setWrapMode(gradientBrush.getFlags());
		if (gradientBrush.getStartValues() != null)
		{
			brush.setBlend(convertGradientInfo(gradientBrush));
		}
		if (gradientBrush.getSegments() != null)
		{
			brush.setInterpolationColors(convertColorStops(gradientBrush, false));
		}
		return brush;
	}
	
	private static BasePaint convertPath(GraphicsState metafilePath)
	{
		// Attributes are filled first because the texture brush takes them at construction.
		ImageAttributes2 settings = new ImageAttributes2();
		addSubpaths(metafilePath, settings);
		applyMiterLimit(metafilePath, settings);
		Bitmap2 image = Bitmap2.fromStream(new MemoryStream2(metafilePath.getData()));
		Rectangle2 bounds = resolveBounds(metafilePath, image).copy();
		TextureBrush2 result = new TextureBrush2(image, bounds.copy(), settings);
		result.setTransform(MatrixConverter.toMatrixData(metafilePath.getStyle()));
		result.setWrapMode(metafilePath.getFlags());
		
		return result;
	}
	
	private static Rectangle2 resolveBounds(GraphicsState metafilePath, Bitmap2 image)
	{
		Rectangle2 bounds;
		// An empty context rectangle means the whole image is used, e.g. a 64 by 32 bitmap gives
		// bounds (0, 0, 64, 32).
		if (Rectangle2.areEqual(metafilePath.getContext(), Rectangle2.Empty))
		{
			bounds = new Rectangle2(0.0F, 0.0F, image.getWidth(), image.getHeight());
		}
		else
		{
			bounds = metafilePath.getContext();
		}
		return bounds;
	}
	
	private static void addSubpaths(GraphicsState metafilePath, ImageAttributes2 settings)
	{
		// Without items the palette is left as it is.
		if (metafilePath.getItems() == null)
		{
			return;
		}
		// colours come in pairs: the colour to replace, then its replacement
		ColorRemap[] colorMaps = new ColorRemap[metafilePath.getItems().length / 2];
		
		// Integer division drops an unpaired last entry: five items give two remaps, from items 0
		// and 1 and items 2 and 3, and item 4 is ignored.
		for (int i = 0; i < colorMaps.length; i++)
		{
			ColorRemap colorMap = new ColorRemap();
			colorMap.setOldColor(metafilePath.getItems()[i * 2].toPdfColor().toColor());
			colorMap.setNewColor(metafilePath.getItems()[i * 2 + 1].toPdfColor().toColor());
			colorMaps[i] = colorMap;
		}
		
		settings.setPalette(colorMaps);
	}
	
	private static void applyMiterLimit(GraphicsState metafilePath, ImageAttributes2 settings)
	{
		// the lowest float value marks an unset value
		if (metafilePath.getMinimum() == -Float.MAX_VALUE)
		{
			return;
		}
		// Otherwise the value goes into entry (3, 3) of a fresh colour matrix, which is set on the
		// attributes with the flags 0 and 1.
		ColorMatrix2 colorMatrix = new ColorMatrix2();
		colorMatrix.set_Item(3, 3, metafilePath.getMinimum());
		settings.setBrush(colorMatrix, 0, 1);
	}
	
	private static BasePaint convertSolidBrush(SolidColorBrush sourceBrush)
	{
		return new PositionedTextOptions(sourceBrush.getColor().toPdfColor().toColor());
	}
	
	private static BasePaint convertTwoColorBrush(HatchBrush2 gdiBrush)
	{
		return new PatternStyle(gdiBrush.getHatchStyle(), gdiBrush.getForeground().toPdfColor().toColor(),
				gdiBrush.getBackground().toPdfColor().toColor());
	}
	
	private static FloatPairBuffer convertGradientInfo(PathSegments blend)
	{
		// Start values go to the Y list and end values to the X list of the blend buffer.
		FloatPairBuffer colorData = new FloatPairBuffer();
		colorData.setYs(blend.getStartValues());
		colorData.setXs(blend.getEndValues());
		return colorData;
	}
	
	private static PathBuffer convertColorStops(PathSegments segments, boolean needToSort)
	{
		// The two arrays run in parallel, so the colour at index i belongs to the position at
		// index i; e.g. stops at 0.0 and 1.0 give two colours and positions {0.0, 1.0}.
		Color2[] colors = (Color2[]) Array2.toCSharp(
				Array2.createOneDim(TypeHelper.typeOf(Color2.class), segments.getSegments().length));
		float[] cpoints = new float[segments.getSegments().length];
		
		for (int i = 0; i < segments.getSegments().length; i++)
		{
			// copies the stop colour into the preallocated array element
			segments.getSegments()[i].getColor().toPdfColor().copyTo(colors[i]);
			cpoints[i] = segments.getSegments()[i].getPosition();
		}
		
		PathBuffer colorData = new PathBuffer();
		colorData.setSegments(colors);
		colorData.setValues(cpoints);
		return colorData;
	}
}
