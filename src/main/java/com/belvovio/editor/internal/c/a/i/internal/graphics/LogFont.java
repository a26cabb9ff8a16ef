/*
 * Holds the fields of a logical font description and converts them to and from byte buffers in two
 * layouts. The full 92-byte form has 32-bit metrics and 32 two-byte name characters. The compact
 * 50-byte form has 16-bit metrics and a 32-byte name. Instances come from the default constructor,
 * a field-by-field copy or a java.awt.Font, and can be filled by readFrom or readCompactFrom. When
 * a compact name has a byte of 0x80 or more, it is kept as raw bytes in faceNameBytes, which
 * writeCompactTo copies back out. equals and hashCode cover every field, including both name
 * forms.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Font;
import java.util.Arrays;

public class LogFont
{
    /** LOGFONTW */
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
    /**
     * Both layouts reserve this many name slots: 64 bytes in the full form and 32 in the compact
     * form.
     */
    protected static final int FACE_NAME_LENGTH = 32;
    String faceName;
    /**
     * Raw bytes of the face name, kept when the compact form holds a name
     * that can't be decoded as ASCII characters.
     */
    byte[] faceNameBytes;

    public LogFont()
    {
    }

    /**
     * Copies every field, but the faceNameBytes array is shared by reference, so both objects see
     * the same bytes.
     */
    public LogFont(LogFont original)
    {
        this.height = original.height;
        this.width = original.width;
        this.escapement = original.escapement;
        this.orientation = original.orientation;
        this.weight = original.weight;
        this.italic = original.italic;
        this.underline = original.underline;
        this.strikeOut = original.strikeOut;
        this.charSet = original.charSet;
        this.outPrecision = original.outPrecision;
        this.clipPrecision = original.clipPrecision;
        this.quality = original.quality;
        this.pitchAndFamily = original.pitchAndFamily;
        this.faceName = original.faceName;
        this.faceNameBytes = original.faceNameBytes;
    }

    public LogFont(Font font)
    {
        // The size is stored negated. For example, a 12-point bold italic font gives height -12,
        // weight 700 and italic 1, and every other metric and flag starts at zero.
        this.height = -(int)font.getSize();
        this.width = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = (font.getStyle() & Font.BOLD) != 0 ? 700 : 0;
        this.italic = (byte)((font.getStyle() & Font.ITALIC) != 0 ? 1 : 0);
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
     * Reads the full layout of five 4-byte ints (20 bytes), eight flag bytes (28) and 32 two-byte
     * characters (92 in all), and returns the 92 bytes consumed.
     */
    int readFrom(byte[] buffer, int offset)
    {
        int start = offset;

        height = ByteUtil.readInt(buffer, offset);
        offset += 4;
        width = ByteUtil.readInt(buffer, offset);
        offset += 4;
        escapement = ByteUtil.readInt(buffer, offset);
        offset += 4;
        orientation = ByteUtil.readInt(buffer, offset);
        offset += 4;
        weight = ByteUtil.readInt(buffer, offset);
        offset += 4;
        italic = buffer[offset++];
        underline = buffer[offset++];
        strikeOut = buffer[offset++];
        charSet = buffer[offset++];
        outPrecision = buffer[offset++];
        clipPrecision = buffer[offset++];
        quality = buffer[offset++];
        pitchAndFamily = buffer[offset++];
        // All 32 characters are read even when the name ends early, so the offset always moves
        // past the whole field.
        char[] name = new char[FACE_NAME_LENGTH];
        for (int i = 0; i < name.length; i++)
        {
            name[i] = ByteUtil.readChar(buffer, offset);
            offset += 2;
        }
        int len;
        // Finds the first NUL. For example, "Arial" followed by zeros gives len 5, while a name
        // filling all 32 slots keeps all 32 characters.
        for (len = 0; len < FACE_NAME_LENGTH && name[len] != '\0'; len++);
        if (len < FACE_NAME_LENGTH)
        {
            char[] newName = new char[len];
            for (int i = 0; i < newName.length; i++)
                newName[i] = name[i];
            name = newName;
        }
        faceName = new String(name);
        return offset - start;
    }

    int getSize()
    {
        // 20 bytes of ints, 8 flag bytes and 64 bytes of name, matching what readFrom and writeTo
        // walk.
        return 92;
    }

    /**
     * Requires faceName to be non-null, and returns the offset just past the 92-byte structure.
     */
    int writeTo(byte[] buffer, int offset)
    {
        ByteUtil.writeInt(buffer, offset, height);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, width);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, escapement);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, orientation);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, weight);
        offset += 4;
        buffer[offset++] = italic;
        buffer[offset++] = underline;
        buffer[offset++] = strikeOut;
        buffer[offset++] = charSet;
        buffer[offset++] = outPrecision;
        buffer[offset++] = clipPrecision;
        buffer[offset++] = quality;
        buffer[offset++] = pitchAndFamily;
        // Names longer than 32 characters are cut to 32, and no terminating NUL is then written.
        int len = faceName.length() < FACE_NAME_LENGTH ? faceName.length() : FACE_NAME_LENGTH;
        for (int i = 0; i < len; i++)
        {
            ByteUtil.writeChar(buffer, offset, faceName.charAt(i));
            offset += 2;
        }
        if (len < FACE_NAME_LENGTH)
            Arrays.fill(buffer, offset, offset + (FACE_NAME_LENGTH - len) * 2, (byte)0);
        // Adds the padding length, so the result is the end of the field whether or not padding
        // was needed.
        return offset + (FACE_NAME_LENGTH - len) * 2;
    }

    /**
     * Reads compact form of the structure
     * @param buffer input buffer
     * @param offset offset of readable area
     * @return number of bytes read
     */
    public int readCompactFrom(byte[] buffer, int offset)
    {
        int start = offset;

        height = ByteUtil.readShort(buffer, offset);
        offset += 2;
        width = ByteUtil.readShort(buffer, offset);
        offset += 2;
        // One short is used for both escapement and orientation, and then four bytes are skipped,
        // so orientation always ends up equal to escapement.
        orientation = escapement = ByteUtil.readShort(buffer, offset);
        offset += 4;
        weight = ByteUtil.readShort(buffer, offset);
        offset += 2;
        italic = buffer[offset++];
        underline = buffer[offset++];
        strikeOut = buffer[offset++];
        charSet = buffer[offset++];
        outPrecision = buffer[offset++];
        clipPrecision = buffer[offset++];
        quality = buffer[offset++];
        pitchAndFamily = buffer[offset++];
        char[] name = new char[FACE_NAME_LENGTH];
        int nameStart = offset;

        boolean canDecode = true;

        for (int i = 0; i < FACE_NAME_LENGTH; ++i)
        {
            // Java bytes are signed, so any byte of 0x80 or more reads as negative and stops
            // decoding, and the name is then kept as raw bytes.
            if (buffer[offset] < 0)
            {
                canDecode = false;
                break;
            }

            // Each byte is widened to a char as is, and the loop stops after copying a zero byte,
            // leaving the offset just past it.
            name[i] = (char)buffer[offset++];
            if (name[i] == '\0') break;
        }
        if (canDecode)
        {
            int len;
            // Trims the same way readFrom does: the String ends at the first NUL or keeps all 32
            // characters.
            for (len = 0; len < FACE_NAME_LENGTH && name[len] != '\0'; len++) ;
            if (len < FACE_NAME_LENGTH)
            {
                char[] newName = new char[len];
                for (int i = 0; i < newName.length; i++)
                    newName[i] = name[i];
                name = newName;
            }
            faceName = new String(name);
        }
        else
        {
            int len;
            // Scans again from the start of the name field, stopping at a zero byte or after 32
            // bytes, so the raw copy includes the bytes checked before decoding stopped.
            for (len = 0; len < FACE_NAME_LENGTH && buffer[nameStart + len] != 0; len++);
            faceNameBytes = new byte[len];
            for (int i = 0; i < faceNameBytes.length; i++)
                faceNameBytes[i] = buffer[nameStart + i];
        }
        return offset - start;
    }

    /**
     * Returns size of the structure in compact form.
     * @return size of the structure in compact form.
     */
    public int getCompactSize()
    {
        // 10 bytes of shorts, 8 flag bytes and 32 bytes of name.
        return 50;
    }

    /**
     * Writes compact form of the structure
     * @param buffer output buffer
     * @param offset offset of writable area
     * @return offset of next writable byte (or end of writable area)
     */
    public int writeCompactTo(byte[] buffer, int offset)
    {
        // Each metric is narrowed to a short, so values outside the 16-bit range lose their upper
        // bits.
        ByteUtil.writeShort(buffer, offset, (short)height);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)width);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)escapement);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)orientation);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)weight);
        offset += 2;
        buffer[offset++] = italic;
        buffer[offset++] = underline;
        buffer[offset++] = strikeOut;
        buffer[offset++] = charSet;
        buffer[offset++] = outPrecision;
        buffer[offset++] = clipPrecision;
        buffer[offset++] = quality;
        buffer[offset++] = pitchAndFamily;

        int start = offset;
        // Raw name bytes take priority over faceName when both are set.
        if (faceNameBytes != null)
            System.arraycopy(faceNameBytes, 0, buffer, offset, faceNameBytes.length);
        else
        {
            int i = 0;
            int len = faceName.length();
            for (; i < len; i++)
                buffer[offset + i] = (byte)faceName.charAt(i);
            if (i < FACE_NAME_LENGTH)
                buffer[offset + i] = 0;
        }
        // Returns the end of the 32-byte name field, whatever the number of name bytes actually
        // written.
        return offset + FACE_NAME_LENGTH;
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares every metric and flag, then the face name by value with two nulls counting as
        // equal, then the raw name bytes one by one.
        if (o == null || !(o instanceof LogFont))
            return false;
        LogFont logFont = (LogFont)o;
        if (height != logFont.height ||
            width != logFont.width ||
            escapement != logFont.escapement ||
            orientation != logFont.orientation ||
            weight != logFont.weight ||
            italic != logFont.italic ||
            underline != logFont.underline ||
            strikeOut != logFont.strikeOut ||
            charSet != logFont.charSet ||
            outPrecision != logFont.outPrecision ||
            clipPrecision != logFont.clipPrecision ||
            quality != logFont.quality ||
            pitchAndFamily != logFont.pitchAndFamily)
            return false;
        if (faceName != logFont.faceName &&
            (faceName == null ||
            logFont.faceName == null ||
            !faceName.equals(logFont.faceName)))
            return false;
        // Two distinct arrays match only when their lengths and every byte agree, and null against
        // non-null never matches.
        if (faceNameBytes != logFont.faceNameBytes)
        {
            if (faceNameBytes == null ||
                logFont.faceNameBytes == null ||
                faceNameBytes.length != logFont.faceNameBytes.length)
                return false;
            for (int i = 0; i < faceNameBytes.length; i++)
                if (faceNameBytes[i] != logFont.faceNameBytes[i])
                    return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same fields that equals compares, so equal objects hash alike, and a null name
        // or null byte array adds nothing.
        int result = height;
        result = 11*result + width;
        result = 13*result + escapement;
        result = 17*result + orientation;
        result = 19*result + weight;
        result = 23*result + italic;
        result = 29*result + underline;
        result = 31*result + strikeOut;
        result = 39*result + charSet;
        result = 41*result + outPrecision;
        result = 43*result + clipPrecision;
        result = 53*result + quality;
        result = 11*result + pitchAndFamily;
        if (faceName != null)
            result = 11*result + faceName.hashCode();
        if (faceNameBytes != null)
            for (int i = 0; i < faceNameBytes.length; i++)
                result = 31*result + faceNameBytes[i];
        return result;
    }
}
