/*
 * Converts brushes to and from a positional binary stream and dispatches on the exact brush type.
 * The write method stores a presence flag, the brush's qualified type name, and a type-specific
 * payload. Each payload writer hands off to a more general one, for example texture, then
 * transform fields, then opacity, or linear gradient, then linear base, then transform fields,
 * then opacity. The read methods consume the same fields in the same order, so any field added to
 * a write method must be read at the same position. Nested values such as colors, rectangles,
 * points, paths, images and matrices go through serializers looked up in SerializerFactory by
 * managed type.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TransformBrush;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

/**
 * Has no fields; every method looks up its nested serializers from SerializerFactory on each call,
 * so nothing carries over between calls.
 */
public class BrushSerializer implements Serializer
{
	/**
	 * Layout: a boolean that is true when the value is non-null, then, only for non-null values,
	 * the type name and the brush payload. A null value writes just false, which read() turns back
	 * into null.
	 */
	@Override
	public final void write(Object value, BinaryWriter itemData)
	{
		final Object obj = value;
		final BinaryWriter binaryWriter = itemData;
		binaryWriter.writeBoolean(obj != null);
		if (obj == null)
		{
			return;
		}

		// Each branch below compares this ManagedType by reference with the one managedTypeOf
		// returns for a brush class, so only those seven exact types are handled.
		final ManagedType type = ReferenceHelper.getType(obj);

		// The type name is stored so that read() can pick the matching brush reader
		binaryWriter.writeString(type.getQualifiedName());

		if (type == TypeHelper.managedTypeOf(SolidBrush.class))
		{
			writeSolidBrush((SolidBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(HatchBrush.class))
		{
			writeHatchBrush((HatchBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(LinearGradientBrush.class))
		{
			writeLinearGradientBrush((LinearGradientBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(LinearMulticolorGradientBrush.class))
		{
			writeLinearMulticolorGradientBrush((LinearMulticolorGradientBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(PathGradientBrush.class))
		{
			writePathGradientBrush((PathGradientBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(PathMulticolorGradientBrush.class))
		{
			writePathMulticolorGradientBrush((PathMulticolorGradientBrush) obj, binaryWriter);
		}
		else if (type == TypeHelper.managedTypeOf(TextureBrush.class))
		{
			writeTextureBrush((TextureBrush) obj, binaryWriter);
		}
		else
		{
			// Reached after the presence flag and type name have already been written to the
			// stream.
			throw new NotSupportedException(StringHelper.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{ReferenceHelper.getType(this).getFullName(), type.getFullName()}));
		}
	}

	/**
	 * Mirrors write(): a false flag yields null, otherwise the stored type name selects which
	 * reader consumes the rest of the payload.
	 */
	@Override
	public final Object read(BinaryReader2 itemData)
	{
		final BinaryReader2 binaryReader = itemData;

		final boolean isInstance = binaryReader.readBoolean();
		if (!isInstance)
		{
			return null;
		}

		// The reader chosen from this type must consume exactly the bytes its matching writer
		// produced, otherwise every later value in the stream is read from the wrong offset.
		final ManagedType type = ManagedType.getType(binaryReader.readString());

		if (type == TypeHelper.managedTypeOf(SolidBrush.class))
		{
			return readSolidBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(HatchBrush.class))
		{
			return readHatchBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(LinearGradientBrush.class))
		{
			return readLinearGradientBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(LinearMulticolorGradientBrush.class))
		{
			return readLinearMulticolorGradientBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(PathGradientBrush.class))
		{
			return readPathGradientBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(PathMulticolorGradientBrush.class))
		{
			return readPathMulticolorGradientBrush(binaryReader);
		}
		if (type == TypeHelper.managedTypeOf(TextureBrush.class))
		{
			return readTextureBrush(binaryReader);
		}

		// The name resolved to a type with no reader; the payload bytes that follow are left
		// unread.
		throw new NotSupportedException(StringHelper.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{ReferenceHelper.getType(this).getFullName(), type.getFullName()}));
	}

	/**
	 * Payload: the color through the Color serializer, then the opacity float; readSolidBrush
	 * reads them in that order.
	 */
	private void writeSolidBrush(SolidBrush solidBrush, BinaryWriter binaryWriter)
	{
		SolidBrush solidBrush2 = solidBrush;
		BinaryWriter itemData = binaryWriter;
		final Serializer serializer = SerializerFactory
				.getSerializer(TypeHelper.managedTypeOf(Color.class));

		serializer.write(solidBrush2.getColor(), itemData);
		writeBrush((Brush)solidBrush2, itemData);
	}

	/**
	 * Payload: foreground color, background color, hatch style as a 32-bit int, then opacity. No
	 * transform fields are written because HatchBrush goes straight to writeBrush.
	 */
	private void writeHatchBrush(HatchBrush hatchBrush, BinaryWriter binaryWriter)
	{
		final HatchBrush hatchBrush2 = hatchBrush;
		final BinaryWriter itemData = binaryWriter;
		final Serializer serializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));

		serializer.write(hatchBrush2.getForegroundColor(), itemData);
		serializer.write(hatchBrush2.getBackgroundColor(), itemData);
		itemData.writeInt32(hatchBrush2.getHatchStyle());
		writeBrush((Brush)hatchBrush2, itemData);
	}

	/**
	 * Payload: start color, end color, the optional blend, then the linear base fields shared with
	 * the multicolor variant.
	 */
	private void writeLinearGradientBrush(LinearGradientBrush linearGradientBrush, BinaryWriter binaryWriter)
	{
		final LinearGradientBrush linearGradientBrush2 = linearGradientBrush;
		final BinaryWriter itemData = binaryWriter;
		final Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));

		colorSerializer.write(linearGradientBrush2.getStartColor(), itemData);
		colorSerializer.write(linearGradientBrush2.getEndColor(), itemData);
		writeBlend(linearGradientBrush2.getBlend(), itemData);
		writeLinearGradientBrushBase((LinearGradientBrushBase)linearGradientBrush2, itemData);
	}

	/**
	 * Stores only the interpolation color blend ahead of the shared linear fields; there are no
	 * start or end colors for this type.
	 */
	private void writeLinearMulticolorGradientBrush(LinearMulticolorGradientBrush linearMulticolorGradientBrush, BinaryWriter binaryWriter)
	{
		final LinearMulticolorGradientBrush linearMulticolorGradientBrush2 = linearMulticolorGradientBrush;
		final BinaryWriter itemData = binaryWriter;
		writeColorBlend(linearMulticolorGradientBrush2.getInterpolationColors(), itemData);
		writeLinearGradientBrushBase((LinearGradientBrushBase)linearMulticolorGradientBrush2, itemData);
	}

	/**
	 * Payload: center color, surround color array, optional blend, then the shared path fields
	 * (points, path, center, focus scales, transform, opacity).
	 */
	private void writePathGradientBrush(PathGradientBrush pathGradientBrush, BinaryWriter binaryWriter)
	{
		final PathGradientBrush pathGradientBrush2 = pathGradientBrush;
		final BinaryWriter itemData = binaryWriter;
		final Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));
		colorSerializer.write(pathGradientBrush2.getCenterColor(), itemData);
		final Serializer colorArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(Color[].class));
		colorArraySerializer.write(pathGradientBrush2.getSurroundColors(), itemData);
		writeBlend(pathGradientBrush2.getBlend(), itemData);
		writePathGradientBrushBase((PathGradientBrushBase)pathGradientBrush2, itemData);
	}

	private void writePathMulticolorGradientBrush(PathMulticolorGradientBrush pathMulticolorGradientBrush, BinaryWriter binaryWriter)
	{
		final PathMulticolorGradientBrush pathMulticolorGradientBrush2 = pathMulticolorGradientBrush;
		final BinaryWriter itemData = binaryWriter;
		writeColorBlend(pathMulticolorGradientBrush2.getInterpolationColors(), itemData);
		writePathGradientBrushBase((PathGradientBrushBase)pathMulticolorGradientBrush2, itemData);
	}

	/**
	 * Image, image attributes and image rectangle each use their own serializer. The brush then
	 * goes directly to the transform fields, skipping both gradient bases.
	 */
	private void writeTextureBrush(TextureBrush textureBrush, BinaryWriter binaryWriter)
	{
		final TextureBrush textureBrush2 = textureBrush;
		final BinaryWriter itemData = binaryWriter;
		final Serializer imageSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Image.class));

		imageSerializer.write(textureBrush2.getImage(), itemData);

		final Serializer imageAttributesSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(ImageAttributes.class));

		imageAttributesSerializer.write(textureBrush2.getImageAttributes(), itemData);
		final Serializer rectangleSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(RectangleF.class));

		rectangleSerializer.write(textureBrush2.getImageRectangle(), itemData);
		writeTransformBrush((TransformBrush)textureBrush2, itemData);
	}

	/**
	 * Shared tail for both linear brush kinds: rectangle, angle as a float, the angle-scalable
	 * flag, the gamma-correction flag, then the transform fields.
	 */
	private void writeLinearGradientBrushBase(LinearGradientBrushBase linearGradientBrushBase, BinaryWriter binaryWriter)
	{
		final LinearGradientBrushBase linearGradientBrushBase2 = linearGradientBrushBase;
		final BinaryWriter itemData = binaryWriter;
		final Serializer rectangleSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(RectangleF.class));

		rectangleSerializer.write(linearGradientBrushBase2.getRectangle(), itemData);
		itemData.writeSingle(linearGradientBrushBase2.getAngle());
		itemData.writeBoolean(linearGradientBrushBase2.isAngleScalable());
		itemData.writeBoolean(linearGradientBrushBase2.getGammaCorrection());
		writeTransformBrush((TransformBrush)linearGradientBrushBase2, itemData);
	}

	/**
	 * Shared tail for both path brush kinds. The point array and the graphics path are both
	 * written, and on reading a non-null point array is used in preference to the path to
	 * construct the brush.
	 */
	private void writePathGradientBrushBase(PathGradientBrushBase pathGradientBrushBase, BinaryWriter binaryWriter)
	{
		final PathGradientBrushBase pathGradientBrushBase2 = pathGradientBrushBase;
		final BinaryWriter itemData = binaryWriter;
		final Serializer pointFArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(PointF[].class));

		pointFArraySerializer.write(pathGradientBrushBase2.getPathPoints(), itemData);
		final Serializer graphicsPathSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(GraphicsPath.class));

		graphicsPathSerializer.write(pathGradientBrushBase2.getGraphicsPath(), itemData);

		final Serializer pointFSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(PointF.class));
		pointFSerializer.write(pathGradientBrushBase2.getCenterPoint(), itemData);
		// The focus scales are stored as a PointF, so they reuse the same point serializer as the
		// center point.
		pointFSerializer.write(pathGradientBrushBase2.getFocusScales(), itemData);
		writeTransformBrush((TransformBrush)pathGradientBrushBase2, itemData);
	}

	/**
	 * Writes the wrap mode as a 32-bit int, then the matrix, then opacity. Texture, linear and
	 * path brushes all end their payload here.
	 */
	private void writeTransformBrush(TransformBrush transformBrush, BinaryWriter binaryWriter)
	{
		final TransformBrush transformBrush2 = transformBrush;
		final BinaryWriter itemData = binaryWriter;
		itemData.writeInt32(transformBrush2.getWrapMode());

		final Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Matrix.class));
		matrixSerializer.write(transformBrush2.getTransform(), itemData);
		writeBrush((Brush)transformBrush2, itemData);
	}

	/**
	 * Opacity is the final field of every brush payload, written as a 4-byte float.
	 */
	private void writeBrush(Brush brush, BinaryWriter binaryWriter)
	{
		final Brush brush2 = brush;
		final BinaryWriter itemData = binaryWriter;
		itemData.writeSingle(brush2.getOpacity());
	}

	/**
	 * Blend is optional. A single false boolean stands for null; otherwise the factor array and
	 * then the position array follow, each written through the float[] serializer.
	 */
	private void writeBlend(Blend blend, BinaryWriter binaryWriter)
	{
		final Blend blend2 = blend;
		final BinaryWriter itemData = binaryWriter;
		itemData.writeBoolean(blend2 != null);
		if (blend2 == null)
		{
			return;
		}

		final Serializer singleArraySerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(
				float[].class));
		singleArraySerializer.write(blend2.getFactors(), itemData);
		singleArraySerializer.write(blend2.getPositions(), itemData);
	}

	/**
	 * Same flag-then-arrays shape as writeBlend, but a Color[] takes the place of the factor
	 * array. It is static because it uses no instance members.
	 */
	private static void writeColorBlend(ColorBlend colorBlend, BinaryWriter binaryWriter)
	{
		final ColorBlend colorBlend2 = colorBlend;
		final BinaryWriter itemData = binaryWriter;
		itemData.writeBoolean(colorBlend2 != null);
		if (colorBlend2 == null)
		{
			return;
		}

		final Serializer colorSerializer = SerializerFactory
				.getSerializer(TypeHelper.managedTypeOf(Color[].class));
		colorSerializer.write(colorBlend2.getColors(), itemData);
		final Serializer singleSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(
				float[].class));
		singleSerializer.write(colorBlend2.getPositions(), itemData);
	}

	/**
	 * Reads the color before constructing the brush because SolidBrush takes it in its
	 * constructor, and opacity comes after it in the stream.
	 */
	private SolidBrush readSolidBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final Serializer deserializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));


		// TypeHelper.cast converts the untyped result of the nested serializer into the expected
		// class before the Java cast.
		final Color color = (Color) TypeHelper.cast(deserializer.read(itemData), Color.class);
		final SolidBrush result = new SolidBrush(color);
		readBrush(result, itemData);
		return result;
	}

	/**
	 * All three hatch fields are read before the brush is built with the no-argument constructor
	 * and setters. The opacity that follows is then applied by readBrush.
	 */
	private HatchBrush readHatchBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final Serializer deserializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));

		final Color foreground = (Color) TypeHelper.cast(deserializer.read(itemData), Color.class);
		final Color background = (Color) TypeHelper.cast(deserializer.read(itemData), Color.class);

		final int style = itemData.readInt32();

		final HatchBrush result = new HatchBrush();
		result.setForegroundColor(foreground);
		result.setBackgroundColor(background);
		result.setHatchStyle(style);

		readBrush(result, itemData);

		return result;
	}

	/**
	 * Colors and blend precede the rectangle in the stream, so they are read first. setBlend
	 * receives null when the blend flag was false.
	 */
	private LinearGradientBrush readLinearGradientBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final Serializer deserializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));

		final Color start = (Color) TypeHelper.cast(deserializer.read(itemData), Color.class);
		final Color end = (Color) TypeHelper.cast(deserializer.read(itemData), Color.class);
		final Blend blend = readBlend(itemData);
		final LinearGradientBrush result = new LinearGradientBrush();
		result.setStartColor(start);
		result.setEndColor(end);
		result.setBlend(blend);
		readLinearGradientBrushBase(result, itemData);

		return result;
	}

	/**
	 * Reads the color blend, which may be null, and then the shared linear fields, in the order
	 * writeLinearMulticolorGradientBrush produced them.
	 */
	private LinearMulticolorGradientBrush readLinearMulticolorGradientBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final ColorBlend interpolationColors = readColorBlend(itemData);
		final LinearMulticolorGradientBrush result = new LinearMulticolorGradientBrush();
		result.setInterpolationColors(interpolationColors);
		readLinearGradientBrushBase(result, itemData);

		return result;
	}

	/**
	 * Everything up to the focus scales is read before construction, because the constructor needs
	 * the point array or path. Those come after the colors and blend in the stream.
	 */
	private PathGradientBrush readPathGradientBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Color.class));

		final Color centerColor = (Color) TypeHelper.cast(colorSerializer.read(itemData), Color.class);

		final Serializer colorArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(Color[].class));

		final Color[] surroundColors = (Color[]) TypeHelper.cast(colorArraySerializer.read(itemData), Color[].class);
		final Blend blend = readBlend(itemData);

		final Serializer pointFArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(PointF[].class));

		final PointF[] pathPoints = (PointF[]) TypeHelper.cast(pointFArraySerializer.read(itemData),
				PointF[].class);

		final Serializer graphicsPathSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(GraphicsPath.class));

		final GraphicsPath graphicsPath = (GraphicsPath) graphicsPathSerializer.read(itemData);

		final Serializer pointFSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(PointF.class));

		final PointF center = (PointF) TypeHelper.cast(pointFSerializer.read(itemData), PointF.class);
		final PointF scales = (PointF) TypeHelper.cast(pointFSerializer.read(itemData), PointF.class);
		// Chooses the constructor from what was stored. If the point array is non-null it is used
		// even when a path was also written; otherwise the path, which may itself be null, is
		// passed.
		PathGradientBrush result = (pathPoints != null) ? new PathGradientBrush(pathPoints) : new PathGradientBrush(
				graphicsPath);

		// Center point, focus scales and center color are applied after construction because the
		// constructors take only the outline.
		result.setCenterPoint(center);
		result.setFocusScales(scales);
		result.setCenterColor(centerColor);

		// A null surround color array skips the setter, leaving whatever surround colors the
		// constructor set.
		if (surroundColors != null)
		{
			result.setSurroundColors(surroundColors);
		}

		result.setBlend(blend);
		readTransformBrush(result, itemData);

		return result;
	}

	/**
	 * Same order as the path-gradient reader, but without the center color, surround colors or
	 * blend. Only the color blend precedes the shared path fields.
	 */
	private PathMulticolorGradientBrush readPathMulticolorGradientBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final ColorBlend colorBlend = readColorBlend(itemData);
		final Serializer pointFArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(PointF[].class));

		final PointF[] pathPoints = (PointF[]) TypeHelper.cast(pointFArraySerializer.read(itemData),
				PointF[].class);

		final Serializer graphicsPathSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(GraphicsPath.class));

		final GraphicsPath graphicsPath = (GraphicsPath) graphicsPathSerializer.read(itemData);
		final Serializer pointFSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(PointF.class));
		final PointF center = (PointF) TypeHelper.cast(pointFSerializer.read(itemData), PointF.class);
		final PointF scales = (PointF) TypeHelper.cast(pointFSerializer.read(itemData), PointF.class);
		PathMulticolorGradientBrush result = (pathPoints != null) ? new PathMulticolorGradientBrush(
				pathPoints) : new PathMulticolorGradientBrush(graphicsPath);

		result.setCenterPoint(center);
		result.setFocusScales(scales);
		result.setInterpolationColors(colorBlend);
		readTransformBrush(result, itemData);

		return result;
	}

	/**
	 * Image and attributes come back uncast by TypeHelper and may be null. All three values go to
	 * the constructor, and then the transform fields and opacity are read.
	 */
	private TextureBrush readTextureBrush(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;
		final Serializer imageSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Image.class));

		final Image image = (Image) imageSerializer.read(itemData);

		final Serializer imageAttributesSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(ImageAttributes.class));

		final ImageAttributes imageAttrs = (ImageAttributes) imageAttributesSerializer.read(itemData);

		final Serializer rectangleSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(RectangleF.class));

		final RectangleF imageRect = (RectangleF) TypeHelper.cast(rectangleSerializer.read(itemData),
				RectangleF.class);

		final TextureBrush result = new TextureBrush(image, imageRect, imageAttrs);
		readTransformBrush(result, itemData);

		return result;
	}

	/**
	 * Fills the linear fields on a brush the caller has already created, in write order:
	 * rectangle, angle, the two flags, then the transform and opacity.
	 */
	private void readLinearGradientBrushBase(LinearGradientBrushBase linearGradientBrushBase, BinaryReader2 binaryReader)
	{
		final LinearGradientBrushBase linearGradientBrushBase2 = linearGradientBrushBase;
		final BinaryReader2 itemData = binaryReader;
		final Serializer rectangleSerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(RectangleF.class));

		linearGradientBrushBase2.setRectangle((RectangleF) TypeHelper.cast(rectangleSerializer
				.read(itemData), RectangleF.class));

		linearGradientBrushBase2.setAngle(itemData.readSingle());
		linearGradientBrushBase2.setAngleScalable(itemData.readBoolean());
		linearGradientBrushBase2.setGammaCorrection(itemData.readBoolean());
		readTransformBrush((TransformBrush)linearGradientBrushBase2, itemData);
	}

	/**
	 * The wrap mode is applied unconditionally. The matrix is applied only when non-null, so a
	 * stored null leaves the brush's existing transform in place.
	 */
	private void readTransformBrush(TransformBrush transformBrush, BinaryReader2 binaryReader)
	{
		final TransformBrush transformBrush2 = transformBrush;
		final BinaryReader2 itemData = binaryReader;

		final int wrapMode = itemData.readInt32();
		transformBrush2.setWrapMode(wrapMode);
		final Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(Matrix.class));

		final Matrix matrix = (Matrix) matrixSerializer.read(itemData);
		if (matrix != null)
		{
			transformBrush2.setTransform(matrix);
		}

		readBrush((Brush)transformBrush2, itemData);
	}

	/**
	 * Consumes the final float of the payload; after this call the reader sits at the start of the
	 * next serialized value.
	 */
	private void readBrush(Brush brush, BinaryReader2 binaryReader)
	{
		final Brush brush2 = brush;
		final BinaryReader2 itemData = binaryReader;

		brush2.setOpacity(itemData.readSingle());
	}

	/**
	 * A false flag returns null without reading any arrays. Otherwise the factor array and then
	 * the position array are read, matching writeBlend.
	 */
	private Blend readBlend(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;

		final boolean isInstance = itemData.readBoolean();

		if (!isInstance)
		{
			return null;
		}

		final Serializer singleArraySerializer = SerializerFactory.getSerializer(TypeHelper.managedTypeOf(
				float[].class));

		final float[] factors = (float[]) TypeHelper.cast(singleArraySerializer.read(itemData),
				float[].class);
		final float[] positions = (float[]) TypeHelper.cast(singleArraySerializer.read(itemData),
				float[].class);
		final Blend result = new Blend();
		result.setFactors(factors);
		result.setPositions(positions);

		return result;
	}

	/**
	 * A false flag returns null. Otherwise the Color[] and then the float[] of positions are read,
	 * matching writeColorBlend.
	 */
	private ColorBlend readColorBlend(BinaryReader2 binaryReader)
	{
		final BinaryReader2 itemData = binaryReader;

		final boolean isInstance = itemData.readBoolean();

		if (!isInstance)
		{
			return null;
		}

		final Serializer colorArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(Color[].class));

		final Color[] colors = (Color[]) TypeHelper.cast(colorArraySerializer.read(itemData),
				Color[].class);
		final Serializer colorBlendArraySerializer = SerializerFactory.getSerializer(
				TypeHelper.managedTypeOf(float[].class));

		final float[] positions = (float[]) TypeHelper.cast(colorBlendArraySerializer.read(itemData),
				float[].class);
		ColorBlend result = new ColorBlend();
		result.setColors(colors);
		result.setPositions(positions);

		return result;
	}
}
