/*
 * Decodes a color record into a CmxColor, which holds a mapped color model and a packed numeric
 * value, and files it under the low 16 bits of the object id. In 16-bit mode the model byte
 * decides whether a 4-byte value or 3 RGB bytes follow. In 32-bit mode the model arrives in
 * segment 1 and the value in segment 2, and that value is always 4 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.ColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter;

/**
 * Reads colors from the stream
 */ 
public class ColorReader extends CmxRecordReader implements CmxObjectReader<CmxColor>
{
    /**
     * Pushes color into a style collection
     */ 
    @Override
    public final void store(CmxReaderContext context, CmxColor cmxColor, int objectId)
    {
        context.getObjects().getColors().set(objectId & 0xFFFF, cmxColor);
    }

    /**
     * Reads all color properties in 16-bit precision mode
     */ 
    @Override
    public final void read(CmxReaderContext context, CmxColor cmxColor)
    {
        // The model byte is masked to 0..255 before mapping, so the test below checks the mapped
        // model, not the raw byte.
        cmxColor.setColorModel(ColorConverter.mapColorModel((byte) context.getReader().readUnsignedByte() & 0xFF));
        if (cmxColor.getColorModel() == 2 || cmxColor.getColorModel() == 3)
        {
            readColorValue(context, cmxColor);
        }
        else
        {
            // Any mapped model other than 2 or 3 takes the 3-byte RGB path.
            readRgb(context, cmxColor);
        }
    }

    /**
     * Reads color model and value from 32-bit segments
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, CmxColor cmxColor, byte segmentID, int segmentSize)
    {
        if (segmentID == 1)
        {
            cmxColor.setColorModel(ColorConverter.mapColorModel(context.getReader().readByte() & 0xFF));
            // Skips the byte that follows the model byte in this segment; origin 1 is the current
            // position.
            context.getStream().seek(1L, 1);
        }
        else if (segmentID == 2)
        {
            readColorValue(context, cmxColor);
        }
    }

    /**
     * Reads a 4-byte color value from the stream
     */ 
    private static void readColorValue(CmxReaderContext context, CmxColor cmxColor)
    {
        cmxColor.setValue(ByteConverter.toUInt32(context.getReader().readBytes(4), 0));
    }

    /**
     * Reads RGB color values
     */ 
    public static void readRgb(CmxReaderContext context, CmxColor cmxColor)
    {
        // Java evaluates the operands left to right, so the first byte read fills bits 0-7: bytes
        // 0x10, 0x20, 0x30 give 0x302010.
        cmxColor.setValue(((context.getReader().readByte() & 0xFFL) | ((context.getReader().readByte() & 0xFFL) << 8) | ((context.getReader().readByte() & 0xFFL) << 16)));
    }
}
