/*
 * Reads and writes a text drawing record whose text and optional index table follow a 40-byte
 * header, at offsets stored relative to a base position. read fills location, flags, bounds and
 * the raw text bytes, adds the decoded text when its flag is set, and adds indices when the table
 * is present. size and write work from the stored text and indices. write encodes the text as
 * UTF-16LE when padding is requested and otherwise reuses the raw data bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.UnsupportedEncodingException;

public final class WideTextRecord extends DrawingRecord
{
    public int read(byte[] data, int offset, int length, boolean flag) throws ImageFormatException
    {
        int startPos = offset;
        this.location = BinaryIO.readPoint(data, offset);
        // Header layout: point 8 bytes, text length 4, text offset 4, flags 4, bounds 16, indices
        // offset 4, for 40 bytes in all.
        offset += 8;
        
        int textLength = BinaryIO.readInt(data, offset);
        offset += 4;
        int skipCount = BinaryIO.readInt(data, offset);
        offset += 4;
        this.flags = BinaryIO.readInt(data, offset);
        offset += 4;
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
        int indicesLength = BinaryIO.readInt(data, offset);
        offset += 4;
        // Text and index offsets are relative to the given base position
        int skipCount2 = length + skipCount;
        
        // With the flag set, the text takes two bytes per character; a base of 100 and a text
        // offset of 40 place it at data[140].
        if (flag)
        {
            try
            {
                this.data = copyBytes(data, skipCount2, textLength * 2);
                this.text = new String(data, skipCount2, textLength * 2, "UTF-16LE");
                skipCount2 += textLength * 2;
            }
            catch (UnsupportedEncodingException e)
            {
                char[] chars = new char[textLength];
                int index = 0;
                
                while (index < textLength)
                {
                    chars[index] = BinaryIO.readChar(data, skipCount2);
                    index++;
                    skipCount2 += 2;
                }
                
                this.text = new String(chars);
            }
        }
        else
        {
            this.data = copyBytes(data, skipCount2, textLength);
        }
        
        if (indicesLength > 0)
        {
            int totalLength = length + indicesLength;
            // Flag bit 0x2000 doubles the table, so 5 characters give 10 indices instead of 5.
            this.indices = new int[((this.flags & 0x2000) != 0) ? 2 * textLength : textLength];
            int index = 0;
            
            while (index < this.indices.length)
            {
                this.indices[index] = BinaryIO.readInt(data, totalLength);
                index++;
                totalLength += 4;
            }
            
            skipCount2 = totalLength;
        }
        
        // The count runs from the header start to skipCount2, which a present index table moves to
        // its end.
        return skipCount2 - startPos;
    }
    
    public int size(boolean flag, int length)
    {
        // With the flag set, the amount that padToTwo adds to length is added to the 40-byte
        // header.
        int skipCount = flag ? 40 + BinaryIO.padToTwo(length) - length : 40;
        if (this.indices != null)
        {
            return BinaryIO.padToFour(skipCount + this.text.length() * (flag ? 2 : 1)) + this.indices.length * 4;
        }
        return skipCount + this.text.length() * (flag ? 2 : 1);
    }
    
    public int write(byte[] buffer, int position, int length, boolean usePadding)
    {
        int startPos = position;
        BinaryIO.writePoint(buffer, position, this.location);
        position += 8;
        
        BinaryIO.writeInt(buffer, position, this.text.length());
        position += 4;
        
        // The text goes right after the 40-byte header, relative to the base length.
        int textOffset = 40 + length;
        byte[] textBytes = null;
        int skipCount2 = 0;
        if (usePadding)
        {
            try
            {
                textBytes = this.text.getBytes("UTF-16LE");
                textOffset = BinaryIO.padToTwo(textOffset);
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            textBytes = this.data;
        }
        
        if (this.indices != null)
        {
            skipCount2 = BinaryIO.padToFour(textOffset + textBytes.length);
        }
        
        BinaryIO.writeInt(buffer, position, textOffset);
        position += 4;
        
        BinaryIO.writeInt(buffer, position, this.flags);
        position += 4;
        
        BinaryIO.writeRectangle(buffer, position, this.bounds);
        position += 16;
        
        // An indices offset of zero means that no table follows, because read only builds a table
        // when this value is positive.
        BinaryIO.writeInt(buffer, position, skipCount2);
        position += 4;
        
        System.arraycopy(textBytes, 0, buffer, position, textBytes.length);
        int end = position + textBytes.length;
        
        if (skipCount2 > 0)
        {
            int indiceLength = 0;
            // The table offset is relative to the base, so it is turned back into a buffer
            // position.
            end = skipCount2 - length + startPos;
            
            while (indiceLength < this.indices.length)
            {
                BinaryIO.writeInt(buffer, end, this.indices[indiceLength]);
                indiceLength++;
                end += 4;
            }
        }
        return end;
    }
}
