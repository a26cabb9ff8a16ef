/*
 * Writes a fixed set of drawing-effect objects to a binary stream and rebuilds them from it.
 * serialize writes a presence flag, the object's type description and then its fields. deserialize
 * reads the flag, looks the type up from that string, constructs a new instance and fills it. Each
 * private serializeFields or deserializeFields overload handles one class's own fields and then
 * calls the overload for its parent layout, and every chain ends at BaseEffect, so every record
 * finishes with the same base fields. This class writes no field tags or lengths, so the reader
 * and writer must visit fields in the same order with the same type tokens.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.effects.MatrixDrawOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RasterImageEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PlainObject;
import com.belvovio.editor.internal.imaging.internal.effects.GradientEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FlagElement;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.GraphicElement;
import com.belvovio.editor.internal.imaging.internal.effects.StrokeOperation;
import com.belvovio.editor.internal.imaging.internal.effects.FillEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.DrawEllipseOperation;
import com.belvovio.editor.internal.imaging.internal.effects.LineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RoundedRectOperation;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineOperation;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOperation;
import com.belvovio.editor.internal.imaging.internal.effects.TextDrawEffect;
import com.belvovio.editor.internal.imaging.internal.effects.DefaultedTextDrawEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PolylineEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleEffect;
import com.belvovio.editor.internal.imaging.internal.effects.BrushFillEffect;
import com.belvovio.editor.internal.imaging.internal.effects.RectangleOffsetEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PointArrayEffect;
import com.belvovio.editor.internal.imaging.internal.effects.FillElement;
import com.belvovio.editor.internal.imaging.internal.effects.FontEffect;
import com.belvovio.editor.internal.imaging.internal.effects.BaseEffect;
import com.belvovio.editor.internal.imaging.internal.effects.GraphicsStyleEffect;
import com.belvovio.editor.internal.imaging.internal.effects.QuadPointEffect;
import com.belvovio.editor.internal.imaging.internal.effects.PolygonEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

// A special serializer that handles well-known objects only.
public class ObjectSerializer implements Serializer {
    /**
     * Serializes well-known objects.
     *
     * @param obj      An object to be serialized.
     * @param streamer A binary writer object.
     */

    @Override
    public final void serialize(Object obj, BinaryWriter streamer) {
        // The flag comes first so that deserialize can return null after reading a single boolean;
        // a null object writes nothing after it.
        streamer.writeBoolean(!(obj == null));
        if (obj == null) {
            return;
        }

        // The branches below compare this RuntimeType with == against each listed class's type, so
        // matching is on the exact type object and not on assignability; a type with no branch of
        // its own goes to the exception.
        RuntimeType objType = TypeResolver.getTypeOf(obj);
        // deserialize passes this name to RuntimeType.getType to decide which class to build.
        // Renaming or moving an effect class therefore changes the stream, and data written under
        // the old name no longer matches any branch.
        streamer.writeString(objType.getFullDescription());
        // The cast sends a PlainObject through the MatrixDrawOperation overload, so a PlainObject
        // record has that layout: a matrix through the Color2 serializer, followed by the base
        // fields.
        if (objType == TypeHelper.getType(PlainObject.class)) {
            serializeFields((MatrixDrawOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(GradientEffect.class)) {
            serializeFields((GradientEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(QuadPointEffect.class)) {
            serializeFields((QuadPointEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(PolygonEffect.class) || objType == TypeHelper.getType(FlagElement.class)) {
            serializeFields((PolygonEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(RectangleFillEffect.class)) {
            serializeFields((RectangleFillEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(GraphicElement.class) || objType == TypeHelper.getType(FillEllipseOperation.class) || objType == TypeHelper.getType(DrawEllipseOperation.class)) {
            serializeFields((GraphicElement) obj, streamer);
        } else if (objType == TypeHelper.getType(StrokeOperation.class)) {
            serializeFields((StrokeOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(LineOperation.class)) {
            serializeFields((LineOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(BrushFillOperation.class)) {
            serializeFields((BrushFillOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(RoundedRectOperation.class)) {
            serializeFields((RoundedRectOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(PolylineOperation.class)) {
            serializeFields((PolylineOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(RectangleOperation.class)) {
            serializeFields((RectangleOperation) obj, streamer);
        } else if (objType == TypeHelper.getType(TextDrawEffect.class) || objType == TypeHelper.getType(DefaultedTextDrawEffect.class)) {
            serializeFields((TextDrawEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(PolylineEffect.class)) {
            serializeFields((PolylineEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(RectangleEffect.class)) {
            serializeFields((RectangleEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(BrushFillEffect.class)) {
            serializeFields((BrushFillEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(RectangleOffsetEffect.class)) {
            serializeFields((RectangleOffsetEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(PointArrayEffect.class)) {
            serializeFields((PointArrayEffect) obj, streamer);
        } else if (objType == TypeHelper.getType(FillElement.class)) {
            serializeFields((FillElement) obj, streamer);
        } else if (objType == TypeHelper.getType(FontEffect.class)) {
            serializeFields((FontEffect) obj, streamer);
        } else {
            // This is reached for any type with no branch above. By then the presence flag and the
            // type description have already been passed to the writer, so a caller that catches
            // this exception is left with a partial record in the stream.
            throw new NotSupportedException(StringUtils.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{TypeResolver.getTypeOf(this).getFullName(), objType.getFullName()}));
        }
    }

    /**
     * Deserializes well-known objects.
     *
     * @param streamer A binary reader object.
     * @return Deserialized object instance.
     */

    @Override
    public final Object deserialize(BinaryReader2 streamer) {
        // This mirrors the flag that serialize writes first. False means the stored object was
        // null, and no further bytes belong to it.
        if (!streamer.readBoolean()) {
            return null;
        }

        // The type is recovered from the description string that serialize wrote. Each branch then
        // constructs a new instance of exactly that class and fills it field by field.
        RuntimeType objType = RuntimeType.getType(streamer.readString());
        // Unlike serialize, every class has its own branch here. The deserializeFields overload is
        // chosen at compile time from the static type of result. That overload must read the same
        // layout that serialize wrote for the class, for example the MatrixDrawOperation layout
        // for PlainObject, or every later read in the stream shifts.
        if (objType == TypeHelper.getType(PlainObject.class)) {
            PlainObject result = new PlainObject();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(GradientEffect.class)) {
            GradientEffect result = new GradientEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(QuadPointEffect.class)) {
            QuadPointEffect result = new QuadPointEffect();
            deserializeFields(result, streamer);
            return result;
        }

        // FlagElement is built as its own class here, although serialize writes it with the
        // PolygonEffect layout.
        if (objType == TypeHelper.getType(FlagElement.class)) {
            FlagElement result = new FlagElement();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(PolygonEffect.class)) {
            PolygonEffect result = new PolygonEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(RectangleFillEffect.class)) {
            RectangleFillEffect result = new RectangleFillEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(GraphicElement.class)) {
            GraphicElement result = new GraphicElement();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(StrokeOperation.class)) {
            StrokeOperation result = new StrokeOperation();
            deserializeFields(result, streamer);
            return result;
        }

        // The ellipse operations are rebuilt as their own classes, although they were written with
        // the GraphicElement layout.
        if (objType == TypeHelper.getType(FillEllipseOperation.class)) {
            FillEllipseOperation result = new FillEllipseOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(DrawEllipseOperation.class)) {
            DrawEllipseOperation result = new DrawEllipseOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(LineOperation.class)) {
            LineOperation result = new LineOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(BrushFillOperation.class)) {
            BrushFillOperation result = new BrushFillOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(RoundedRectOperation.class)) {
            RoundedRectOperation result = new RoundedRectOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(PolylineOperation.class)) {
            PolylineOperation result = new PolylineOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(RectangleOperation.class)) {
            RectangleOperation result = new RectangleOperation();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(TextDrawEffect.class)) {
            TextDrawEffect result = new TextDrawEffect();
            deserializeFields(result, streamer);
            return result;
        }

        // DefaultedTextDrawEffect is rebuilt as its own class, although it was written with the
        // TextDrawEffect layout.
        if (objType == TypeHelper.getType(DefaultedTextDrawEffect.class)) {
            DefaultedTextDrawEffect result = new DefaultedTextDrawEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(PolylineEffect.class)) {
            PolylineEffect result = new PolylineEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(RectangleEffect.class)) {
            RectangleEffect result = new RectangleEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(BrushFillEffect.class)) {
            BrushFillEffect result = new BrushFillEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(RectangleOffsetEffect.class)) {
            RectangleOffsetEffect result = new RectangleOffsetEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(PointArrayEffect.class)) {
            PointArrayEffect result = new PointArrayEffect();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(FillElement.class)) {
            FillElement result = new FillElement();
            deserializeFields(result, streamer);
            return result;
        }

        if (objType == TypeHelper.getType(FontEffect.class)) {
            FontEffect result = new FontEffect();
            deserializeFields(result, streamer);
            return result;
        }

        // This is reached when the stored description names none of the classes above. The flag
        // and the type string have been consumed but none of the field bytes, so the reader is
        // left positioned in the middle of the record.
        throw new NotSupportedException(StringUtils.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{TypeResolver.getTypeOf(this).getFullName(), objType.getFullName()}));
    }

    /**
     * Layout: bounds rectangle, shift X, shift Y, then the RasterImageEffect fields. The cast on
     * the last call is what selects the parent overload; without it the call would resolve to this
     * same method and recurse without end. Every overload below relies on the same cast pattern.
     */
    private void serializeFields(GradientEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        streamer.writeSingle(target.getShiftX());
        streamer.writeSingle(target.getShiftY());
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * One PointF2 serializer is fetched once and reused for all four points, which are written in
     * A, B, C, D order. The matching deserializeFields assigns them back in that order, so
     * swapping two lines here swaps the corners on load.
     */
    private void serializeFields(QuadPointEffect target, BinaryWriter streamer) {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF2.class));
        pointSerializer.serialize(target.getPointA().Clone(), streamer);
        pointSerializer.serialize(target.getPointB().Clone(), streamer);
        pointSerializer.serialize(target.getPointC().Clone(), streamer);
        pointSerializer.serialize(target.getPointD().Clone(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * This overload also handles FlagElement objects. The points go through the PointF2[]
     * serializer, and the thickness is written as a single after them.
     */
    private void serializeFields(PolygonEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).serialize(target.getPoints(), streamer);
        streamer.writeSingle(target.getThickness());
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * Only the bounds rectangle comes before the raster image and base fields.
     */
    private void serializeFields(RectangleFillEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * This produces the same byte shape as a RectangleFillEffect record, one rectangle followed by
     * the raster image chain; only the type string that serialize wrote tells the two apart.
     */
    private void serializeFields(RectangleOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getRectangle().Clone(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * This overload also handles the two ellipse operations. The clip and destination rectangles
     * share one rectangle serializer. After the target image the chain skips RasterImageEffect and
     * goes straight to the base fields.
     */
    private void serializeFields(GraphicElement target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes2.class)).serialize(target.getPen(), streamer);
        streamer.writeInt32(target.getMode());
        Serializer rectSerializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class));
        rectSerializer.serialize(target.getClipBounds().Clone(), streamer);
        rectSerializer.serialize(target.getDestBounds().Clone(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(RasterImage2.class)).serialize(target.getTarget(), streamer);
        serializeFields((BaseEffect) target, streamer);
    }

    /**
     * Brush, line width, transform, points and pen are written in that order, each through the
     * serializer for the class token given beside it. The token decides which serializer handles a
     * value, so the matching deserializeFields must use the same token at the same position. The
     * chain then jumps directly to the base fields.
     */
    private void serializeFields(StrokeOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes2.class)).serialize(target.getBrush(), streamer);
        streamer.writeInt32(target.getLineWidth());
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getTransform().Clone(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).serialize(target.getPoints(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(RasterImage2.class)).serialize(target.getPen(), streamer);
        serializeFields((BaseEffect) target, streamer);
    }

    /**
     * This overload also handles DefaultedTextDrawEffect. The text goes through the serializer
     * fetched for String, not through writeString, and the chain continues with the
     * GraphicsStyleEffect fields: style, then base.
     */
    private void serializeFields(TextDrawEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(Font2.class)).serialize(target.getBrush(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(Pen3.class)).serialize(target.getPen(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(String.class)).serialize(target.getText(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * Example full record for a LineOperation: true, the type description, start point, end point,
     * the image through the Pen2 serializer, four int32 base values, then layout and palette.
     * Reading the two points in the other order would reverse the line.
     */
    private void serializeFields(LineOperation target, BinaryWriter streamer) {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF2.class));
        pointSerializer.serialize(target.getStartPoint().Clone(), streamer);
        pointSerializer.serialize(target.getEndPoint().Clone(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * The brush is written through the GraphicsPath3 serializer, followed by the raster image
     * chain.
     */
    private void serializeFields(BrushFillOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath3.class)).serialize(target.getBrush(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * Corner X is written before corner Y, matching the read order in the corresponding
     * deserializeFields.
     */
    private void serializeFields(RoundedRectOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getRectangle().Clone(), streamer);
        streamer.writeSingle(target.getCornerX());
        streamer.writeSingle(target.getCornerY());
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * The point array is the only field of its own; the RasterImageEffect chain follows.
     */
    private void serializeFields(PolylineOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).serialize(target.getPoints(), streamer);
        serializeFields((RasterImageEffect) target, streamer);
    }

    /**
     * RectangleEffect and FillElement records have the same byte shape (bounds, style, base
     * fields); only the type string distinguishes them.
     */
    private void serializeFields(RectangleEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * The bounds are followed by the style and the base fields.
     */
    private void serializeFields(FillElement target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * The count is written as its own int32 ahead of the point array and is restored separately
     * through setCount, so the two values make the round trip independently of each other.
     */
    private void serializeFields(PolylineEffect target, BinaryWriter streamer) {
        streamer.writeInt32(target.getCount());
        SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).serialize(target.getPoints(), streamer);
        streamer.writeSingle(target.getThickness());
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * The brush uses the GraphicsPath3 serializer, as in BrushFillOperation, but this record
     * continues with the style chain instead of the raster image chain.
     */
    private void serializeFields(BrushFillEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath3.class)).serialize(target.getBrush(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * Offset X comes before offset Y, after the bounds; deserializeFields reads them in the same
     * order.
     */
    private void serializeFields(RectangleOffsetEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).serialize(target.getBounds().Clone(), streamer);
        streamer.writeSingle(target.getOffsetX());
        streamer.writeSingle(target.getOffsetY());
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * The font is written through the serializer fetched for Region2, the same token used for the
     * base layout field.
     */
    private void serializeFields(FontEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(Region2.class)).serialize(target.getFont(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * This has the same count-then-points pattern as PolylineEffect, but with no thickness after
     * the points.
     */
    private void serializeFields(PointArrayEffect target, BinaryWriter streamer) {
        streamer.writeInt32(target.getCount());
        SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).serialize(target.getPoints(), streamer);
        serializeFields((GraphicsStyleEffect) target, streamer);
    }

    /**
     * This is also the layout for PlainObject. The matrix goes through the Color2 serializer, then
     * the chain goes straight to the base fields, with no image or style in between.
     */
    private void serializeFields(MatrixDrawOperation target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(Color2.class)).serialize(target.getMatrix().Clone(), streamer);
        serializeFields((BaseEffect) target, streamer);
    }

    /**
     * This is the shared tail for every overload that casts to RasterImageEffect: the image
     * through the Pen2 serializer, then the base fields.
     */
    private void serializeFields(RasterImageEffect target, BinaryWriter streamer) {
        SerializerFactory.getSerializer(TypeHelper.getType(Pen2.class)).serialize(target.getImage(), streamer);
        serializeFields((BaseEffect) target, streamer);
    }

    /**
     * The style is written through ObjectDispatcher.dispatch with Brush2 as the declared type
     * rather than through a factory serializer. The matching deserializeFields reads it back with
     * ObjectDispatcher.resolve using the same type, so the two calls must stay paired.
     */
    private void serializeFields(GraphicsStyleEffect target, BinaryWriter streamer) {
        ObjectDispatcher.dispatch(target.getStyle(), TypeHelper.getType(Brush2.class), streamer);
        serializeFields((BaseEffect) target, streamer);
    }

    /**
     * This is the end of every chain, so every record finishes with these fields: resolution X,
     * resolution Y, bits per pixel and compression as four int32 values, then layout and palette.
     * Adding or reordering a field here changes the format of every class this serializer handles.
     */
    private void serializeFields(BaseEffect target, BinaryWriter streamer) {
        streamer.writeInt32(target.getResolutionX());
        streamer.writeInt32(target.getResolutionY());
        streamer.writeInt32(target.getBitsPerPixel());
        streamer.writeInt32(target.getCompression());
        SerializerFactory.getSerializer(TypeHelper.getType(Region2.class)).serialize(target.getLayout(), streamer);
        SerializerFactory.getSerializer(TypeHelper.getType(Matrix2.class)).serialize(target.getPalette(), streamer);
    }

    private void deserializeFields(GradientEffect target, BinaryReader2 streamer) {
        // The fields are read in the order serializeFields(GradientEffect) wrote them: bounds,
        // shift X, shift Y, then the raster image chain.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        target.setShiftX(streamer.readSingle());
        target.setShiftY(streamer.readSingle());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(QuadPointEffect target, BinaryReader2 streamer) {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF2.class));
        // Points A to D are read in the same order they were written, reusing one serializer
        // instance.
        target.setPointA(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        target.setPointB(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        target.setPointC(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        target.setPointD(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(PolygonEffect target, BinaryReader2 streamer) {
        // The points are read first and the thickness second, matching the write order used for
        // both PolygonEffect and FlagElement.
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).deserialize(streamer), PointF2[].class));
        target.setThickness(streamer.readSingle());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(RectangleFillEffect target, BinaryReader2 streamer) {
        // The rectangle is read before the raster image chain, as it was written.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(RectangleOperation target, BinaryReader2 streamer) {
        // The record shape matches RectangleFillEffect, and it lands here only because the type
        // string selected this class.
        target.setRectangle(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(GraphicElement target, BinaryReader2 streamer) {
        // Pen, mode, the two rectangles and the target are read back in write order, and then the
        // chain goes directly to the base fields, as on the write side.
        target.setPen((ImageAttributes2) SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes2.class)).deserialize(streamer));
        target.setMode(streamer.readInt32());
        Serializer rectSerializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class));
        // The clip rectangle precedes the destination rectangle in the stream, so the order of
        // these two reads must not change.
        target.setClipBounds(TypeHelper.cast(rectSerializer.deserialize(streamer), RectangleF2.class).Clone());
        target.setDestBounds(TypeHelper.cast(rectSerializer.deserialize(streamer), RectangleF2.class).Clone());
        target.setTarget((RasterImage2) SerializerFactory.getSerializer(TypeHelper.getType(RasterImage2.class)).deserialize(streamer));
        deserializeFields((BaseEffect) target, streamer);
    }

    private void deserializeFields(StrokeOperation target, BinaryReader2 streamer) {
        // Each value is read with the same class token that serializeFields(StrokeOperation) used
        // at the same position, so each nested serializer consumes exactly the bytes its
        // counterpart wrote.
        target.setBrush((ImageAttributes2) SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes2.class)).deserialize(streamer));
        target.setLineWidth(streamer.readInt32());
        target.setTransform(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).deserialize(streamer), PointF2[].class));
        target.setPen((RasterImage2) SerializerFactory.getSerializer(TypeHelper.getType(RasterImage2.class)).deserialize(streamer));
        deserializeFields((BaseEffect) target, streamer);
    }

    private void deserializeFields(TextDrawEffect target, BinaryReader2 streamer) {
        // Bounds, brush, pen and text are restored in write order, then the style and base fields.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        target.setBrush((Font2) SerializerFactory.getSerializer(TypeHelper.getType(Font2.class)).deserialize(streamer));
        target.setPen((Pen3) SerializerFactory.getSerializer(TypeHelper.getType(Pen3.class)).deserialize(streamer));
        target.setText((String) SerializerFactory.getSerializer(TypeHelper.getType(String.class)).deserialize(streamer));
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(LineOperation target, BinaryReader2 streamer) {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF2.class));
        // The start point is read before the end point, mirroring the write order.
        target.setStartPoint(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        target.setEndPoint(TypeHelper.cast(pointSerializer.deserialize(streamer), PointF2.class).Clone());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(BrushFillOperation target, BinaryReader2 streamer) {
        // The brush is restored before the raster image chain.
        target.setBrush((GraphicsPath3) SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath3.class)).deserialize(streamer));
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(RoundedRectOperation target, BinaryReader2 streamer) {
        // The rectangle is read first, then corner X and corner Y.
        target.setRectangle(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        target.setCornerX(streamer.readSingle());
        target.setCornerY(streamer.readSingle());
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(PolylineOperation target, BinaryReader2 streamer) {
        // The points are read before the raster image chain, matching
        // serializeFields(PolylineOperation).
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).deserialize(streamer), PointF2[].class));
        deserializeFields((RasterImageEffect) target, streamer);
    }

    private void deserializeFields(RectangleEffect target, BinaryReader2 streamer) {
        // The bounds are read before the style and base fields.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(FillElement target, BinaryReader2 streamer) {
        // This has the same shape as RectangleEffect: bounds first, then the style chain.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(PolylineEffect target, BinaryReader2 streamer) {
        // The count is restored before the points and the thickness, in the order they were
        // written.
        target.setCount(streamer.readInt32());
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).deserialize(streamer), PointF2[].class));
        target.setThickness(streamer.readSingle());
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(BrushFillEffect target, BinaryReader2 streamer) {
        // The brush is read before the style chain, the reverse of nothing else in the record.
        target.setBrush((GraphicsPath3) SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath3.class)).deserialize(streamer));
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(RectangleOffsetEffect target, BinaryReader2 streamer) {
        // The bounds are read first, then offset X and offset Y.
        target.setBounds(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF2.class)).deserialize(streamer), RectangleF2.class).Clone());
        target.setOffsetX(streamer.readSingle());
        target.setOffsetY(streamer.readSingle());
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(FontEffect target, BinaryReader2 streamer) {
        // The font is read with the Region2 token used when writing.
        target.setFont((Region2) SerializerFactory.getSerializer(TypeHelper.getType(Region2.class)).deserialize(streamer));
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(PointArrayEffect target, BinaryReader2 streamer) {
        // The count is read before the points, as PointArrayEffect writes them.
        target.setCount(streamer.readInt32());
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF2[].class)).deserialize(streamer), PointF2[].class));
        deserializeFields((GraphicsStyleEffect) target, streamer);
    }

    private void deserializeFields(MatrixDrawOperation target, BinaryReader2 streamer) {
        // The matrix is read with the Color2 token and then the base fields, the same path
        // PlainObject's record takes when written.
        target.setMatrix(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(Color2.class)).deserialize(streamer), Color2.class).Clone());
        deserializeFields((BaseEffect) target, streamer);
    }

    private void deserializeFields(RasterImageEffect target, BinaryReader2 streamer) {
        // The image is read through the Pen2 token, completing the raster image step shared by the
        // subclasses cast to RasterImageEffect.
        target.setImage((Pen2) SerializerFactory.getSerializer(TypeHelper.getType(Pen2.class)).deserialize(streamer));
        deserializeFields((BaseEffect) target, streamer);
    }

    private void deserializeFields(GraphicsStyleEffect target, BinaryReader2 streamer) {
        // ObjectDispatcher.resolve with the Brush2 type pairs with the dispatch call in the
        // matching serializeFields, so it consumes the style bytes written there.
        target.setStyle((Brush2) ObjectDispatcher.resolve(TypeHelper.getType(Brush2.class), streamer));
        deserializeFields((BaseEffect) target, streamer);
    }

    private void deserializeFields(BaseEffect target, BinaryReader2 streamer) {
        // The four int32 base values and the two nested objects are read in write order. Because
        // this is the last step of every chain, a mismatch here does not fail inside this record;
        // it corrupts whatever follows the record in the stream.
        target.setResolutionX(streamer.readInt32());
        target.setResolutionY(streamer.readInt32());
        target.setBitsPerPixel(streamer.readInt32());
        target.setCompression(streamer.readInt32());
        target.setLayout((Region2) SerializerFactory.getSerializer(TypeHelper.getType(Region2.class)).deserialize(streamer));
        target.setPalette((Matrix2) SerializerFactory.getSerializer(TypeHelper.getType(Matrix2.class)).deserialize(streamer));
    }
}
