/*
 * Decodes and re-encodes a big-endian table whose layout depends on a leading 32-bit version. The
 * constructor reads the version and the glyph count, then either stops (version 0.5, 6 bytes in
 * all) or reads thirteen more unsigned 16-bit limits (version 1.0, 32 bytes in all), and rejects
 * any other version. The write method emits the same fields in the same order, so an instance that
 * is read and then written reproduces the layout it came from. Values are not range-checked, so on
 * write each 16-bit field keeps only its low 16 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.MaximumProfile")
class MaximumProfile extends TTTable {
    /**
     * The thirteen limit fields from here down are filled only for version 1.0. For version 0.5
     * they keep their default 0 and are never written.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxComponentDepth")
    int maxComponentDepth;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxComponentElements")
    int maxComponentElements;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxCompositeContours")
    int maxCompositeContours;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxCompositePoints")
    int maxCompositePoints;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxContours")
    int maxContours;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxFunctionDefs")
    int maxFunctionDefs;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxInstructionDefs")
    int maxInstructionDefs;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxPoints")
    int maxPoints;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxSizeOfInstructions")
    int maxSizeOfInstructions;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxStackElements")
    int maxStackElements;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxStorage")
    int maxStorage;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxTwilightPoints")
    int maxTwilightPoints;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.MaxZones")
    int maxZones;

    /**
     * Read as an unsigned 16-bit value, so it holds 0 to 65535 in an int.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.NumGlyphs")
    int numGlyphs;

    /**
     * Held in a long so that the unsigned 32-bit version keeps its value without turning negative.
     */
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.MaximumProfile.Version")
    long version;

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.MaximumProfile.#ctor(BigEndianBinaryReader)")
    MaximumProfile(BigEndianBinaryReader reader) {
        this.version = reader.readUInt32();
        this.numGlyphs = reader.readUInt16();
        // The mask keeps only the low 32 bits, so the comparisons below treat the version as
        // unsigned.
        long v = 0xffffffffL & this.version;
        // version 0.5 tables carry only the glyph count
        if (v == 20480) {
            return;
        }
        // 65536 is 1.0 in the 16.16 fixed-point form that the version uses. The fields must be
        // read in exactly this order, because each read advances the reader by two bytes.
        if (v == 65536) {
            this.maxPoints = reader.readUInt16();
            this.maxContours = reader.readUInt16();
            this.maxCompositePoints = reader.readUInt16();
            this.maxCompositeContours = reader.readUInt16();
            this.maxZones = reader.readUInt16();
            this.maxTwilightPoints = reader.readUInt16();
            this.maxStorage = reader.readUInt16();
            this.maxFunctionDefs = reader.readUInt16();
            this.maxInstructionDefs = reader.readUInt16();
            this.maxStackElements = reader.readUInt16();
            this.maxSizeOfInstructions = reader.readUInt16();
            this.maxComponentElements = reader.readUInt16();
            this.maxComponentDepth = reader.readUInt16();
            return;
        }
        // By this point six bytes, the version and the glyph count, have already been taken from
        // the reader.
        throw new NotSupportedException("Unsupported maximum profile version.");
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.MaximumProfile.Write(BigEndianBinaryWriter)")
    @ApiMethod
    @Override
    void write(BigEndianBinaryWriter writer) {
        writer.writeUInt32(this.version);
        // Masking keeps the low 16 bits, so a glyph count out of range wraps: 65537 is written as
        // 1.
        writer.writeUInt16(65535 & this.numGlyphs);
        long v = 0xffffffffL & this.version;
        // Any version other than 0.5 falls through to the full layout. A constructed instance can
        // only hold 0.5 or 1.0, so this path writes 26 more bytes in the order they were read.
        if (v == 20480) {
            return;
        }
        writer.writeUInt16(65535 & this.maxPoints);
        writer.writeUInt16(65535 & this.maxContours);
        writer.writeUInt16(65535 & this.maxCompositePoints);
        writer.writeUInt16(65535 & this.maxCompositeContours);
        writer.writeUInt16(65535 & this.maxZones);
        writer.writeUInt16(65535 & this.maxTwilightPoints);
        writer.writeUInt16(65535 & this.maxStorage);
        writer.writeUInt16(65535 & this.maxFunctionDefs);
        writer.writeUInt16(65535 & this.maxInstructionDefs);
        writer.writeUInt16(65535 & this.maxStackElements);
        writer.writeUInt16(65535 & this.maxSizeOfInstructions);
        writer.writeUInt16(65535 & this.maxComponentElements);
        writer.writeUInt16(65535 & this.maxComponentDepth);
    }
}
