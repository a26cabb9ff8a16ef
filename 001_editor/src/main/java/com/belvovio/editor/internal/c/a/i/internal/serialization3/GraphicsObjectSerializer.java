/*
 * Converts drawing operations and effects to and from a binary stream so they can be stored and
 * rebuilt later. writeObject first writes a presence flag and the qualified name of the exact
 * runtime type, then hands off to a writer for that type. readObject reads the flag and name back,
 * creates a fresh instance of that type and fills it through the matching reader. Each writer
 * writes its own fields through SerializerFactory serializers, then either goes through the pen,
 * brush or color helper or writes the base state directly, so every record ends with the same four
 * ints and every reader must consume fields in exactly the write order. The memory context set on
 * the instance is used only while reading, for the image of a fill draw and for brushes.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.internal.states.DefaultState;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RegionFillEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.BrushEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ColorEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TransformEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TransformMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing.SolidBrushType;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ClipEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectangleBorderEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.BezierPenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TextureBrushType;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PolylinePenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectanglePenEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageDrawEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageFillDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageRectEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ImageRectDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.LineDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PathDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.ArcDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.PolygonDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.RectangleDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TextDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.OutlinedTextDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.CurveDraw;
import com.belvovio.editor.internal.c.a.i.internal.drawing.FillRectangleOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.FillPathOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawRectangleOffsetOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawPolygonOperation;
import com.belvovio.editor.internal.c.a.i.internal.drawing.DrawRectangleOperation;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.references.ReferenceResolver;

/**
 * Its only state is the memory context, so one instance can serve both directions. The dispatch in
 * writeObject and readObject compares exact types, so an unlisted subclass falls through to
 * NotSupportedException even when its parent type is handled.
 */
public class GraphicsObjectSerializer implements Serializer {
    
    /**
     * Memory manager passed to image loading and brush deserialization. It stays null until
     * setContext is called, and no write path reads it.
     */
    private MemoryManager context;
    
    public final MemoryManager getContext() {
        return this.context;
    }

    /**
     * Set this before readObject. readImageFillDraw and readBrushEffect read the field at the
     * moment they run, so a later change affects only later reads.
     */
    public final void setContext(MemoryManager value) {
        this.context = value;
    }

    @Override
    public final void writeObject(Object source, BinaryWriter writer)
    {
        // The leading boolean lets null round-trip. readObject returns null as soon as it reads
        // false, and no type name or payload follows a false flag.
        writer.writeBoolean(source != null);
        if (source == null)
        {
            return;
        }

        final ManagedType type = ReferenceHelper.getType(source);
        // readObject passes this name to ManagedType.getType, so it can pick the right branch only
        // if the name written here still maps to the same type when the stream is read.
        writer.writeString(type.getQualifiedName());

        // Each branch tests the exact runtime type with ==, not instanceof. The cast is to the
        // helper's parameter type, which may be a supertype, such as ColorEffect for a
        // SolidBrushType instance.
        if (type == TypeHelper.getType(SolidBrushType.class))
        {
            writeColorEffect((ColorEffect)source, writer);
        }
        else if (type == TypeHelper.getType(RectangleBorderEffect.class))
        {
            writeGradientBrush((RectangleBorderEffect)source, writer);
        }
        else if (type == TypeHelper.getType(BezierPenEffect.class))
        {
            writeQuadrilateral((BezierPenEffect)source, writer);
        }
        else if (type == TypeHelper.getType(PolylinePenEffect.class) || type == TypeHelper.getType(TextureBrushType.class))
        {
            writePointArray((PolylinePenEffect)source, writer);
        }
        else if (type == TypeHelper.getType(RectanglePenEffect.class))
        {
            writeRectanglePenEffect((RectanglePenEffect)source, writer);
        }
        else if (type == TypeHelper.getType(ImageDrawEffect.class) || type == TypeHelper.getType(ImageRectEffect.class) || 
                type == TypeHelper.getType(ImageRectDraw.class))
        {
            writeImageAttributes((ImageDrawEffect)source, writer);
        }
        else if (type == TypeHelper.getType(ImageFillDraw.class))
        {
            writeImageBrush((ImageFillDraw)source, writer);
        }
        else if (type == TypeHelper.getType(LineDraw.class))
        {
            writeLineDraw((LineDraw)source, writer);
        }
        else if (type == TypeHelper.getType(PathDraw.class))
        {
            writePathDraw((PathDraw)source, writer);
        }
        else if (type == TypeHelper.getType(ArcDraw.class))
        {
            writeArcDraw((ArcDraw)source, writer);
        }
        else if (type == TypeHelper.getType(PolygonDraw.class))
        {
            writePolygonDraw((PolygonDraw)source, writer);
        }
        else if (type == TypeHelper.getType(RectangleDraw.class))
        {
            writeRectangleDraw((RectangleDraw)source, writer);
        }
        else if (type == TypeHelper.getType(TextDraw.class) || type == TypeHelper.getType(OutlinedTextDraw.class))
        {
            writeTextDraw((TextDraw)source, writer);
        }
        else if (type == TypeHelper.getType(CurveDraw.class))
        {
            writeCurveDraw((CurveDraw)source, writer);
        }
        else if (type == TypeHelper.getType(FillRectangleOperation.class))
        {
            writeFillRectangleOperation((FillRectangleOperation)source, writer);
        }
        else if (type == TypeHelper.getType(FillPathOperation.class))
        {
            writeFillPathOperation((FillPathOperation)source, writer);
        }
        else if (type == TypeHelper.getType(DrawRectangleOffsetOperation.class))
        {
            writeDrawRectangleOffsetOperation((DrawRectangleOffsetOperation)source, writer);
        }
        else if (type == TypeHelper.getType(DrawPolygonOperation.class))
        {
            writeDrawPolygonOperation((DrawPolygonOperation)source, writer);
        }
        else if (type == TypeHelper.getType(DrawRectangleOperation.class))
        {
            writeDrawRectangleOperation((DrawRectangleOperation)source, writer);
        }
        else if (type == TypeHelper.getType(RegionFillEffect.class))
        {
            writeRegionFillEffect((RegionFillEffect)source, writer);
        }
        else if (type == TypeHelper.getType(TransformEffect.class))
        {
            writeTransformEffect((TransformEffect)source, writer);
        }
        else if (type == TypeHelper.getType(ClipEffect.class))
        {
            // The clip effect goes through writeCompoundRegion, which handles its clip path and
            // region through a ReferenceResolver rather than through value serializers.
            writeCompoundRegion((ClipEffect)source, writer);
        }
        else
        {
            // Any type not matched above, including subclasses of handled types, ends here after
            // the flag and type name are already in the stream, so the writer holds a partial
            // record when this throws.
            throw new NotSupportedException(StringHelper.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{ReferenceHelper.getType(this).getName(), type.getName()}));
        }
    }

    @Override
    public final Object readObject(BinaryReader reader)
    {
        // A false flag means null was written, and nothing else belongs to this record.
        if (!reader.readBoolean())
        {
            return null;
        }

        // This must read the same name writeObject wrote. The branches below compare the resulting
        // type by identity with each handled class.
        ManagedType type = ManagedType.getType(reader.readString());

        // Each branch creates a new empty instance and lets the matching reader fill it field by
        // field in write order. The instance is returned only after its base state has been read.
        if (type == TypeHelper.getType(SolidBrushType.class))
        {
            ColorEffect effect = new SolidBrushType();
            readColorEffect(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(RectangleBorderEffect.class))
        {
            RectangleBorderEffect effect = new RectangleBorderEffect();
            readGradientBrush(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(BezierPenEffect.class))
        {
            BezierPenEffect effect = new BezierPenEffect();
            readQuadrilateral(effect, reader);
            return effect;
        }

        // TextureBrushType and PolylinePenEffect get separate branches here so each keeps its own
        // class, but both use readPointArray, mirroring the single combined branch in writeObject.
        if (type == TypeHelper.getType(TextureBrushType.class))
        {
            TextureBrushType effect = new TextureBrushType();
            readPointArray(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(PolylinePenEffect.class))
        {
            PolylinePenEffect effect = new PolylinePenEffect();
            readPointArray(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(RectanglePenEffect.class))
        {
            RectanglePenEffect effect = new RectanglePenEffect();
            readRectanglePenEffect(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(ImageDrawEffect.class))
        {
            ImageDrawEffect operation = new ImageDrawEffect();
            readImageAttributes(operation, reader);
            return operation;
        }

        // ImageFillDraw has its own reader because its image may be loaded with this serializer's
        // memory context.
        if (type == TypeHelper.getType(ImageFillDraw.class))
        {
            ImageFillDraw operation = new ImageFillDraw();
            readImageFillDraw(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(ImageRectDraw.class))
        {
            ImageRectDraw operation = new ImageRectDraw();
            readImageAttributes(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(ImageRectEffect.class))
        {
            ImageRectEffect effect = new ImageRectEffect();
            readImageAttributes(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(LineDraw.class))
        {
            LineDraw draw = new LineDraw();
            readLineDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(PathDraw.class))
        {
            PathDraw draw = new PathDraw();
            readPathDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(ArcDraw.class))
        {
            ArcDraw draw = new ArcDraw();
            readArcDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(PolygonDraw.class))
        {
            PolygonDraw draw = new PolygonDraw();
            readPolygonDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(RectangleDraw.class))
        {
            RectangleDraw draw = new RectangleDraw();
            readRectangleDraw(draw, reader);
            return draw;
        }

        // TextDraw and OutlinedTextDraw share readTextDraw, just as they share writeTextDraw on
        // the write side.
        if (type == TypeHelper.getType(TextDraw.class))
        {
            TextDraw draw = new TextDraw();
            readTextDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(OutlinedTextDraw.class))
        {
            OutlinedTextDraw draw = new OutlinedTextDraw();
            readTextDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(CurveDraw.class))
        {
            CurveDraw draw = new CurveDraw();
            readCurveDraw(draw, reader);
            return draw;
        }

        if (type == TypeHelper.getType(FillRectangleOperation.class))
        {
            FillRectangleOperation operation = new FillRectangleOperation();
            readFillRectangleOperation(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(FillPathOperation.class))
        {
            FillPathOperation operation = new FillPathOperation();
            readFillPathOperation(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(DrawRectangleOffsetOperation.class))
        {
            DrawRectangleOffsetOperation operation = new DrawRectangleOffsetOperation();
            readDrawRectangleOffsetOperation(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(DrawPolygonOperation.class))
        {
            DrawPolygonOperation operation = new DrawPolygonOperation();
            readDrawPolygonOperation(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(DrawRectangleOperation.class))
        {
            DrawRectangleOperation operation = new DrawRectangleOperation();
            readDrawRectangleOperation(operation, reader);
            return operation;
        }

        if (type == TypeHelper.getType(RegionFillEffect.class))
        {
            RegionFillEffect effect = new RegionFillEffect();
            readRegionFillEffect(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(TransformEffect.class))
        {
            TransformEffect effect = new TransformEffect();
            readTransformEffect(effect, reader);
            return effect;
        }

        if (type == TypeHelper.getType(ClipEffect.class))
        {
            ClipEffect effect = new ClipEffect();
            readCompoundRegion(effect, reader);
            return effect;
        }
        
        // Reached after the type name has been consumed, so the reader is left at the start of a
        // payload that was not read.
        throw new NotSupportedException(StringHelper.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{ReferenceHelper.getType(this).getName(), type.getName()}));
    }

    /**
     * Layout: rectangle, stroke width and stroke height as floats, then pen and base state.
     * readGradientBrush reads the same steps in the same order.
     */
    private static void writeGradientBrush(RectangleBorderEffect source, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class));
        serializer.writeObject(source.getRectangle(), writer);
        writer.writeFloat(source.getStrokeWidth());
        writer.writeFloat(source.getStrokeHeight());
        writePenEffect(source, writer);
    }

    /**
     * The four points go out in A, B, C, D order through one PointF serializer. Changing this
     * order without changing readQuadrilateral would swap corners when the data is loaded.
     */
    private static void writeQuadrilateral(BezierPenEffect source, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF.class));
        serializer.writeObject(source.getPointA(), writer);
        serializer.writeObject(source.getPointB(), writer);
        serializer.writeObject(source.getPointC(), writer);
        serializer.writeObject(source.getPointD(), writer);
        writePenEffect(source, writer);
    }

    /**
     * Points array first, then line width, then pen. Unlike writeCurveDraw and
     * writeDrawPolygonOperation, no separate count is written, so on reading the array length
     * comes only from the PointF[] serializer's own data.
     */
    private static void writePointArray(PolylinePenEffect source, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class));
        serializer.writeObject(source.getPoints(), writer);
        writer.writeFloat(source.getLineWidth());
        writePenEffect(source, writer);
    }

    /**
     * Rectangle, then pen and base state. This is the same shape as writeRectangleDraw, but it
     * uses getRectangle rather than getBounds.
     */
    private static void writeRectanglePenEffect(RectanglePenEffect source, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class));
        serializer.writeObject(source.getRectangle(), writer);
        writePenEffect(source, writer);
    }

    /**
     * Bounds rectangle, then pen and base state. readRectangleDraw mirrors this.
     */
    private static void writeRectangleDraw(RectangleDraw source, BinaryWriter writer)
    {
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class));
        serializer.writeObject(source.getBounds(), writer);
        writePenEffect(source, writer);
    }

    /**
     * Order: attributes, mode as an int, target rectangle, source rectangle, image, base state.
     * readImageAttributes gives the first rectangle to setTargetRect, so swapping the order on
     * only one side would exchange target and source.
     */
    private static void writeImageAttributes(ImageDrawEffect source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes.class)).writeObject(source.getAttributes(), writer);
        writer.writeInt(source.getMode());
        Serializer rectSerializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class));
        rectSerializer.writeObject(source.getTargetRect(), writer);
        rectSerializer.writeObject(source.getSourceRect(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(Image.class)).writeObject(source.getImage(), writer);
        writeBaseState(source, writer);
    }

    /**
     * Order: attributes, opacity as an int, clip bounds, points, image, base state. The image is
     * written with the plain Image serializer, while readImageFillDraw may load it through
     * ImageSerializer.loadImage, so both must use the same image encoding.
     */
    private static void writeImageBrush(ImageFillDraw source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes.class)).writeObject(source.getImageAttributes(), writer);
        writer.writeInt(source.getOpacity());
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getClipBounds(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).writeObject(source.getPoints(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(Image.class)).writeObject(source.getImage(), writer);
        writeBaseState(source, writer);
    }

    /**
     * Bounds, font, string format and text each go through their own factory serializer, then the
     * brush and base state. The text uses the String serializer, not writer.writeString, which is
     * used only for the type name.
     */
    private static void writeTextDraw(TextDraw source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getBounds(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(Font.class)).writeObject(source.getFont(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(StringFormat.class)).writeObject(source.getStringFormat(), writer);
        SerializerFactory.getSerializer(TypeHelper.getType(String.class)).writeObject(source.getText(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Start point, then end point, then pen. readLineDraw assigns them in that order, so swapping
     * them would reverse the line's direction.
     */
    private static void writeLineDraw(LineDraw source, BinaryWriter writer)
    {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF.class));
        pointSerializer.writeObject(source.getStartPoint(), writer);
        pointSerializer.writeObject(source.getEndPoint(), writer);
        writePenEffect(source, writer);
    }

    /**
     * The path goes through the GraphicsPath serializer, then pen and base state.
     */
    private static void writePathDraw(PathDraw source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath.class)).writeObject(source.getPath(), writer);
        writePenEffect(source, writer);
    }

    /**
     * Both angles are stored as raw floats without normalisation, so a sweep of 270 or -90 is
     * restored exactly as given.
     */
    private static void writeArcDraw(ArcDraw source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getBounds(), writer);
        writer.writeFloat(source.getStartAngle());
        writer.writeFloat(source.getSweepAngle());
        writePenEffect(source, writer);
    }

    /**
     * Points array, then pen and base state. As with the polyline layout, no separate count is
     * written.
     */
    private static void writePolygonDraw(PolygonDraw source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).writeObject(source.getPoints(), writer);
        writePenEffect(source, writer);
    }

    /**
     * The count is written as its own int before the points array. readCurveDraw passes it to
     * setCount separately from the array, so each is restored as stored.
     */
    private static void writeCurveDraw(CurveDraw source, BinaryWriter writer)
    {
        writer.writeInt(source.getCount());
        SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).writeObject(source.getPoints(), writer);
        writer.writeFloat(source.getTension());
        writeBrushEffect(source, writer);
    }

    /**
     * Bounds, then brush and base state.
     */
    private static void writeFillRectangleOperation(FillRectangleOperation source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getBounds(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Path, then brush and base state. This is the brush counterpart of writePathDraw.
     */
    private static void writeFillPathOperation(FillPathOperation source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath.class)).writeObject(source.getPath(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Bounds, then the X and Y deltas as floats, then brush and base state. For example, deltas of
     * 2.5 and -1 are stored as those two floats in X, Y order.
     */
    private static void writeDrawRectangleOffsetOperation(DrawRectangleOffsetOperation source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getBounds(), writer);
        writer.writeFloat(source.getDeltaX());
        writer.writeFloat(source.getDeltaY());
        writeBrushEffect(source, writer);
    }

    /**
     * Same shape as writeCurveDraw but without tension: count int, points array, brush and base
     * state.
     */
    private static void writeDrawPolygonOperation(DrawPolygonOperation source, BinaryWriter writer)
    {
        writer.writeInt(source.getCount());
        SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).writeObject(source.getPoints(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Bounds, then brush and base state. The layout is identical to writeFillRectangleOperation,
     * and only the type name written earlier tells them apart.
     */
    private static void writeDrawRectangleOperation(DrawRectangleOperation source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).writeObject(source.getBounds(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Region through the Region serializer, then brush and base state.
     */
    private static void writeRegionFillEffect(RegionFillEffect source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(Region.class)).writeObject(source.getRegion(), writer);
        writeBrushEffect(source, writer);
    }

    /**
     * Matrix, then step as an int, then the mode as its ordinal. Storing the ordinal means that
     * reordering or inserting TransformMode constants changes which mode existing data maps to.
     */
    private static void writeTransformEffect(TransformEffect source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(Matrix.class)).writeObject(source.getMatrix(), writer);
        writer.writeInt(source.getStep());
        writer.writeInt(source.getMode().ordinal());
        writeBaseState(source, writer);
    }

    private static void writeCompoundRegion(ClipEffect source, BinaryWriter writer)
    {
        // A new ReferenceResolver is created for each call. What register does with the writer's
        // key and the object is up to ReferenceResolver and BinaryWriter.
        ReferenceResolver resolver = new ReferenceResolver();

        // A null clip path or region is replaced by a new DefaultState or an empty Region, so
        // register always receives a non-null object.
        StateBase clipPath = source.getClipPath() == null ? new DefaultState() : source.getClipPath();
        Region clipRegion = source.getClipRegion() == null ? new Region() : source.getClipRegion();

        // The path is registered before the region. readCompoundRegion reads the path reference
        // first and the region reference second.
        resolver.register(writer.getKey(), clipPath);
        resolver.register(writer.getKey(), clipRegion);
        // Apart from whatever register produces, the only data written directly here is the base
        // state. No field of this effect goes through a factory serializer.
        writeBaseState(source, writer);
    }

    private static void writeColorEffect(ColorEffect source, BinaryWriter writer)
    {
        // Color through the Color serializer, then base state. This is the only layout used for
        // SolidBrushType.
        SerializerFactory.getSerializer(TypeHelper.getType(Color.class)).writeObject(source.getColor(), writer);
        writeBaseState(source, writer);
    }

    /**
     * Shared tail for pen-based effects: the pen through the Pen serializer, then base state.
     * Every pen reader ends in readPenEffect, which reads these in the same order.
     */
    private static void writePenEffect(PenEffect source, BinaryWriter writer)
    {
        SerializerFactory.getSerializer(TypeHelper.getType(Pen.class)).writeObject(source.getPen(), writer);
        writeBaseState(source, writer);
    }

    /**
     * The brush goes through ObjectSerializer with Brush as the declared type instead of through a
     * factory serializer. readBrushEffect mirrors this and also passes the memory context.
     */
    private static void writeBrushEffect(BrushEffect source, BinaryWriter writer)
    {
        ObjectSerializer.writeObject(source.getBrush(), TypeHelper.getType(Brush.class), writer);
        writeBaseState(source, writer);
    }

    /**
     * Four ints in the fixed order offsetX, offsetY, width, height end every record, whatever its
     * type. For example, offsets 10 and 20 with a 100 by 50 size are written as 10, 20, 100, 50.
     */
    private static void writeBaseState(ImageEffect source, BinaryWriter writer)
    {
        writer.writeInt(source.getOffsetX());
        writer.writeInt(source.getOffsetY());
        writer.writeInt(source.getWidth());
        writer.writeInt(source.getHeight());
    }

    private static void readGradientBrush(RectangleBorderEffect target, BinaryReader reader)
    {
        // TypeHelper.cast turns the serializer's Object result into a RectangleF. The rectangle
        // has to be read before the two stroke floats because that is the write order.
        target.setRectangle(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        target.setStrokeWidth(reader.readFloat());
        target.setStrokeHeight(reader.readFloat());
        readPenEffect(target, reader);
    }

    private static void readQuadrilateral(BezierPenEffect target, BinaryReader reader)
    {
        // One PointF serializer is reused for all four reads. Each setter takes the next point in
        // the stream, in A, B, C, D order.
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF.class));
        target.setPointA(TypeHelper.<PointF>cast(serializer.readObject(reader), PointF.class));
        target.setPointB(TypeHelper.<PointF>cast(serializer.readObject(reader), PointF.class));
        target.setPointC(TypeHelper.<PointF>cast(serializer.readObject(reader), PointF.class));
        target.setPointD(TypeHelper.<PointF>cast(serializer.readObject(reader), PointF.class));
        readPenEffect(target, reader);
    }

    /**
     * Used for both PolylinePenEffect and TextureBrushType. It reads the array, then the line
     * width float, then pen and base state.
     */
    private static void readPointArray(PolylinePenEffect target, BinaryReader reader)
    {
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).readObject(reader), PointF[].class));
        target.setLineWidth(reader.readFloat());
        readPenEffect(target, reader);
    }

    /**
     * Rectangle, then pen and base state, mirroring writeRectanglePenEffect.
     */
    private static void readRectanglePenEffect(RectanglePenEffect target, BinaryReader reader)
    {
        target.setRectangle(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        readPenEffect(target, reader);
    }

    /**
     * Bounds, then pen and base state, mirroring writeRectangleDraw.
     */
    private static void readRectangleDraw(RectangleDraw target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        readPenEffect(target, reader);
    }

    /**
     * Shared by ImageDrawEffect, ImageRectEffect and ImageRectDraw. The first rectangle read
     * becomes the target and the second the source. Unlike readImageFillDraw, the image here
     * always comes from the Image serializer's readObject, with no memory context.
     */
    private static void readImageAttributes(ImageDrawEffect target, BinaryReader reader)
    {
        target.setAttributes((ImageAttributes) SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes.class)).readObject(reader));
        target.setMode(reader.readInt());
        Serializer rectSerializer = SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class));
        target.setTargetRect(TypeHelper.<RectangleF>cast(rectSerializer.readObject(reader), RectangleF.class));
        target.setSourceRect(TypeHelper.<RectangleF>cast(rectSerializer.readObject(reader), RectangleF.class));
        target.setImage((Image) SerializerFactory.getSerializer(TypeHelper.getType(Image.class)).readObject(reader));
        readBaseState(target, reader);
    }

    /**
     * Instance method because the image may be loaded with this serializer's memory context. All
     * fields before the image are read exactly as in readImageAttributes's style, in
     * writeImageBrush order.
     */
    private void readImageFillDraw(ImageFillDraw target, BinaryReader reader)
    {
        target.setImageAttributes((ImageAttributes) SerializerFactory.getSerializer(TypeHelper.getType(ImageAttributes.class)).readObject(reader));
        target.setOpacity(reader.readInt());
        target.setClipBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).readObject(reader), PointF[].class));
        
        // The instanceof check decides only how the image is decoded. Either way, it is read from
        // the same position, right after the points array.
        Serializer imageSerializer = SerializerFactory.getSerializer(TypeHelper.getType(Image.class));
        // The image serializer that accepts load options gets this serializer's memory context
        if (imageSerializer instanceof ImageSerializer)
        {
            // LoadOptions carries the context into loadImage. If setContext was never called, a
            // null manager is passed.
            LoadOptions options = new LoadOptions();
            options.setMemoryManager(this.context);
            target.setImage((Image)((ImageSerializer)imageSerializer).loadImage(reader, options));
        }
        else
        {
            // Used when the factory returns some other serializer class. It fetches the serializer
            // again rather than reusing imageSerializer, and the image gets no memory context.
            target.setImage((Image) SerializerFactory.getSerializer(TypeHelper.getType(Image.class)).readObject(reader));
        }
        
        readBaseState(target, reader);
    }

    /**
     * An instance method only because readBrushEffect needs the context. It serves both TextDraw
     * and OutlinedTextDraw and reads bounds, font, format and text in write order.
     */
    private void readTextDraw(TextDraw target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        target.setFont((Font) SerializerFactory.getSerializer(TypeHelper.getType(Font.class)).readObject(reader));
        target.setStringFormat((StringFormat) SerializerFactory.getSerializer(TypeHelper.getType(StringFormat.class)).readObject(reader));
        target.setText((String) SerializerFactory.getSerializer(TypeHelper.getType(String.class)).readObject(reader));
        readBrushEffect(target, reader);
    }

    /**
     * Start point, then end point, through one PointF serializer, then pen and base state.
     */
    private static void readLineDraw(LineDraw target, BinaryReader reader)
    {
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.getType(PointF.class));
        target.setStartPoint(TypeHelper.<PointF>cast(pointSerializer.readObject(reader), PointF.class));
        target.setEndPoint(TypeHelper.<PointF>cast(pointSerializer.readObject(reader), PointF.class));
        readPenEffect(target, reader);
    }

    /**
     * Path, then pen and base state.
     */
    private static void readPathDraw(PathDraw target, BinaryReader reader)
    {
        target.setPath((GraphicsPath) SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath.class)).readObject(reader));
        readPenEffect(target, reader);
    }

    /**
     * Bounds, then the start and sweep floats in write order. Swapping the two reads would
     * exchange the angles.
     */
    private static void readArcDraw(ArcDraw target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        target.setStartAngle(reader.readFloat());
        target.setSweepAngle(reader.readFloat());
        readPenEffect(target, reader);
    }

    /**
     * Points array, then pen and base state, mirroring writePolygonDraw.
     */
    private static void readPolygonDraw(PolygonDraw target, BinaryReader reader)
    {
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).readObject(reader), PointF[].class));
        readPenEffect(target, reader);
    }

    /**
     * The count is read first and set on its own, then the points array, then the tension,
     * matching writeCurveDraw.
     */
    private void readCurveDraw(CurveDraw target, BinaryReader reader)
    {
        target.setCount(reader.readInt());
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).readObject(reader), PointF[].class));
        target.setTension(reader.readFloat());
        readBrushEffect(target, reader);
    }

    /**
     * Bounds, then brush and base state. It is identical in shape to readDrawRectangleOperation.
     */
    private void readFillRectangleOperation(FillRectangleOperation target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        readBrushEffect(target, reader);
    }

    /**
     * Path, then brush with the memory context, then base state.
     */
    private void readFillPathOperation(FillPathOperation target, BinaryReader reader)
    {
        target.setPath((GraphicsPath) SerializerFactory.getSerializer(TypeHelper.getType(GraphicsPath.class)).readObject(reader));
        readBrushEffect(target, reader);
    }

    /**
     * Bounds, then the X delta, then the Y delta, then brush and base state.
     */
    private void readDrawRectangleOffsetOperation(DrawRectangleOffsetOperation target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        target.setDeltaX(reader.readFloat());
        target.setDeltaY(reader.readFloat());
        readBrushEffect(target, reader);
    }

    /**
     * Count int, then points array, then brush and base state. As in readCurveDraw, the count is
     * stored separately from the array.
     */
    private void readDrawPolygonOperation(DrawPolygonOperation target, BinaryReader reader)
    {
        target.setCount(reader.readInt());
        target.setPoints(TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.getType(PointF[].class)).readObject(reader), PointF[].class));
        readBrushEffect(target, reader);
    }

    /**
     * Bounds, then brush and base state, mirroring writeDrawRectangleOperation.
     */
    private void readDrawRectangleOperation(DrawRectangleOperation target, BinaryReader reader)
    {
        target.setBounds(TypeHelper.<RectangleF>cast(SerializerFactory.getSerializer(TypeHelper.getType(RectangleF.class)).readObject(reader), RectangleF.class));
        readBrushEffect(target, reader);
    }

    /**
     * Region, then brush and base state.
     */
    private void readRegionFillEffect(RegionFillEffect target, BinaryReader reader)
    {
        target.setRegion((Region) SerializerFactory.getSerializer(TypeHelper.getType(Region.class)).readObject(reader));
        readBrushEffect(target, reader);
    }

    private static void readTransformEffect(TransformEffect target, BinaryReader reader)
    {
        target.setMatrix((Matrix) SerializerFactory.getSerializer(TypeHelper.getType(Matrix.class)).readObject(reader));
        target.setStep(reader.readInt());
        // The stored ordinal indexes TransformMode.values(): a stored 1 gives the second declared
        // constant. A value outside the range throws ArrayIndexOutOfBoundsException before the
        // base state is read.
        target.setMode(TransformMode.values()[reader.readInt()]);
        readBaseState(target, reader);
    }

    private static void readCompoundRegion(ClipEffect target, BinaryReader reader)
    {
        // Two references are read from the stream, path first and region second, and each is
        // resolved through a ReferenceResolver created for this call. The casts throw
        // ClassCastException if a reference resolves to an object of another type.
        ReferenceResolver resolver = new ReferenceResolver();

        target.setClipPath((StateBase) resolver.resolve(reader.readReference()));
        target.setClipRegion((Region) resolver.resolve(reader.readReference()));
        readBaseState(target, reader);
    }

    private static void readColorEffect(ColorEffect target, BinaryReader reader)
    {
        // Color first, then base state, matching writeColorEffect.
        target.setColor(TypeHelper.<Color>cast(SerializerFactory.getSerializer(TypeHelper.getType(Color.class)).readObject(reader), Color.class));
        readBaseState(target, reader);
    }

    private static void readPenEffect(PenEffect target, BinaryReader reader)
    {
        // The pen is read through the Pen serializer, then the base state that closes every
        // pen-based record.
        target.setPen((Pen) SerializerFactory.getSerializer(TypeHelper.getType(Pen.class)).readObject(reader));
        readBaseState(target, reader);
    }

    /**
     * Non-static because it passes this.context to ObjectSerializer.readObject. Every brush-based
     * reader therefore depends on the context that was set before readObject was called.
     */
    private void readBrushEffect(BrushEffect target, BinaryReader reader)
    {
        target.setBrush((Brush) ObjectSerializer.readObject(TypeHelper.getType(Brush.class), reader, this.context));
        readBaseState(target, reader);
    }

    /**
     * Must stay the exact mirror of writeBaseState. One extra or missing read here would shift
     * every later field and record in the stream.
     */
    private static void readBaseState(ImageEffect target, BinaryReader reader)
    {
        target.setOffsetX(reader.readInt());
        target.setOffsetY(reader.readInt());
        target.setWidth(reader.readInt());
        target.setHeight(reader.readInt());
    }
}
