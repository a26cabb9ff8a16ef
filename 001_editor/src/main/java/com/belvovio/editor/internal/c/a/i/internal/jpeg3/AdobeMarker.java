package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class AdobeMarker {
    /**
     * Gets or sets flags0.
     */
    private int flags0;

    /**
     * Gets or sets flags0.
     */
    public int getFlags0()
    {
        return flags0;
    }

    public void setFlags0 (int value)
    {
        flags0 = value;
    }

    /**
     * Gets or sets flags1
     */
    private int flags1;

    /**
     * Gets or sets flags1
     */
    public int getFlags1()
    {
        return flags1;
    }
    public void setFlags1 (int value)
    {
        flags1 = value;
    }

    /**
     * Gets or sets transform flag which specifies which color space transform was applied to encode the image components (APP14 Adobe only).
     */
    private byte transform;

    /**
     * Gets or sets transform flag which specifies which color space transform was applied to encode the image components (APP14 Adobe only).
     */
    public byte getTransform()
    {
        return transform;
    }

    public void setTransform (byte value)
    {
        transform = value;
    }

    private int version;

    public int getVersion()
    {
        return version;
    }

    public void setVersion (int value)
    {
        version = value;
    }

    public static AdobeMarker read(DecodingBuffer reader)
    {
        AdobeMarker result = new AdobeMarker();
        int[] outInt = new int[] { 0 };
        reader.readUInt16(outInt);
        int len = outInt[0];
        byte[] segment = new byte[Math.max(len - 2, 0)];
        reader.readBytes(segment, segment.length);

        if (segment.length < 12 ||
                (segment[0] & 0xFF) != 'A' ||
                (segment[1] & 0xFF) != 'd' ||
                (segment[2] & 0xFF) != 'o' ||
                (segment[3] & 0xFF) != 'b' ||
                (segment[4] & 0xFF) != 'e') {
            return null;
        }
        result.setVersion(((segment[5] & 0xff) << 8) + ((segment[6] & 0xff)));
        result.setFlags0(((segment[7] & 0xff) << 8) + ((segment[8] & 0xff)));
        result.setFlags1(((segment[9] & 0xff) << 8) + ((segment[10] & 0xff)));
        result.setTransform(segment[11]);

        return result;
    }

    public static void write(Stream writer, AdobeMarker adobeMarker) {
        writer.writeByte((byte)0xff);
        writer.writeByte((byte)0xee);
        writer.writeByte((byte)0x00);
        writer.writeByte((byte)14);  // length

        byte[] segment = new byte[12];
        segment[0] = 'A';
        segment[1] = 'd';
        segment[2] = 'o';
        segment[3] = 'b';
        segment[4] = 'e';
        segment[5] = (byte)(adobeMarker.version >> 8);
        segment[6] = (byte)(adobeMarker.version & 0xff);
        segment[7] = (byte)(adobeMarker.flags0 >> 8);
        segment[8] = (byte)(adobeMarker.flags0 & 0xff);
        segment[9] = (byte)(adobeMarker.flags1 >> 8);
        segment[10] = (byte)(adobeMarker.flags1 & 0xff);
        segment[11] = (byte)adobeMarker.transform;
        writer.write(segment, 0, segment.length);
    }
}
