/*
 * Reads and writes a custom line cap: a graphics version, a 32-bit type, then a body chosen by the
 * type. Type 1 takes an arrow body and type 0 a custom data body. The read and write sides use the
 * same field order and the same two type codes. The start cap and end cap serializers call these
 * methods and add a size prefix around the result.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomBaseLineCap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapArrowData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Contains methods to serialize EMF+ CustomLineCap object from any stream (i.e. network).
 */
public final class CustomLineCapSerializer
{
    /**
     * Reads the custom line cap.
     * 
     * @param reader The reader.
     * @return The EMF+ custom line cap.
     */
    public static EmfPlusCustomLineCap readCustomLineCap(BinaryReader2 reader)
    {
        EmfPlusCustomLineCap lineCap = new EmfPlusCustomLineCap();
        lineCap.setVersion(GraphicsVersionCodec.read(reader));
        lineCap.setType(reader.readInt32());

        // Starts as null so that a type other than 0 or 1 leaves the cap with no data instead of
        // failing. No body bytes are read for such a type.
        EmfPlusCustomBaseLineCap customData = null;
        switch (lineCap.getType())
        {
            case 1 /* Arrow */:
                customData = CustomLineCapArrowSerializer.readCustomLineCapArrow(reader);
                break;
            case 0 /* Custom */:
                customData = CustomLineCapDataCodec.read(reader);
                break;
        }

        // The data is set even when it is still null, so the returned cap always carries the
        // version and type that were read.
        lineCap.setCustomLineCapData(customData);
        return lineCap;
    }

    /**
     * Writes the custom line cap.
     * 
     * @param lineCap The line cap.
     * @param writer The writer.
     */
    public static void writeCustomLineCap(EmfPlusCustomLineCap lineCap, BinaryWriter writer)
    {
        GraphicsVersionCodec.write(lineCap.getVersion(), writer);
        writer.writeInt32(lineCap.getType());
        // Any other type code writes only the version and type, with no body and no exception,
        // which matches the read side. For 0 and 1, the stored data must be the class for that
        // code, because each case casts it.
        switch (lineCap.getType())
        {
            case 1 /* Arrow */:
                CustomLineCapArrowSerializer.writeCustomLineCapArrow(
                    TypeHelper.<EmfPlusCustomLineCapArrowData>castAs(lineCap.getCustomLineCapData(),
                        EmfPlusCustomLineCapArrowData.class), writer);
                break;
            case 0 /* Custom */:
                CustomLineCapDataCodec.write(
                    TypeHelper.<EmfPlusCustomLineCapData>castAs(lineCap.getCustomLineCapData(),
                        EmfPlusCustomLineCapData.class), writer);
                break;
        }
    }

    /**
     * Private constructor: only static methods are offered.
     */
    private CustomLineCapSerializer()
    {
    }
}
