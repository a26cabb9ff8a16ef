/*
 * Converts auto-masking arguments to and from a binary stream: a presence flag, then two ints and
 * a precision double, then three nested arrays written through ObjectSerializer. deserialize reads
 * the items in exactly the order serialize wrote them, and only then builds a fresh
 * AutoMaskingArgs through its setters. Adding, removing or reordering a field must be done the
 * same way in both methods, or every later value is read from the wrong place in the stream.
 */
package com.belvovio.editor.internal.masking.serialization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;

public class AutoMaskingArgsSerializer implements Serializer
{
    @Override
    public final void serialize(Object obj, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter binaryWriter)
    {
        binaryWriter.writeBoolean(obj != null);
        if (obj == null)
            return;
        
        AutoMaskingArgs autoArgs = (AutoMaskingArgs)obj;
        // The fixed order is max iteration number, object count, then precision, and deserialize
        // reads int, int, double in that sequence.
        binaryWriter.writeInt(autoArgs.getMaxIterationNumber());
        binaryWriter.writeInt(autoArgs.getNumberOfObjects());
        binaryWriter.writeDouble(autoArgs.getPrecision());
        // Each array is passed with its declared array type (Rectangle[], then Point[][], then
        // Point[]), and the reader asks for exactly these types in the same order.
        ObjectSerializer.writeObject(autoArgs.getObjectsRectangles(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle[].class), binaryWriter);
        ObjectSerializer.writeObject(autoArgs.getObjectsPoints(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[][].class), binaryWriter);
        ObjectSerializer.writeObject(autoArgs.getOrphanedPoints(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryWriter);
    }

    @Override
    public final Object deserialize(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 binaryReader)
    {
        if (!binaryReader.readBoolean())
            return null;
        
        // Everything is read into locals first because the stream order decides the read sequence;
        // the setters below only copy the values and could run in any order.
        int maxIterationNumber = binaryReader.readInt();
        int numberOfObjects = binaryReader.readInt();
        double precision = binaryReader.readDouble();
        Rectangle[] objectsRectangles = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle[].class), binaryReader), Rectangle[].class);
        Point[][] objectsPoints = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[][].class), binaryReader), Point[][].class);
        Point[] orphanedPoints = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castArray(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Point[].class), binaryReader), Point[].class);
        
        AutoMaskingArgs autoArgs = new AutoMaskingArgs();
        autoArgs.setMaxIterationNumber(maxIterationNumber);
        autoArgs.setNumberOfObjects(numberOfObjects);
        autoArgs.setPrecision(precision);
        autoArgs.setObjectsRectangles(objectsRectangles);
        autoArgs.setObjectsPoints(objectsPoints);
        autoArgs.setOrphanedPoints(orphanedPoints);
        return autoArgs;
    }
}
