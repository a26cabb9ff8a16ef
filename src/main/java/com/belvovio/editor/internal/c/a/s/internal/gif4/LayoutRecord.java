/*
 * Builds and writes a GIF extension block carrying four coordinates, four single-byte settings and
 * data written as sub-blocks. Fields are set once, by the full constructor or by the defaults of
 * the no-argument one, and writeTo emits them in declaration order.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockBase;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class LayoutRecord extends BlockBase {
    public static final byte typeCode = (byte) (TypeHelper.toInt32(Byte.valueOf((byte) 0x0C), 6) + 3);
    private int x0;
    private int y0;
    private int x1;
    private int y1;
    private byte mode;
    private byte flags;
    private byte style;
    private byte level;
    private byte[] data;

    public LayoutRecord() {
        // Coordinates and settings stay at zero, and data gets a single byte.
        InitFields();
    }

    public LayoutRecord(int x0, int y0, int x1, int y1, byte mode, byte flags, byte style, byte level, byte[] data) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.mode = mode;
        this.flags = flags;
        this.style = style;
        this.level = level;
        this.data = data;
    }

    @Override
    public void writeTo(SeekableStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer, extension label, block size
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0x01);
        // The size 0x0C = 12 covers four 2-byte coordinates plus four 1-byte settings: 4 × 2 + 4 =
        // 12.
        stream.writeByte((byte) 0x0C);

        byte[] buffer = new byte[2];
        // Only the first two bytes of each converted array are written.
        buffer = ByteConverter2.getBytes2(x0);
        stream.write(buffer, 0, 2);

        buffer = ByteConverter2.getBytes2(y0);
        stream.write(buffer, 0, 2);

        buffer = ByteConverter2.getBytes2(x1);
        stream.write(buffer, 0, 2);

        buffer = ByteConverter2.getBytes2(y1);
        stream.write(buffer, 0, 2);

        stream.writeByte(mode);
        stream.writeByte(flags);
        stream.writeByte(style);
        stream.writeByte(level);

        // The constructor stored the caller's array without copying it, so changes the caller
        // makes to that array later appear in the output.
        GifStreams.writeSubBlocks(data, stream);
    }

    private void InitFields() {
        data = new byte[]
                {
                        (byte) 0x20
                };
    }
}
