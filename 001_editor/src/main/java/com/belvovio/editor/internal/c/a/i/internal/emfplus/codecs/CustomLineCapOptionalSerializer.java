package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapOptionalData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to serialize EMF+ CustomLineCap object from any stream (i.e. network).
 */
public final class CustomLineCapOptionalSerializer
{

    /**
     * Reads the custom line cap optional data.
     * 
     * @param optionalDataFlags The optional data flags.
     * @param reader The reader.
     * @return EMF+ custom line cap optional data.
     */
    public static EmfPlusCustomLineCapOptionalData readCustomLineCapOptional(int optionalDataFlags,
                                                                            BinaryReader2 reader)
    {
        EmfPlusCustomLineCapOptionalData optionalData = new EmfPlusCustomLineCapOptionalData();
        // Flag bit 0x1 selects fill data and bit 0x2 selects outline data, and fill always comes
        // first in the stream. With neither bit set, nothing is read.
        if ((optionalDataFlags & 1) > 0) // Fill (Optional)
        {
            optionalData.setFillData(FillPathSerializer.readFillPath(reader));
        }

        if ((optionalDataFlags & 2) > 0) // Outline (Optional)
        {
            optionalData.setOutlineData(LinePathCodec.read(reader));
        }

        return optionalData;
    }

    /**
     * Writes the custom line cap optional data.
     * 
     * @param optionalData The optional data.
     * @param optionalDataFlags The optional data flags.
     * @param writer The writer.
     */
    public static void writeCustomLineCapOptional(EmfPlusCustomLineCapOptionalData optionalData,
                                                  int optionalDataFlags, BinaryWriter writer)
    {
        // The flags passed in decide what is written, not whether the data fields are set. They
        // must match the flags the reader will be given, or the stream falls out of step.
        if ((optionalDataFlags & 1) > 0) // Fill (Optional)
        {
            FillPathSerializer.writeFillPath(optionalData.getFillData(), writer);
        }

        if ((optionalDataFlags & 2) > 0) // Outline (Optional)
        {
            LinePathCodec.write(optionalData.getOutlineData(), writer);
        }
    }

    private CustomLineCapOptionalSerializer()
    {
    }
}
