/*
 * Converts an EMF+ brush between its binary form and an EmfPlusBrush object. readBrush and
 * writeBrush share one layout: a graphics version, a 32-bit brush type, then a body. The type
 * selects the body's codec from five cases: solid, hatch, texture, path gradient and linear
 * gradient. Both methods throw EmfException on any other type code. The write order must match the
 * read order field for field.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusBrushType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBaseBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusHatchBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusLinearGradientBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathGradientBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusSolidBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTextureBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.counters.Counter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Contains methods to serialize EMF+ Brush object to/from binary from any stream (i.e. network).
 */
public final class BrushSerializer
{

    /**
     * Reads the brush data.
     * 
     * @param size the size.
     * @param reader the reader.
     * @return The EMF+ brush record.
     */
    public static EmfPlusBrush readBrush(int size, BinaryReader2 reader)
    {
        EmfPlusBrush brush = new EmfPlusBrush();
        brush.setVersion(GraphicsVersionCodec.read(reader));
        brush.setType(reader.readInt32());
        // Takes 8 off the object size for the version and type fields read above. Only the texture
        // branch uses what remains, so a size of 40 passes 32 to the texture reader.
        size -= 8;
        EmfPlusBaseBrushData brushData;
        // Each case reads only the body for its type. A code outside 0 to 4 falls to default and
        // ends the read with an exception, so no partly built brush is returned.
        switch (brush.getType())
        {
            case 0 /* Solid */:
                brushData = SolidBrushCodec.read(reader);
                break;
            case 1 /* Hatch */:
                brushData = HatchBrushCodec.read(reader);
                break;
            case 2 /* Texture */:
                brushData = TextureBrushCodec.readTextureBrush(size, reader);
                break;
            case 3 /* PathGradient */:
                brushData = PathGradientBrushCodec.read(reader);
                break;
            case 4 /* LinearGradient */:
                brushData = LinearGradientBrushCodec.read(reader);
                break;

            default:
                // The numeric code is looked up in EmfPlusBrushType so the message names the type
                // rather than showing only a number.
                throw new EmfException(StringHelper.concat(new String[] {"Unknown brush type: ",
                    com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfPlusBrushType.class,
                        brush.getType())}));
        }

        brush.setBrushData(brushData);
        return brush;
    }

    /**
     * Writes the EMF+ brush record into binary writer.
     * 
     * @param record The brush record.
     * @param writer Binary writer.
     * @param ctx The context.
     */
    public static void writeBrush(EmfPlusBrush record, BinaryWriter writer, Counter ctx)
    {
        // The header goes out in the order readBrush reads it: version first, then type.
        GraphicsVersionCodec.write(record.getVersion(), writer);
        writer.writeInt32(record.getType());
        // The stored brush data must be the class that matches the type code, because each case
        // casts it to that class before handing it to the codec.
        switch (record.getType())
        {
            case 0 /* Solid */:
                SolidBrushCodec.write(TypeHelper.<EmfPlusSolidBrushData>castAs(record.getBrushData(),
                    EmfPlusSolidBrushData.class), writer);
                break;
            case 1 /* Hatch */:
                HatchBrushCodec.write(TypeHelper.<EmfPlusHatchBrushData>castAs(record.getBrushData(),
                    EmfPlusHatchBrushData.class), writer);
                break;
            case 2 /* Texture */:
                // Only the texture and path gradient writers receive the Counter context. The
                // other three write from the data and the writer alone.
                TextureBrushCodec
                    .writeTextureBrush(TypeHelper.<EmfPlusTextureBrushData>castAs(record.getBrushData(),
                        EmfPlusTextureBrushData.class), writer, ctx);
                break;
            case 3 /* PathGradient */:
                PathGradientBrushCodec.write(TypeHelper.<EmfPlusPathGradientBrushData>castAs(
                    record.getBrushData(),
                    EmfPlusPathGradientBrushData.class), writer, ctx);
                break;
            case 4 /* LinearGradient */:
                LinearGradientBrushCodec.write(
                    TypeHelper.<EmfPlusLinearGradientBrushData>castAs(record.getBrushData(),
                        EmfPlusLinearGradientBrushData.class), writer);
                break;

            // An unknown code still throws here, but by this point the version and type are
            // already in the writer.
            default:
                throw new EmfException(StringHelper.concat(new String[] {"Unknown brush type: ",
                    com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfPlusBrushType.class,
                        record.getType())}));
        }
    }

    /**
     * Private constructor: the class holds only static methods and is not meant to be
     * instantiated.
     */
    private BrushSerializer()
    {
    }
}
