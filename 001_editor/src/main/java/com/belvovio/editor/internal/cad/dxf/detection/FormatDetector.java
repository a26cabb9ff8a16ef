/*
 * Chooses a DXF reader for a stream from a numeric format code, and turns an entity name into a
 * numeric code and then an entity object. createLoader builds a text reader for format 0. For
 * format 1 it peeks at the stream header to pick one of two binary readers, and it throws for any
 * other format. resolveType first checks a small fixed name table, then falls back to parsing the
 * name as a DxfEntityType constant, and finally asks EntityRegistry for the entity.
 */
package com.belvovio.editor.internal.cad.dxf.detection;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfTextReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfBinaryReader;
import com.belvovio.editor.internal.cad.engine.impl.internal.dxfwriter.DxfAlternateBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfFileFormat;
import com.belvovio.editor.internal.cad.engine.impl.internal.cadenums.DxfEntityType;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class FormatDetector {
    /**
     * The position of each name in this table is what resolveType switches on, so reordering or
     * inserting names changes the code each name gets.
     */
    public static final KeywordTable FORMAT_NAMES = new KeywordTable(
            "3DSOLID",
            "3DFACE",
            "MLEADER",
            "Coordination Model"
    );

    /**
     * The stream must be seekable, since format 1 moves its position before handing it over.
     */
    public static DxfReader createLoader(Stream stream, int format, ReaderState options) {
        switch (format) {
            case 0:
                return new DxfTextReader(stream, options);
            case 1: {
                // The two bytes at offset 22 decide which binary reader handles the stream
                byte[] header = new byte[2];
                stream.setPosition(22);
                // A short read or any other byte pair falls through to DxfBinaryReader. For
                // example, bytes 0x00 0x05 pick the alternate reader, while 0x00 0x00 or 0x05 0x00
                // do not.
                if (stream.read(header, 0, header.length) == header.length
                        && (header[0] & 0xFF) == 0
                        && (header[1] & 0xFF) != 0) {
                    // Both branches rewind to 0, so the chosen reader starts at the beginning of
                    // the stream and not just after the peeked bytes.
                    stream.setPosition(0);
                    return new DxfAlternateBinaryReader(new StreamContainer(stream, false), options);
                } else {
                    stream.setPosition(0);
                    return new DxfBinaryReader(new StreamContainer(stream, false), options);
                }
            }
            // The exception message appends the DxfFileFormat name of the rejected code.
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"Unknown file format",
                        EnumExtensions.toString(DxfFileFormat.class, format)}));
        }
    }

    /**
     * code is an out-parameter, and only code[0] is written, so the array needs at least one
     * element. The returned entity is looked up from that same value.
     */
    public static DwgEntity resolveType(String name, boolean isSimple, int[] code) {
        code[0] = 0;
        // Example: "MLEADER" sits at index 2 and yields 25, while "Coordination Model" yields 8.
        // Any other index leaves code[0] at 0.
        switch (FORMAT_NAMES.indexOf(name)) {
            case 0:
                code[0] = 2;
                break;
            case 1:
                code[0] = 1;
                break;
            case 2:
                code[0] = 25;
                break;
            case 3:
                code[0] = 8;
                break;
        }

        // A name outside the table is parsed as a DxfEntityType constant name. Any
        // RuntimeException from that parse is swallowed and the code stays 0, so an unknown name
        // still reaches the registry with code 0.
        if (code[0] == 0) {
            try {
                code[0] = (int) com.belvovio.editor.internal.cad.engine.impl.system.Enum.parse(TypeHelper.typeOf(DxfEntityType.class), name);
            } catch (RuntimeException ignored) {
                code[0] = 0;
            }
        }
        // isSimple chooses between the two registry lookups. The code passed to either one is the
        // same value left in code[0].
        return isSimple ? EntityRegistry.getEntityOrFallback(code[0]) : EntityRegistry.getEntityByCode(code[0]);
    }

    private FormatDetector() {
    }
}
