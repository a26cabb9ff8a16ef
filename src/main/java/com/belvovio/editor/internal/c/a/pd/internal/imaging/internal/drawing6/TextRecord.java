/*
 * Text record that encodes its string with a charset and moves it to and from a binary layout. The
 * layout is y, x, byte count and flags as 16-bit values, then an 8-byte rectangle when flag1 or
 * flag2 is set, then the text bytes padded to an even count, then optional 16-bit positions. size
 * gives the number of bytes write fills, so the target array needs that much room past the offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageflags.ImageFlags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class TextRecord extends DrawingRecord
{
    public TextRecord()
    {
    }
    
    public TextRecord(String text, Charset charset, Point point)
    {
        ByteBuffer byteBuffer = charset.encode(text);
        this.data = new byte[byteBuffer.remaining()];
        byteBuffer.get(this.data);
        this.location = point;
        this.text = text;
    }
    
    public TextRecord(String text, Charset charset, Rectangle rectangle)
    {
        this(text, charset, rectangle, null);
    }
    
    /**
     * Sets flag2, so write emits the rectangle. Positions are kept only when their count equals
     * the character count; otherwise indices stays null and none are written.
     */
    public TextRecord(String text, Charset charset, Rectangle rectangle, int[] positions)
    {
        ByteBuffer byteBuffer = charset.encode(text);
        this.data = new byte[byteBuffer.remaining()];
        byteBuffer.get(this.data);
        this.location = rectangle.getLocation();
        this.bounds = rectangle;
        this.flags = ImageFlags.flag2;
        this.text = text;
        
        if (positions != null && text.toCharArray().length == positions.length)
        {
            this.indices = (int[])positions.clone();
        }
    }
    
    public int read(byte[] data, int offset, int length) throws ImageFormatException
    {
        int startPos = offset;
        // The first short is y and the second is x, the same order write uses.
        this.location = new Point(BinaryIO.readShort(data, offset + 2), BinaryIO.readShort(data, offset));
        offset += 4;
        
        short textLength = BinaryIO.readShort(data, offset);
        offset += 2;
        this.flags = BinaryIO.readShort(data, offset);
        offset += 2;
        
        // A rectangle follows only when one of the rectangle flags is set
        if ((this.flags & (ImageFlags.flag2 | ImageFlags.flag1)) != 0)
        {
            this.bounds = BinaryIO.readShortRectangle(data, offset);
            offset += 8;
        }
        
        this.data = copyBytes(data, offset, textLength);
        
        // Skips the text and its pad byte, so 5 text bytes move skipCount 6 bytes past offset.
        int skipCount = offset + (textLength + 1) / 2 * 2;
        if (skipCount < length - 1)
        {
            // Reads at most textLength positions, limited to the shorts that fit before length.
            // With length 20 and skipCount 14 that is min(textLength, 3).
            this.indices = new int[Math.min(textLength, (length - skipCount) / 2)];
            int index = 0;
            
            while (index < this.indices.length)
            {
                this.indices[index] = BinaryIO.readShort(data, skipCount);
                index++;
                skipCount += 2;
            }
        }
        
        // Returns the number of bytes consumed from the start of the record.
        return skipCount - startPos;
    }
    
    public int size()
    {
        // For 5 text bytes, a rectangle flag and 5 indices this gives 8 + 8 + 6 + 10 = 32.
        return 8 + (((this.flags & (ImageFlags.flag2 | ImageFlags.flag1)) != 0) ? 8 : 0) + BinaryIO.padToTwo(this.data.length) + ((indices != null) ? indices.length * 2 : 0);
    }
    
    public int write(byte[] data, int offset)
    {
        int startPos = offset;
        BinaryIO.writeShort(data, offset, (short)(this.location.y));
        offset += 2;
        BinaryIO.writeShort(data, offset, (short)(this.location.x));
        offset += 2;
        BinaryIO.writeShort(data, offset, (short)(this.data.length));
        offset += 2;
        BinaryIO.writeShort(data, offset, (short)(this.flags));
        offset += 2;
        
        if ((this.flags & (ImageFlags.flag2 | ImageFlags.flag1)) != 0)
        {
            // bounds must be set whenever a rectangle flag is on.
            BinaryIO.writeShortRectangle(data, offset, this.bounds);
            offset += 8;
        }
        
        System.arraycopy(this.data, 0, data, offset, this.data.length);
        
        // Only the text bytes are copied, so for an odd byte count the pad byte in data keeps its
        // old value.
        int skipCount = offset + BinaryIO.padToTwo(this.data.length);
        if (this.indices != null)
        {
            int index = 0;
            
            while (index < this.indices.length)
            {
                BinaryIO.writeShort(data, skipCount, (short)(this.indices[index]));
                index++;
                skipCount += 2;
            }
        }
        
        // Returns the offset just past the record, not its length as read does.
        return skipCount;
    }
}
