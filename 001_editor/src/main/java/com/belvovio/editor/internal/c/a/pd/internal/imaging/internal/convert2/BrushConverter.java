/*
 * Turns EMF+ brush records into the editor's brush objects. convertBrush looks at the runtime type
 * of the brush's record and hands it to one converter. That converter builds the brush from the
 * record's colours, points or image, then copies any optional extras the record carries: a wrap
 * mode, a transform matrix, a colour ramp, a blend or a focus point. CommonConverter converts
 * colour ints and matrices, ImageConverter converts embedded images and PathConverter converts
 * path fills. No method keeps state, so the methods can be called in any order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GradientSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.BrushShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Color24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PointList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PenShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPenData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusShapeData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PathFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.SolidBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextureBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextureImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Vector2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;

public class BrushConverter
{
	/**
	 * Tests the record against five types in a fixed order, and the first test that matches
	 * decides the converter. If one listed record type extends another, the record goes to
	 * whichever test comes first. A null brush throws NullPointerException at getRecord.
	 */
	public static Brush2 convertBrush(BrushObject brush)
	{
		Record record = brush.getRecord();

		if (record instanceof LinearGradientBrushData)
		{
			return convertLinearGradientBrush((LinearGradientBrushData)record);

		}
		else if (record instanceof Layer)
		{
			return convertTextureBrush((Layer)record);

		}
		else if (record instanceof SolidBrushData)
		{
			return convertSolidBrush((SolidBrushData)record);

		}
		else if (record instanceof Color24)
		{
			return convertHatchBrush((Color24)record);

		}
		else if (record instanceof TextureBrushData)
		{
			return convertPatternBrush((TextureBrushData)record);

		}
		// Reached when no test matched. This includes a null record, because instanceof is false
		// for null.
		throw new IllegalArgumentException("Unknown type of EMF+ brush");
	}

	/**
	 * Convert EMF+ SolidBrush object to SolidBrush
	 */
	public static SolidBrush2 convertSolidBrush(SolidBrushData data)
	{
		// The colour index is an int that CommonConverter passes unchanged to Color2.fromArgb.
		return new SolidBrush2(CommonConverter.convertColorIndex(data.getColorIndex()));
	}

	/**
	 * Convert EMF+ LinearGradientBrush object to LinearGradientBrush
	 */
	private static BezierPatch convertLinearGradientBrush(LinearGradientBrushData data)
	{
		// CurveConverter turns the record's points into a segment, and the start and end colour
		// indices become colours. The last two constructor arguments are always 0 and false.
		BezierPatch brush = new BezierPatch(CurveConverter.toSegment(data.getPoints()), CommonConverter.convertColorIndex(data.getStartColorIndex()), CommonConverter.convertColorIndex(data.getEndColorIndex()), 0, false);
		brush.setWrapMode(data.getWrapMode());
		// Options may be absent. When they are null, the brush keeps only the segment, the colours
		// and the wrap mode set above.
		EmfPlusBrushData options = data.getOptions();
		if ( options != null )
		{
			EmfPlusShapeData[] items = options.getShapes();
			if ( items != null && items.length > 0 )
			{
				// Each PenShape sets a colour ramp and each BrushShape sets a blend, in array
				// order, so when two shapes of one kind appear, the later one is set last. Shapes
				// of any other type are skipped, and a null or empty array skips the loop
				// entirely.
				for (EmfPlusShapeData e : items)
				{
					if ( e instanceof PenShape )
					{
						brush.setColorRamp(BrushConverter.convertColorStop((PenShape)e));
					}
					else if ( e instanceof BrushShape )
					{

						BrushShape blend = (BrushShape)e;
						brush.setBlend(BrushConverter.convertBlend(blend));
					}
				}
			}
			ReferenceItem transform = options.getTransform();
			if ( transform != null )
			{
				// The transform's six values become a Matrix2 in the order m11, m12, m21, m22, dx,
				// dy.
				brush.setTransform(CommonConverter.convertBitmapFormat(options.getTransform()));
			}
		}
		return brush;
	}

	/**
	 * Convert EMF+ gradient brush data, filled from a path or from points, to a gradient brush
	 */
	private static LinearGradientBrush2 convertTextureBrush(Layer layer)
	{

		LinearGradientBrush2 brush;
		// The fill must be a PathFill or a PointList. Any other type fails the cast.
		if (layer.getFontStyle() instanceof PathFill)
		{
			// PathConverter rebuilds a path fill as a GraphicsPath2, taking the point types and
			// the curved flag from the fill's block.
			PathFill fill = (PathFill)layer.getFontStyle();
			GraphicsPath2 path = PathConverter.convertPath(fill.getBlock());
			brush = new LinearGradientBrush2(path);
		}
		else
		{
			PointList fill = (PointList)layer.getFontStyle();
			PointF2[] points = fill.getPoints();
			// Passes the whole point array, from index 0 to its length, with both
			// getSubFloatPoints flags false. An empty array gives a range of zero length.
			brush = new LinearGradientBrush2(PointConverter.getSubFloatPoints(points, 0, points.length, false, false));
		}
		// The wrap mode is read from the layer's getParentId value.
		brush.setWrapMode(layer.getParentId());
		// The surround colours and the centre point are not optional: the layer always carries them.
		brush.setSurroundColors(CommonConverter.convertColorIndices(layer.getItems()));
		brush.setCenterPoint(layer.getOrigin());

		// The centre colour comes from getOrder and is read as a colour int, like the surround
		// colours.
		brush.setCenterColor(CommonConverter.convertColorIndex(layer.getOrder()));

		// Pen data holds three independent optional parts: a transform, stop data and a size. Each
		// part is applied only when it is non-null, so any mix of them may be present.
		if ( (layer.getPenData() != null) )
		{
			EmfPlusPenData2 pen = layer.getPenData();
			if ( pen.getTransform() != null )
			{
				brush.setTransform(CommonConverter.convertBitmapFormat(pen.getTransform()));
			}
			if ( pen.getStopData() != null )
			{
				// A PenShape becomes a colour ramp and a BrushShape becomes a blend. Stop data of
				// any other type is ignored.
				if ( pen.getStopData() instanceof PenShape )
				{
					brush.setColorRamp(BrushConverter.convertColorStop((PenShape)pen.getStopData()));
				}
				else if ( pen.getStopData() instanceof BrushShape )
				{
					brush.setBlend(BrushConverter.convertBlend((BrushShape)pen.getStopData()));
				}
			}
			if ( pen.getSize() != null )
			{
				Vector2 size = pen.getSize();
				// The size vector's x and y become the focus point unchanged, so a size of (0.5,
				// 0.25) gives a focus of (0.5, 0.25).
				brush.setFocus(new PointF2(size.getX(), size.getY()));
			}
		}

		return brush;
	}

	/**
	 * Convert EMF+ Color24 object to HatchBrush
	 */
	private static HatchBrush2 convertHatchBrush(Color24 brush)
	{
		// The red component goes to the HatchBrush2 constructor as it is, while green and blue are
		// each turned into a colour through convertColorIndex.
		return new HatchBrush2(brush.getRed(), CommonConverter.convertColorIndex(brush.getGreen()), CommonConverter.convertColorIndex(brush.getBlue()));
	}

	/**
	 * Convert EMF+ TextureBrush object to TextureBrush
	 */
	private static TextureBrush2 convertPatternBrush(TextureBrushData data)
	{
		TextureImageData image = data.getImageData();
		// ImageConverter chooses a bitmap or a metafile from the holder's section. For any other
		// section type it throws IllegalArgumentException, which passes out of this method.
		Image2 raster = ImageConverter.convertImage(image.getImageHolder());
		TextureBrush2 brush = new TextureBrush2(raster, data.getWrapMode());
		// Only the image data's transform is applied. Without one, the brush keeps the transform
		// it was constructed with.
		if ( image.getTransform() != null )
		{
			brush.setTransform(CommonConverter.convertBitmapFormat(image.getTransform()));
		}
		return brush;
	}

    /**
     * Convert EMF+ ColorStop  object to ColorStop
     */
	public static ColorGradient convertColorStop(PenShape stop)
	{
		// The stop count goes to the constructor, while colors and positions are set afterwards.
		ColorGradient result = new ColorGradient(stop.getCount());
		// Colours are converted one by one, so the colour array has the same length and order as
		// the record's. Positions are passed through as they are.
		result.setColors(CommonConverter.convertColorIndices(stop.getColors()));
		result.setPositions( stop.getPositions()  );
		return result;
	}

	/**
	 * Convert EMF+ Blend  object to GradientSpec
	 */
	private static GradientSpec convertBlend(BrushShape blend)
	{
		// The blend count sizes the spec. Factors come from the record's second values and
		// positions from its first values.
		GradientSpec spec = new GradientSpec(blend.getCount());
		spec.setFactors((blend.getSecondValues()));
		// Positions must hold at least one value, because the check below reads the last entry; an
		// empty array throws ArrayIndexOutOfBoundsException.
		float[] positions = blend.getFirstValues();
		// get rid of rounding numbers
		if ((float) Math.abs(positions[positions.length-1] - 1f) < 0.00001)
		{
			// Snaps the last position to exactly 1 when it is within 0.00001 of 1. For example,
			// 0.999995 becomes 1, while 0.9999, which is off by 0.0001, stays as it is. The array
			// is changed in place before it is set on the spec.
			positions[positions.length - 1] = 1;
		}
		spec.setPositions(positions);
		return spec;

	}
}
