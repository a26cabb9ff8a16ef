/*
 * Parses a path table block from the stream in a fixed order: a packed id, a point count, a 16-bit
 * flag word and a 16-bit tag, then the points, then one entry per point, then padding up to a
 * 4-byte boundary. The flag word decides both the point encoding and the entry type, so the header
 * must be read before either array. The point and entry arrays grow as they are read rather than
 * being sized from the count all at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathArrayData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.NibblePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.metafile.enums.GraphicsFlags;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Arrays;

public class EmfPlusPathReader {
    private static final int INITIAL_CAPACITY = 1024;

    /**
     * Gives the next array size while filling: twice the current length, computed in long so 2 *
     * length cannot overflow, capped at count. Example: a count of 3000 grows 1024 to 2048 to
     * 3000.
     */
    private static int nextCapacity(int count, int length) {
        return (int) Math.min((long) count, 2L * length);
    }
    public static TableBlock read(BinaryReader2 binaryReader) {
        TableBlock tableBlock = new TableBlock();
        ObjectIdProperty objectIdProperty1 = new ObjectIdProperty();
        objectIdProperty1.setPacked(binaryReader.readInt32());
        tableBlock.setIdProperty(objectIdProperty1);
        tableBlock.setCount(binaryReader.readInt32());
        short num = binaryReader.readInt16();
        tableBlock.setFlags(num);
        tableBlock.setTag(binaryReader.readInt16());
        // Logs a warning and carries on when the flags, masked by -27 (which clears only the bits
        // 2, 8 and 16), come out positive.
        if ((num & -27) > (short) 0)
            Diagnostics.warn(StringUtils.concat(new String[]{"Damage EmfPlusPath flags = ", Enum.getName(GraphicsFlags.class, num)}));
        Array2 val;
        // Bit 2048 selects 32-bit integer points, otherwise bit 16384 selects 16-bit points,
        // otherwise float points; each branch reads the block's count of points.
        if ((num & 2048) > (short) 0) {
            val = ArrayUtils.wrap(IntPointReader.readArray(tableBlock.getCount(), binaryReader));
        } else {
            if ((num & 16384) > (short) 0) {
                val = ArrayUtils.wrap(ShortPointReader.readArray(tableBlock.getCount(), binaryReader));
            } else {
                val = ArrayUtils.wrap(PointReader.readPoints(tableBlock.getCount(), binaryReader));
            }
        }

        tableBlock.setData(val);

        EmfPlusPathArrayData[] emfPlusPathArrayData;
        // Bit 4096 picks Flags entries, otherwise NibblePair entries; either way one byte is read
        // per point.
        if ((num & 4096) > (short) 0) {
            int count = tableBlock.getCount();
            // Starts with at most 1024 slots, so a large count from the stream costs memory only
            // as entries are actually read. A count of zero reads nothing, and a negative count
            // throws NegativeArraySizeException.
            Flags[] flagEntries = new Flags[Math.min(count, INITIAL_CAPACITY)];
            for (int index = 0; index < count; index++) {
                if (index == flagEntries.length) {
                    flagEntries = Arrays.copyOf(flagEntries, nextCapacity(count, flagEntries.length));
                }
                Flags flags = new Flags();
                flags.setValue(TypeHelper.toInt(Byte.valueOf(binaryReader.readByte()), 6));
                flagEntries[index] = flags;
            }
            emfPlusPathArrayData = flagEntries;
        } else {
            int count = tableBlock.getCount();
            NibblePair[] pairEntries = new NibblePair[Math.min(count, INITIAL_CAPACITY)];
            for (int index = 0; index < count; index++) {
                if (index == pairEntries.length) {
                    pairEntries = Arrays.copyOf(pairEntries, nextCapacity(count, pairEntries.length));
                }
                NibblePair nibblePair = new NibblePair();
                nibblePair.setPacked(TypeHelper.toInt(Byte.valueOf(binaryReader.readByte()), 6));
                pairEntries[index] = nibblePair;
            }
            emfPlusPathArrayData = pairEntries;
        }

        tableBlock.setCells(emfPlusPathArrayData);
        // The position is cast to int first, then (4 - position) & 3 gives the bytes left to the
        // next multiple of 4. Example: position 10 gives -6 & 3 = 2 bytes; position 12 gives 0, so
        // no padding is read.
        int num1 = 4 - (int)binaryReader.getStream().getPosition() & 3;
        if (num1 > 0)
            tableBlock.setPadding(binaryReader.readByteArray(num1));
        return tableBlock;
    }
}
