/*
 * Holds a bitmap info header, read from either a 12-byte core form or the 40-byte form, and always
 * written in the 40-byte form. getColorTableSize gives the byte length of the color table, derived
 * from bitCount, compression and clrUsed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

@DocReference(id = "T:Aspose.Html.Common.Images.BitmapInfoHeader")
@ApiType
class BitmapInfoHeader
{
    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.BitCount")
    int bitCount;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.ClrImportant")
    long clrImportant;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.ClrUsed")
    long clrUsed;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.Compression")
    long compression;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.Height")
    int height;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.Planes")
    int planes;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.Width")
    int width;

    /**
     * Starts at STRUCTURE_SIZE so a header built in code writes 40 as its size.
     */
    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.Size")
    int size = STRUCTURE_SIZE;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.SizeImage")
    long sizeImage;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.XPelsPerMeter")
    int xPelsPerMeter;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.YPelsPerMeter")
    int yPelsPerMeter;

    @ConstantField
    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapInfoHeader.StructureSize")
    static final int STRUCTURE_SIZE = 40;

    /**
     * 32-bit images get 12 bytes when compression is 3 and none otherwise, and 24-bit images get
     * none. Other depths use clrUsed entries if it is nonzero, else 2 to the power bitCount, at 4
     * bytes each. For example, bitCount 8 with clrUsed 0 gives 256 * 4 = 1024 bytes, and bitCount
     * 1 gives 8.
     */
    @ApiOverride
    @ApiType
    @DocReference(id = "P:Aspose.Html.Common.Images.BitmapInfoHeader.ColorTableSize")
    final int getColorTableSize()
    {
        if ((bitCount & 0xFFFF) == 32)
            return (compression & 0xFFFFFFFFL) == 3L ? 12 : 0;
        if ((bitCount & 0xFFFF) == 24)
            return 0;
        int i = (clrUsed & 0xFFFFFFFFL) != 0 ? (int) clrUsed : 1 << (bitCount & 0xFFFF);
        int j = 4;
        return i * 4;
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapInfoHeader.#ctor()")
    BitmapInfoHeader()
    {
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapInfoHeader.Read(BinaryReader)")
    final void read(BinaryReader reader)
    {
        // The first four bytes give the header's own size, which decides which fields follow.
        size = reader.readInt32();
        switch (size)
        {
            // 12-byte core header with 16-bit dimensions
            case 12:
                // size becomes 40 because write always emits the full layout; compression,
                // sizeImage, the resolutions and the color counts keep their previous values,
                // which are zero for a new header.
                size = STRUCTURE_SIZE;
                width = reader.readUInt16() & 0xFFFF;
                height = reader.readUInt16() & 0xFFFF;
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                return;
            default:
                // Any size other than 12 is read as the 40-byte layout; size keeps the value read,
                // and any bytes past these 40 are not consumed here.
                width = reader.readInt32();
                height = reader.readInt32();
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                compression = reader.readUInt32();
                sizeImage = reader.readUInt32();
                xPelsPerMeter = reader.readInt32();
                yPelsPerMeter = reader.readInt32();
                clrUsed = reader.readUInt32();
                clrImportant = reader.readUInt32();
                break;
        }
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapInfoHeader.Write(BinaryWriter)")
    final void write(BinaryWriter writer)
    {
        // Writes 4 + 4 + 4 + 2 + 2 + 6 * 4 = 40 bytes; long fields are cast to int, keeping their
        // low 32 bits.
        writer.writeInt32(size);
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeInt16((short) planes);
        writer.writeInt16((short) bitCount);
        writer.writeInt32((int) compression);
        writer.writeInt32((int) sizeImage);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeInt32((int) clrUsed);
        writer.writeInt32((int) clrImportant);
    }
}
