/*
 * Parses and re-emits the TrueType horizontal header table, which holds font-wide horizontal
 * metrics such as ascender, descender, line gap and the count of horizontal metric entries. The
 * constructor pulls each field in table order from a big-endian reader positioned at the table
 * start. write pushes the same fields back in the same order through a big-endian writer, so the
 * two sequences must stay aligned field for field. Unsigned 16-bit and 32-bit fields are held in
 * wider Java types so their full range survives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Each field keeps the raw value read from the table, with no unit conversion or validation beyond
 * the version check.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Font.TrueType.HorizontalHeader")
class HorizontalHeader extends TTTable {
    /**
     * Held in an int because the table value is unsigned 16-bit, range 0 to 65535, which a short
     * cannot hold above 32767.
     */
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.AdvanceWidthMax")
    int advanceWidthMax;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.Ascender")
    short ascender;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.CaretOffset")
    short caretOffset;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.CaretSlopeRise")
    short caretSlopeRise;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.CaretSlopeRun")
    short caretSlopeRun;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.Descender")
    short descender;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.LineGap")
    short lineGap;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.MetricDataFormat")
    short metricDataFormat;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.MinLeftSideBearing")
    short minLeftSideBearing;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.MinRightSideBearing")
    short minRightSideBearing;
    /**
     * Unsigned 16-bit count of the leading glyphs that have full advance-width entries in the
     * horizontal metrics table, held in an int for the same range reason as advanceWidthMax.
     */
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.NumberOfHMetrics")
    int numberOfHMetrics;
    /**
     * Held in a long because readUInt32 yields an unsigned 32-bit value that an int cannot hold
     * above 0x7FFFFFFF.
     */
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.Version")
    long version;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.XMaxExtent")
    short xMaxExtent;
    /**
     * The four reserved shorts are kept so write can reproduce them in their slots between
     * caretOffset and metricDataFormat.
     */
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.r1")
    short reserved1;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.r2")
    short reserved2;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.r3")
    short reserved3;
    @ApiType
    @DocReference(name = "F:Aspose.Html.Font.TrueType.HorizontalHeader.r4")
    short reserved4;

    @ApiType
    @DocReference(name = "M:Aspose.Html.Font.TrueType.HorizontalHeader.#ctor(BigEndianBinaryReader)")
    HorizontalHeader(BigEndianBinaryReader reader) {

        // The version is checked before any other field is read, so an unsupported table fails
        // with the reader advanced only past these 4 bytes.
        version = reader.readUInt32();
        // table version 1.0
        if ((version & 0xFFFFFFFFL) != 0x00010000L)
            throw new NotSupportedException("Unsupported font head version.");

        // The reads below follow the table layout: after the 4-byte version come sixteen 2-byte
        // fields, 36 bytes in all, and reordering any read would shift every later field.
        ascender = reader.readInt16();
        descender = reader.readInt16();
        lineGap = reader.readInt16();
        // readUInt16 keeps the value unsigned, e.g. bytes 0x9C40 give 40000 rather than the short
        // -25536.
        advanceWidthMax = reader.readUInt16();
        minLeftSideBearing = reader.readInt16();
        minRightSideBearing = reader.readInt16();
        xMaxExtent = reader.readInt16();
        caretSlopeRise = reader.readInt16();
        caretSlopeRun = reader.readInt16();
        caretOffset = reader.readInt16();
        reserved1 = reader.readInt16();
        reserved2 = reader.readInt16();
        reserved3 = reader.readInt16();
        reserved4 = reader.readInt16();
        metricDataFormat = reader.readInt16();
        numberOfHMetrics = reader.readUInt16();
    }

    @ApiType
    @ApiMethod
    @DocReference(name = "M:Aspose.Html.Font.TrueType.HorizontalHeader.Write(BigEndianBinaryWriter)")
    @Override
    void write(BigEndianBinaryWriter writer) {
        // Field order mirrors the constructor exactly; version is passed as the long it was read
        // into.
        writer.write(version);
        writer.write(ascender);
        writer.write(descender);
        writer.write(lineGap);
        // Only the low 16 bits are kept before the int overload is used, so a value read as 40000
        // is passed as 40000.
        writer.write(advanceWidthMax & 0xFFFF); //unsigned
        writer.write(minLeftSideBearing);
        writer.write(minRightSideBearing);
        writer.write(xMaxExtent);
        writer.write(caretSlopeRise);
        writer.write(caretSlopeRun);
        writer.write(caretOffset);
        writer.write(reserved1);
        writer.write(reserved2);
        writer.write(reserved3);
        writer.write(reserved4);
        writer.write(metricDataFormat);
        writer.write(numberOfHMetrics & 0xFFFF); // unsigned
    }
}
