package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamStateException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/** JPEG scan header (SOS segment). */
public class ScanHeader {
    /**
     * Two 4-bit values packed into one byte, see getHighNibble and getLowNibble.
     */
    public byte packedNibbles; 
    /**
     * SOS scan header: spectral range, component list and the packed final byte of the segment.
     */
    public int[] componentIds;
    /**
     * The defaults 0 to 63 cover the full 64-coefficient spectrum.
     */
    public byte spectralEnd = 0x3F;
    public byte spectralStart;
    private int[] huffTables = new int[10];
    private int mcuWidth;
    private int mcuHeight;
    private int restartInterval;

    public ScanHeader(byte spectralStart, byte spectralEnd, int highNibble, int lowNibble, int componentCount)
    {
        // The component id array is zero-filled with componentCount entries.
        this(spectralStart, spectralEnd, highNibble, lowNibble, new int[componentCount]);
    }

    public ScanHeader(byte spectralStart, byte spectralEnd, int highNibble, int lowNibble, int[] componentIds)
    {
        setHighNibble(highNibble);
        setLowNibble(lowNibble);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = componentIds;
    }
    public ScanHeader(){}

    public int getHighNibble()
    {
        // A packed byte of 0x21 gives a high nibble of 2 and a low nibble of 1.
        return TypeConverter.toInt(TypeConverter.toByte(TypeConverter.toInt(packedNibbles, 6) >> 4, 9), 6);
    }



    public void setHighNibble(int highNibble)
    {
        // ORs into the high nibble without clearing it, so it is correct only when those bits are
        // zero, as in the constructor. The value must be 0 to 15.
        packedNibbles = TypeConverter.toByte(TypeConverter.toInt(packedNibbles, 6) | highNibble << 4, 9);
    }

    public int getLowNibble()
    {
        return TypeConverter.toInt(TypeConverter.toByte(TypeConverter.toInt(packedNibbles, 6) & 0x0F, 9), 6);
    }

    public void setLowNibble(int lowNibble)
    {
        // Keeps the high nibble and replaces the low one. The value must be 0 to 15, or its extra
        // bits merge into the high nibble.
        packedNibbles = TypeConverter.toByte(TypeConverter.toInt(packedNibbles, 6) & 0xF0 | lowNibble, 9);
    }

    public  int[] getHuffTables() {
        return this.huffTables;
    }

    public  void setHuffTables(int[] value) {
        this.huffTables = value;
    }

    public int getMcuWidth() {
        return this.mcuWidth;
    }

    public void setMcuWidth(int value) {
        this.mcuWidth = value;
    }

    
    public int getMcuHeight() {
        return this.mcuHeight;
    }

     
    public void setMcuHeight(int value) {
        this.mcuHeight = value;
    }

    public int getRestartInterval() {
        return this.restartInterval;
    }

    public void setRestartInterval(int value) {
        this.restartInterval = value;
    }

    /**
     * Read scan header and related scan-component bindings from a JpegScanReader.
     *
     * @param scanner reader used to access the JPEG bitstream
     * @param frame frame header that provides component definitions
     * @return a new ScanHeader populated from the stream
     */
    public static ScanHeader readScanHeader(JpegScanReader scanner, FrameHeader frame)
    {
        int componentCount = 0;
        ScanHeader header = new ScanHeader();
        // Skips the two-byte segment length. The component count read next decides how many bytes
        // follow.
        scanner.skipBytes(2);
        int value[] = new int[1];
        scanner.readUint8(value);

        componentCount = value[0];
        header.componentIds = new int[componentCount];
        for (int i = 0; i < componentCount; i++)
        {
            int componentId = 0;
           
            scanner.readUint8(value);
            componentId = value[0];
            boolean flag = false;
            int componentIndex = 0;
            for (int j = 0; j < frame.getComponents().length; j++)
            {
                // Ids are compared as unsigned bytes. An id missing from the frame throws
                // DeflateException.
                if ((frame.getComponents()[j].getFlags() & 0xFF) == componentId)
                {
                    flag = true;
                    componentIndex = j;
                    break;
                }
            }
            if (!flag)
            {
                throw new DeflateException(
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.DEFAULT_ERROR_MESSAGE,
                        new StreamStateException(
                                "Corrupted Jpeg scan component id definition. Cannot load image."));
            }
            header.componentIds[i] = componentId;
            
            scanner.readUint8(value) ;
            int tableSelector = value[0];
            // The selector is stored on the frame's component, so reading a scan header changes
            // the FrameHeader passed in.
            frame.getComponents()[componentIndex].tableSelector = (byte) (tableSelector & 0xFF);
        }

        int byte1 =  0;
        int byte2 =  0;
        int byte3 =  0;
        scanner.readUint8(value);
        byte1 = value[0];
        scanner.readUint8(value);
        byte2 = value[0];
        scanner.readUint8(value);
        byte3 = value[0];
        header.spectralStart = (byte) (byte1);
        header.spectralEnd = (byte) (byte2);
        // The last SOS byte is stored unsplit and read back through the nibble accessors.
        header.packedNibbles = (byte) (byte3);
        return header;
    }

    public static void writeScanHeader(JpegSegmentWriter writer, FrameHeader frame, ScanHeader scanHeader) {

        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xDA);
        // The length covers its own 2 bytes, the count byte, 2 bytes per component and 3 trailing
        // bytes. Three components give 12.
        writer.writeUint16((6 + 2 * scanHeader.componentIds.length) & 0xFFFF);
        writer.writeByte((byte)scanHeader.componentIds.length);

        for (int i = 0; i < scanHeader.componentIds.length; i++) 
        {

            // Here componentIds entries are used as indexes into frame.getComponents().
            writer.writeByte( frame.getComponents()[scanHeader.componentIds[i]].getFlags());
            // The DC table goes in the high nibble and the AC table in the low nibble. Both must
            // be 0 to 15.
            writer.writeByte((byte) (((frame.getComponents()[scanHeader.componentIds[i]].getTableHigh() & 0xFF) << 4) + (frame.getComponents()[scanHeader.componentIds[i]].getTableLow() &0xFF)));
        }
        writer.writeByte(scanHeader.spectralStart);
        writer.writeByte(scanHeader.spectralEnd);
        writer.writeByte(scanHeader.packedNibbles);

    }

}
