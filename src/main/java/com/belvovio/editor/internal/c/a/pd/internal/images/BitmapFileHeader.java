/*
 * Holds the 14-byte file header of a bitmap and reads or writes it field by field through
 * BinaryReader and BinaryWriter, in the same order both ways. A new header already carries the
 * type set in the constructor, and read overwrites every field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

@DocReference(id = "T:Aspose.Html.Common.Images.BitmapFileHeader")
@ApiType
class BitmapFileHeader
{
    private int type;

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Common.Images.BitmapFileHeader.Type")
    public final int getType()
    {
        return this.type;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Common.Images.BitmapFileHeader.Type")
    public final void setType(int value)
    {
        this.type = value;
    }

    /**
     * offBits and size hold unsigned 32-bit values in a long; write casts them to int, keeping the
     * low 32 bits, so a value that was read is written back with the same bytes.
     */
    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapFileHeader.OffBits")
    long offBits = 0;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapFileHeader.Reserved1")
    int reserved1 = 0;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapFileHeader.Reserved2")
    int reserved2 = 0;

    @ApiType
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapFileHeader.Size")
    long size = 0;

    /**
     * Matches what read and write handle: 2 + 4 + 2 + 2 + 4 bytes for type, size, the two reserved
     * fields and offBits.
     */
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Common.Images.BitmapFileHeader.StructureSize")
    public static final int STRUCTURE_SIZE = 14;

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapFileHeader.#ctor()")
    BitmapFileHeader()
    {
        // "BM" signature
        setType(19778);
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapFileHeader.Read(BinaryReader)")
    final void read(BinaryReader reader)
    {
        // This order must match write and the stored layout; swapping any two reads shifts every
        // later field.
        setType(reader.readUInt16());
        size = reader.readUInt32();
        reserved1 = reader.readUInt16();
        reserved2 = reader.readUInt16();
        offBits = reader.readUInt32();
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Common.Images.BitmapFileHeader.Write(BinaryWriter)")
    final void write(BinaryWriter writer)
    {
        // Casting to short keeps the low 16 bits, so a type read as unsigned 16-bit is written
        // back unchanged.
        writer.writeInt16((short) getType());
        writer.writeInt32((int) size);
        writer.writeInt16((short) reserved1);
        writer.writeInt16((short) reserved2);
        writer.writeInt32((int) offBits);
    }
}
