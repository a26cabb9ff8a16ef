/*
 * Holds a font description as numeric fields plus a face name, and fills it by copying another
 * instance, from a java.awt.Font, or by parsing one of two binary layouts. The full layout has
 * five 4-byte integers, eight single bytes and 32 two-byte name characters; the compact one has
 * 2-byte shorts, the same eight bytes and 32 single-byte name characters. The compact reader can
 * keep a name with bytes of 0x80 and up as raw bytes in faceNameBytes, which the compact writer
 * copies back unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public class LogFont {
	/**
	 * Maximum face name length in characters; it fixes the name field at 64 bytes in the full
	 * layout and 32 bytes in the compact one.
	 */
	protected static final int FACE_NAME_SIZE = 32;
	
	public LogFont() {
	}

	
	/**
	 * Copies every field; faceNameBytes is assigned by reference, so both instances point at the
	 * same array.
	 */
	public LogFont(LogFont other)
    {
        this.height = other.height;
        this.width = other.width;
        this.escapement = other.escapement;
        this.orientation = other.orientation;
        this.weight = other.weight;
        this.italic = other.italic;
        this.underline = other.underline;
        this.strikeOut = other.strikeOut;
        this.charSet = other.charSet;
        this.outPrecision = other.outPrecision;
        this.clipPrecision = other.clipPrecision;
        this.quality = other.quality;
        this.pitchAndFamily = other.pitchAndFamily;
        this.faceName = other.faceName;
        this.faceNameBytes = other.faceNameBytes;
    }


    public LogFont(java.awt.Font font)
    {
        // Height is the negated point size, e.g. a 12-point font gives -12; a bold style maps to
        // weight 700, otherwise 0, and the remaining numeric fields are zeroed.
        this.height = -font.getSize();
        this.width = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = (font.getStyle() & java.awt.Font.BOLD) != 0 ? 700 : 0;
        this.italic = (byte)((font.getStyle() & java.awt.Font.ITALIC) != 0 ? 1 : 0);
        this.underline = 0;
        this.strikeOut = 0;
        this.charSet = 0;
        this.outPrecision = 0;
        this.clipPrecision = 0;
        this.quality = 0;
        this.pitchAndFamily = 0;
        this.faceName = font.getFamily();
        this.faceNameBytes = null;
    }


    /**
     * Parses the full layout starting at offset and returns the number of bytes consumed, always
     * 92 (20 + 8 + 64), whereas writeTo returns the end offset instead.
     */
    int readFrom(byte[] buffer, int offset)
    {
        int start = offset;
        this.height = BinaryIO.readInt(buffer, offset);
        offset += 4;
        this.width = BinaryIO.readInt(buffer, offset);
        offset += 4;
        this.escapement = BinaryIO.readInt(buffer, offset);
        offset += 4;
        this.orientation = BinaryIO.readInt(buffer, offset);
        offset += 4;
        this.weight = BinaryIO.readInt(buffer, offset);
        offset += 4;
        this.italic = buffer[offset++];
        this.underline = buffer[offset++];
        this.strikeOut = buffer[offset++];
        this.charSet = buffer[offset++];
        this.outPrecision = buffer[offset++];
        this.clipPrecision = buffer[offset++];
        this.quality = buffer[offset++];
        this.pitchAndFamily = buffer[offset++];
        char[] chars = new char[FACE_NAME_SIZE];
        for (int i = 0; i < FACE_NAME_SIZE; i++)
        {
            chars[i] = BinaryIO.readChar(buffer, offset);
            offset += 2;
        }

        // The name ends at the first zero character; e.g. "Arial" followed by zeros gives length
        // 5, while 32 non-zero characters keep the whole array.
        int length = 0;
        for (; length < FACE_NAME_SIZE; length++)
        {
            if (chars[length] == 0)
                break;
        }

        if (length < FACE_NAME_SIZE)
        {
            char[] trimmed = new char[length];
            for (int i = 0; i < length; i++)
                trimmed[i] = chars[i];

            chars = trimmed;
        }

        this.faceName = new String(chars);
        return offset - start;
    }


    /**
     * Byte size of the full layout: 20 for the integers, 8 for the byte fields and 64 for the
     * name, 92 in all.
     */
    int getSize()
    {
        return 5 * 4 + 8 + FACE_NAME_SIZE * 2;
    }


    /**
     * Writes the full layout at offset and returns the offset just past it, so successive records
     * can be chained; faceName must be non-null here.
     */
    int writeTo(byte[] buffer, int offset)
    {
        BinaryIO.writeInt(buffer, offset, this.height);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, this.width);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, this.escapement);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, this.orientation);
        offset += 4;
        BinaryIO.writeInt(buffer, offset, this.weight);
        offset += 4;
        buffer[offset++] = this.italic;
        buffer[offset++] = this.underline;
        buffer[offset++] = this.strikeOut;
        buffer[offset++] = this.charSet;
        buffer[offset++] = this.outPrecision;
        buffer[offset++] = this.clipPrecision;
        buffer[offset++] = this.quality;
        buffer[offset++] = this.pitchAndFamily;
        // Names longer than 32 characters are cut to 32 and shorter ones are zero-padded, so the
        // field is always 64 bytes; e.g. a 5-character name writes 10 bytes of text and 54 zero
        // bytes.
        int length = this.faceName.length() < FACE_NAME_SIZE ? this.faceName.length() : FACE_NAME_SIZE;
        for (int i = 0; i < length; i++)
        {
            BinaryIO.writeChar(buffer, offset, this.faceName.charAt(i));
            offset += 2;
        }
        if ((length < FACE_NAME_SIZE))
            java.util.Arrays.fill(buffer, offset, offset + (FACE_NAME_SIZE - length) * 2, (byte)0);
        offset += (FACE_NAME_SIZE - length) * 2;
        return offset;
    }


    /**
     * Parses the compact layout at offset and returns offset minus start; the name is taken as
     * text when its bytes are all non-negative, otherwise as raw bytes.
     */
    public int readCompact(byte[] buffer, int offset)
    {
        int start = offset;
        this.height = BinaryIO.readShort(buffer, offset);
        offset += 2;
        this.width = BinaryIO.readShort(buffer, offset);
        offset += 2;
        // The third short fills both orientation and escapement; the following offset += 4 steps
        // over it and over the fourth short, which is never read.
        this.orientation = BinaryIO.readShort(buffer, offset);
        this.escapement = this.orientation;
        offset += 4;
        this.weight = BinaryIO.readShort(buffer, offset);
        offset += 2;
        this.italic = buffer[offset++];
        this.underline = buffer[offset++];
        this.strikeOut = buffer[offset++];
        this.charSet = buffer[offset++];
        this.outPrecision = buffer[offset++];
        this.clipPrecision = buffer[offset++];
        this.quality = buffer[offset++];
        this.pitchAndFamily = buffer[offset++];
        char[] chars = new char[FACE_NAME_SIZE];
        int nameStart = offset;
        // Java bytes are signed, so any byte from 0x80 up reads as negative here; scanning stops
        // at the first zero byte, which is consumed, or after 32 characters.
        for (int i = 0; i < FACE_NAME_SIZE; i++)
        {
            // a byte outside ASCII means the name is kept as raw bytes
            if (buffer[offset] < 0)
            {
                chars = null;
                break;
            }

            chars[i] = (char)buffer[offset++];
            if (chars[i] == 0)
                break;
        }

        if (chars != null)
        {
            // Slots after the terminator were never written and stay zero, so the first zero marks
            // the end; e.g. the bytes of "Tahoma" then a 0 give length 6.
            int length = 0;
            for (; length < FACE_NAME_SIZE; length++)
            {
                if (chars[length] == 0)
                    break;
            }

            if (length < FACE_NAME_SIZE)
            {
                char[] trimmed = new char[length];
                for (int i = 0; i < length; i++)
                    trimmed[i] = chars[i];

                chars = trimmed;
            }

            this.faceName = new String(chars);
        }
        else
        {
            // The raw bytes from nameStart up to the first zero, at most 32 of them, are copied
            // into faceNameBytes, and faceName is not assigned on this path.
            int length = 0;
            for (; length < FACE_NAME_SIZE; length++)
            {
                if (buffer[nameStart + length] == 0)
                    break;
            }

            this.faceNameBytes = new byte[length];
            for (int i = 0; i < this.faceNameBytes.length; i++)
                this.faceNameBytes[i] = buffer[nameStart + i];

        }
        return offset - start;
    }


    /**
     * Byte size of the compact layout: 10 for the shorts, 8 for the byte fields and 32 for the
     * name, 50 in all.
     */
    public int getCompactSize()
    {
        return 5 * 2 + 8 + FACE_NAME_SIZE;
    }


    /**
     * Writes the compact layout and returns the offset just past the 32-byte name field; the
     * integer fields are cast to short, so only their low 16 bits are kept.
     */
    public int writeCompact(byte[] buffer, int offset)
    {
        BinaryIO.writeShort(buffer, offset, (short)this.height);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short)this.width);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short)this.escapement);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short)this.orientation);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short)this.weight);
        offset += 2;
        buffer[offset++] = this.italic;
        buffer[offset++] = this.underline;
        buffer[offset++] = this.strikeOut;
        buffer[offset++] = this.charSet;
        buffer[offset++] = this.outPrecision;
        buffer[offset++] = this.clipPrecision;
        buffer[offset++] = this.quality;
        buffer[offset++] = this.pitchAndFamily;
        int nameStart = offset;
        // Raw bytes from readCompact take priority over faceName, so a name read as bytes is
        // written back byte for byte.
        if (this.faceNameBytes != null)
        {
            System.arraycopy(this.faceNameBytes, 0, buffer, offset, this.faceNameBytes.length);
        }
        else
        {
            // Each character is cast to byte, keeping only its low 8 bits; a single zero follows a
            // name shorter than 32, and the rest of the field keeps whatever the buffer already
            // held.
            int length = this.faceName.length();
            int i = 0;
            for (; i < length; i++)
                buffer[offset + i] = (byte)this.faceName.charAt(i);

            if (i < FACE_NAME_SIZE)
                buffer[offset + i] = 0;
        }
        offset += FACE_NAME_SIZE;
        return offset;
    }



    @Override
    public boolean equals(Object obj)
    {
        // Compares every numeric field, then faceName by value and faceNameBytes element by
        // element; null on both sides counts as a match for either.
        if ((obj == null) || !((obj instanceof LogFont)))
            return false;
        LogFont other = (LogFont)obj;
        if (!(this.height == other.height &&
            this.width == other.width &&
            this.escapement == other.escapement &&
            this.orientation == other.orientation &&
            this.weight == other.weight &&
            this.italic == other.italic &&
            this.underline == other.underline &&
            this.strikeOut == other.strikeOut &&
            this.charSet == other.charSet &&
            this.outPrecision == other.outPrecision &&
            this.clipPrecision == other.clipPrecision &&
            this.quality == other.quality &&
            this.pitchAndFamily == other.pitchAndFamily))
            return false;
        if ((this.faceName != other.faceName) && 
            ((this.faceName == null) || (other.faceName == null) || !(this.faceName.equals(other.faceName))))
                return false;
        if (this.faceNameBytes != other.faceNameBytes)
        {
            if (this.faceNameBytes == null || other.faceNameBytes == null ||
                this.faceNameBytes.length != other.faceNameBytes.length)
                return false;
            for (int i = 0; i < this.faceNameBytes.length; i++)
            {
                if (this.faceNameBytes[i] != other.faceNameBytes[i])
                    return false;
            }
        }
        return true;
    }


    @Override
    public int hashCode()
    {
        // Mixes the same fields that equals compares, so equal fonts get equal hashes.
        int hash = this.height;
        hash = hash * 11 + this.width;
        hash = hash * 13 + this.escapement;
        hash = hash * 17 + this.orientation;
        hash = hash * 19 + this.weight;
        hash = hash * 23 + this.italic;
        hash = hash * 29 + this.underline;
        hash = hash * 31 + this.strikeOut;
        hash = hash * 39 + this.charSet;
        hash = hash * 41 + this.outPrecision;
        hash = hash * 43 + this.clipPrecision;
        hash = hash * 53 + this.quality;
        hash = hash * 11 + this.pitchAndFamily;
        if (this.faceName != null)
            hash = hash * 11 + this.faceName.hashCode();
        if (this.faceNameBytes != null)
        {
            for (int i = 0; i < this.faceNameBytes.length; i++)
            hash = hash * 31 + this.faceNameBytes[i];
        }
        return hash;
    }

    int height;
    int width;
    int escapement;
    int orientation;
    int weight;
    byte italic;
    byte underline;
    byte strikeOut;
    byte charSet;
    byte outPrecision;
    byte clipPrecision;
    byte quality;
    byte pitchAndFamily;
    String faceName;
    byte[] faceNameBytes;
}
