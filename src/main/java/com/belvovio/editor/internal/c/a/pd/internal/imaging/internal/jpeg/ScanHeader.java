/*
 * Models a JPEG start-of-scan header: the component ids of the scan, the spectral range and one
 * byte that packs high in the upper nibble and low in the lower. readScanHeader parses the segment
 * after its marker and stores each component's table selector byte into the matching ComponentSpec
 * of the frame. writeScanHeader emits the marker, length and fields, taking table ids from the
 * frame.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

public class ScanHeader {
    
    public void setPacked(byte value){
        packedSampling = value;
    }
    /**
     * Creates a zero-filled id array of count entries for the caller to fill.
     */
    public ScanHeader(byte spectralStart, byte spectralEnd, int high, int low, int count)
    {
        this(spectralStart, spectralEnd, high, low, new int[count]);
    }
    
    public ScanHeader(byte spectralStart, byte spectralEnd, int high, int low, int[] ids)
    {
        setHigh(high);
        setLow(low);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = ids;
    }
    
    public int getHigh()
    {
        return (packedSampling & 0xFF) >> 4;
    }
    public void setHigh(int value)
    {
        // ORs into the upper nibble without clearing it, so that nibble must still be zero, as it
        // is when the constructor calls this first.
        packedSampling = (byte) ((packedSampling & 0xFF) | (value << 4));
    }

    public int getLow()
    {
        return ((packedSampling & 0xFF) & 0x0F);
    }
    public void setLow(int value)
    {
        // Keeps the upper nibble and ORs value into the lower one; value must be 0 to 15, e.g.
        // high 1 and low 2 give 0x12.
        packedSampling = (byte) ((packedSampling & 0xFF & 0xF0) | value);
    }

    private int[] components = new int[10];

    public int[] getComponents() {
        return components;
    }

    public void setComponents(int[] value) {
        components = value;
    }

    private int dcTable;

    public int getDcTable() {
        return dcTable;
    }

    public void setDcTable(int value) {
        dcTable = value;
    }

    private int acTable;

    public int getAcTable() {
        return acTable;
    }

    public void setAcTable(int value) {
        acTable = value;
    }

    private int tableIndex;

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int value) {
        tableIndex = value;
    }
    public int[] componentIds;
    /**
     * 63 is the last coefficient index of an 8x8 block.
     */
    public byte spectralEnd = 63;
    public byte spectralStart;
    private byte packedSampling;
    
    public ScanHeader()
    {
    }
    
    public static ScanHeader readScanHeader(JpegDataReader reader, FrameHeader frame)
    {
        ScanHeader header = new ScanHeader();
        // Skips the 2-byte segment length.
        reader.skip(2);
        int[] countValue = {0};
        reader.readByte(countValue);
        int componentCount = countValue[0];
        header.componentIds = new int[componentCount];
        for (int j = 0; j < componentCount; j++)
        {
            int[] idValue = {0};
            reader.readByte(idValue);
            int componentId = idValue[0];
            boolean found = false;
            int foundIndex = 0;
            ComponentSpec[] components = frame.getComponents();
            // Searches the frame's components by id; an id that is not in the frame throws.
            for (int k = 0; k < components.length; k++)
            {
                if ((components[k].getId() & 0xFF) == componentId)
                {
                    found = true;
                    foundIndex = k;
                    break;
                }
            }
            if (found == false)
            {
                throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }
            header.componentIds[j] = componentId;
            int[] tablesValue = {0};
            reader.readByte(tablesValue);
            int tables = tablesValue[0];
            components[foundIndex].setTables(tables);
        }
        int[] scanSpectralStart = {0};
        reader.readByte(scanSpectralStart);
        int[] scanSpectralEnd = {0};
        reader.readByte(scanSpectralEnd);
        int[] scanSuccApprox = {0};
        reader.readByte(scanSuccApprox);
        header.spectralStart = (byte) scanSpectralStart[0];
        header.spectralEnd = (byte) scanSpectralEnd[0];
        // The third byte becomes the packed high/low byte.
        header.packedSampling = (byte) scanSuccApprox[0];
        return header;
    }
    
    public static void writeScanHeader(JpegDataWriter2 jpegDataWriter, final FrameHeader frame, final ScanHeader header)
    {
        jpegDataWriter.writeByte((byte) 0xFF);
        jpegDataWriter.writeByte((byte) 0xDA);
        // Length = 2 length bytes + 1 count byte + 2 per component + 3 trailing bytes, e.g. 12 for
        // three components.
        jpegDataWriter.writeUInt16((6 + 2 * header.componentIds.length) & 0xFFFF);
        jpegDataWriter.writeByte((byte) header.componentIds.length);
        for (int i = 0; i < header.componentIds.length; i++)
        {
            // Here componentIds entries are used as positions in the frame's component array,
            // while readScanHeader fills them with the ids themselves.
            ComponentSpec componentSpec = frame.getComponents()[header.componentIds[i]];
            // DC table id goes in the upper nibble, AC table id in the lower.
            byte tables = (byte) (((componentSpec.getDcTableId() & 0xFF) << 4) | (componentSpec.getAcTableId() & 0xFF));
            jpegDataWriter.writeByte(componentSpec.getId());
            jpegDataWriter.writeByte(tables);
        }
        jpegDataWriter.writeByte(header.spectralStart);
        jpegDataWriter.writeByte(header.spectralEnd);
        jpegDataWriter.writeByte(header.packedSampling);
    }
}
