/*
 * Reads a path record in this order: a packed header, a point count, a short of flags and a short
 * size. It then reads count points, count one-byte point types, and padding up to a 4-byte stream
 * boundary. The flags choose both the point encoding and the class of each type entry, so they
 * must be read before either array.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.enums.GraphicsFlags;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedFlags;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedHeader;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;
import com.belvovio.editor.internal.c.a.e.internal.state.PropertyValue;
import com.belvovio.editor.internal.c.a.e.internal.state.ValueBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class PathReader {

    public static PathObject readPath(BinaryReader2 reader) {
        PathObject result = new PathObject();
        PackedHeader magic = new PackedHeader();
        magic.visit(reader.readInt());
        result.setHeader(magic);
        result.setCount(reader.readInt());
        short flags = reader.readShort();
        result.setFlags(flags);
        result.setSize(reader.readShort());
        // Logs the flags by name when any bit other than 0x02, 0x08 and 0x10 is set, and parsing
        // continues either way. The short is widened with its sign, so a value with bit 15 set is
        // negative and fails the > 0 test.
        if ((flags & ~0x1a) > 0) {
            DebugLog.logMessage(StringHelper.concat(new String[] {"Damage EmfPlusPath flags = ",
                    Enum.getName(GraphicsFlags.class, flags)}));
        }

        Array2 pathArray = null;
        // read path data points
        if ((flags & 0x800) > 0) {
            // Bit 0x800 selects int points and takes precedence over 0x4000, which selects short
            // points; each reader is given the count read above.
            pathArray = Array.wrap(IntPointArrayReader.readIntPoints(result.getCount(), reader));
        } else if ((flags & 0x4000) > 0) {
            pathArray = Array.wrap(ShortPointArrayReader.readShortPoints(result.getCount(), reader));
        } else {
            // Points are stored as 32-bit floating-point values.
            pathArray = Array.wrap(SizeReader.readPointArray(result.getCount(), reader));
        }

        result.setExtra(pathArray);

        // read path data types
        ValueBase[] points;
        // Bit 0x1000 stores each type byte as a PropertyValue, otherwise as a PackedFlags. Either
        // way one byte is read per point, and a negative count makes the array allocation throw.
        if ((flags & 0x1000) > 0) {
            points = new PropertyValue[result.getCount()];
            for (int i = 0; i < points.length; i++) {
                PropertyValue propertyValue = new PropertyValue();
                propertyValue.setValue(TypeHelper.toInt(Byte.valueOf(reader.readByte()), 6));
                points[i] = propertyValue;
            }
        } else {
            points = new PackedFlags[result.getCount()];
            for (int i = 0; i < points.length; i++) {
                PackedFlags packedFlags = new PackedFlags();
                packedFlags.setPacked(TypeHelper.toInt(Byte.valueOf(reader.readByte()), 6));
                points[i] = packedFlags;
            }
        }
        result.setPoints(points);

        // align to 32 bit
        int offset = (4 - (int) (reader.getStream().getPosition())) & 3;
        // The padding is (4 - position) & 3: a position of 10 gives 2 bytes and a position of 12
        // gives 0, so nothing is read when the stream is already aligned.
        if (offset > 0) {
            result.setPadding(reader.readBytes(offset));
        }

        return result;
    }

}
