/*
 * Holds a JPEG quantization table as 64 values plus one packed byte. Its high nibble selects 8-bit
 * (0) or 16-bit entries, and its low nibble is the table id. Tables are built by scaling base
 * values with create, parsed from a DQT segment with read, and emitted with write. read stores
 * values at the positions given by ZigZagOrder.order, and write reads them back through the same
 * order, so the stream side stays in that sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Implements quantization table support.
 */
public class QuantizationTable extends CloneableBase {
    public byte getPrecision()
    {
        return precision;
    }

    private byte precision;

    public int[] getValues()
    {
        return values;
    }

    private int[] values;

    /**
     * Scales each base value by a quality percentage with rounding, then clamps it to [1, 255] or
     * [1, 65535]. For example, base 16 at quality 50 gives (800 + 50) / 100 = 8, and a result of 0
     * becomes 1. Values are stored at index i as given, with no reordering.
     */
    public static QuantizationTable create(byte tableIndex, byte[] values, int quality, boolean is8Bit)
    {
        QuantizationTable table = new QuantizationTable();
        table.setTableId(tableIndex);
        table.setIndex((byte) 0);
        int[] matrix = new int[64];
        for (int i = 0; i < 64; i++)
        {
            int v = ((values[i] & 0xFF) * quality + 50) / 100;
            if (v <= 0)
            {
                v = 1;
            }
            if (is8Bit)
            {
                if (v > 255)
                {
                    v = 255;
                }
            }
            else if (v > 65535)
            {
                v = 65535;
            }
            matrix[i] = (v & 0xFFFF);
        }
        table.values = matrix;
        return table;
    }

    /**
     * Reads the quantization tables of a DQT segment.
     */
    public static QuantizationTable[] read(JpegDataReader reader)
    {
        ObjectList<QuantizationTable> tables = new ObjectList<>();
        int[] lengthValue = {0};
        reader.readInt16(lengthValue);
        int tableLength = lengthValue[0];
        // Each table takes 1 info byte plus 64 or 128 entry bytes, so a length of 132 holds two
        // 8-bit tables (2 + 65 + 65).
        int i = 2; // 2 for the length that was read.  
        while (i < tableLength)
        {
            QuantizationTable table = new QuantizationTable();
            int[] qInfo = {0};
            reader.readByte(qInfo);
            table.precision = (byte) qInfo[0];
            i++;
            int[] matrix = new int[64];
            // getIndex reads the info byte just stored, so the entry width comes from the stream.
            if ((table.getIndex() & 0xFF) == 0)
            {
                for (int j = 0; j < 64; j++)
                {
                    int[] value = {0};
                    reader.readByte(value);
                    i++;
                    matrix[ZigZagOrder.order[j]] = (value[0] & 0xFFFF);
                }
            }
            else
            {
                for (int j = 0; j < 64; j++)
                {
                    int[] value16 = {0};
                    reader.readInt16(value16);
                    i += 2;
                    matrix[ZigZagOrder.order[j]] = (value16[0] & 0xFFFF);
                }
            }
            table.values = matrix;
            tables.addItem(table);
        }
        return (QuantizationTable[]) tables.toArray(new QuantizationTable[0]);
    }

    public static void write(JpegDataWriter2 jpegDataWriter, QuantizationTable[] tables)
    {
        jpegDataWriter.writeByte((byte) 0xFF);
        jpegDataWriter.writeByte((byte) 0xDB);
        int size = 2;
        for (QuantizationTable table : tables)
        {
            // Each table adds the info byte plus 64 bytes per unit of index: 65 for index 0, 129
            // for index 1.
            size += 65 + (64 * (table.getIndex() & 0xFF));
        }
        jpegDataWriter.writeUInt16(size);
        for (QuantizationTable table : tables)
        {
            jpegDataWriter.writeByte(table.precision);
            int[] matrix = table.values;
            if ((table.getIndex() & 0xFF) == 0)
            {
                for (int i = 0; i < 64; i++)
                {
                    // Only the low 8 bits of each value are written here.
                    jpegDataWriter.writeByte((byte) matrix[ZigZagOrder.order[i]]);
                }
            }
            else
            {
                for (int i = 0; i < 64; i++)
                {
                    jpegDataWriter.writeUInt16(matrix[ZigZagOrder.order[i]]);
                }
            }
        }
    }

    public byte getIndex()
    {
        return (byte) ((precision & 0xFF) >> 4);
    }
    public void setIndex(byte value)
    {
        precision = (byte) ((precision & 0xFF) | ((value & 0xFF) << 4));
    }

    public byte getTableId()
    {
        return (byte) ((precision & 0xFF) & 0x0F);
    }
    private void setTableId(byte value)
    {
        precision = (byte) ((precision & 0xFF & 360) | (value & 0xFF));
    }
    
    
        public void copyTo(QuantizationTable other){
            // The values array is assigned, not copied, so the copy and the original share it;
            // changing one table's entries changes the other's.
            other.precision = this.precision;
            other.values = this.values;
        }
        public QuantizationTable copy(){
            QuantizationTable target = new QuantizationTable();
            copyTo(target);
            return target;
        }
        @Override
        public Object Clone(){
            return copy();
        }
        @Override
        public void CloneTo(Object target){
            copyTo((QuantizationTable)target);
        }
	@Override
	public boolean equals(Object other){
		if (this == other)
			return true;
		if (!(other instanceof QuantizationTable))
			return false;

		QuantizationTable otherTable = (QuantizationTable)other;
		return equalsTable(otherTable);
	}
	@Override
	public int hashCode(){
		return super.hashCode();
	}
    private boolean equalsTable(QuantizationTable other){
        // Two tables are equal when the packed byte matches and TypeResolver.equalsOrBothNull
        // accepts the two arrays.
        return other.precision == precision && TypeResolver.equalsOrBothNull(other.values, values);
    }

}
