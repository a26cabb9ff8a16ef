/*
 * Holds the fields of a LOGFONT record and fills them either from an AWT Font or from record bytes
 * in a 32-bit or a 16-bit layout. readLogFont reads five ints, eight single bytes and a 32-char
 * UTF-16 face name, 92 bytes in all. readLogFontCompact reads 16-bit numbers and a
 * one-byte-per-char name, and keeps the name as raw bytes in faceNameBytes when a non-ASCII byte
 * appears; TextStyle later decodes those bytes with the charset. equals and hashCode cover every
 * field, including the name bytes.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Font;

/**
 * Class describing a LOGFONT structure
 */
@SuppressWarnings( { "WeakerAccess", "MismatchedReadAndWriteOfArray" })
public class LogFont
{
    int height, width;
    int escapement, orientation;
    int weight;
    byte italic, underline, strikeOut, charSet;
    byte outPrecision, clipPrecision, quality, pitchAndFamily;
    String faceName;
    byte[] faceNameBytes; // raw face name when it is not plain ASCII

    public LogFont()
    {
    }

    public LogFont(Font f)
    {
        // Stored negative so that TextStyle uses its magnitude as the point size instead of
        // dividing by 1.2; e.g. a 12-point font becomes -12 and maps back to 12.
        height = -f.getSize();
        width = 0;
        escapement = 0;
        orientation = 0;
        // Bold maps to 700 and anything else to 0, which TextStyle treats as adding no weight
        // attribute.
        weight = (f.getStyle() & Font.BOLD) != 0 ? 700 : 0;
        italic = (byte) ((f.getStyle() & Font.ITALIC) != 0 ? 1 : 0);
        underline = 0;
        strikeOut = 0;
        charSet = 0;
        outPrecision = 0;
        clipPrecision = 0;
        quality = 0;
        pitchAndFamily = 0;
        faceName = f.getFamily();
        faceNameBytes = null;
    }

    int readLogFont(byte[] data, int offset)
    {
        final int start = offset;
        height = BinaryReader2.readInt(data, offset);
        offset += 4;
        width = BinaryReader2.readInt(data, offset);
        offset += 4;
        escapement = BinaryReader2.readInt(data, offset);
        offset += 4;
        orientation = BinaryReader2.readInt(data, offset);
        offset += 4;
        weight = BinaryReader2.readInt(data, offset);
        offset += 4;
        italic = data[offset++];
        underline = data[offset++];
        strikeOut = data[offset++];
        charSet = data[offset++];
        outPrecision = data[offset++];
        clipPrecision = data[offset++];
        quality = data[offset++];
        pitchAndFamily = data[offset++];
        char[] chars = new char[32];
        for (int i = 0; i < 32; i++,offset+=2)
            chars[i] = BinaryReader2.readChar(data, offset);
        // Find first null char
        int j;
        // Trims at the first NUL; a name that fills all 32 chars without a NUL is kept whole.
        for (j = 0; j < 32 && chars[j] != 0; j++)
        {
        }
        if (j < 32)
        {
            char[] cleanChars = new char[j];
            for (int i = 0; i < j; i++) cleanChars[i] = chars[i];
            faceName = new String(cleanChars);
        }
        else
        {
            faceName = new String(chars);
        }

        return offset - start;
    }

    public int readLogFontCompact(byte[] data, int offset)
    {
        final int start = offset;
        height = BinaryReader2.readShort(data, offset);
        offset += 2;
        width = BinaryReader2.readShort(data, offset);
        offset += 2;
        // Only escapement is read, and orientation is given the same value; the 4-byte step passes
        // over both 16-bit fields, so the two always match and TextStyle computes a zero angle.
        orientation = escapement = BinaryReader2.readShort(data, offset);
        offset += 4;
        weight = BinaryReader2.readShort(data, offset);
        offset += 2;
        italic = data[offset++];
        underline = data[offset++];
        strikeOut = data[offset++];
        charSet = data[offset++];
        outPrecision = data[offset++];
        clipPrecision = data[offset++];
        quality = data[offset++];
        pitchAndFamily = data[offset++];
        char[] chars = new char[32];
        int saveoff = offset;
        int i;
        // Copies at most 32 bytes as chars and stops after the first NUL; a negative byte (0x80
        // and above) abandons the char copy. The offset advances only past bytes actually copied;
        // e.g. "Arial" plus its NUL moves it 6, so the method returns 18 + 6 = 24.
        for (i = 0; i < 32; i++)
        {
            // A byte outside ASCII means the name has to be kept as raw bytes
            if (data[offset] < 0)
            {
                chars = null;
                break;
            }
            chars[i] = (char) data[offset++];
            if (chars[i] == 0)
                break;
        }
        if (chars != null)
        {
            // Find first null byte
            int j;
            for (j = 0; j < 32 && chars[j] != 0; j++)
            {
            }
            if (j < 32)
            {
                char[] cleanChars = new char[j];
                for (i = 0; i < j; i++) cleanChars[i] = chars[i];
                faceName = new String(cleanChars);
            }
            else
                faceName = new String(chars);
        }
        else
        {
            // Find first null byte
            for (i = 0; i < 32 && data[saveoff + i] != 0; i++)
            {
            }
            faceNameBytes = new byte[i];
            for (i = 0; i < faceNameBytes.length; i++)
                faceNameBytes[i] = data[saveoff + i];
        }

        return offset - start;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof LogFont))
            return false;
        LogFont p = (LogFont) o;
        if (height != p.height)
            return false;
        if (width != p.width)
            return false;
        if (escapement != p.escapement)
            return false;
        if (orientation != p.orientation)
            return false;
        if (weight != p.weight)
            return false;
        if (italic != p.italic)
            return false;
        if (underline != p.underline)
            return false;
        if (strikeOut != p.strikeOut)
            return false;
        if (charSet != p.charSet)
            return false;
        if (outPrecision != p.outPrecision)
            return false;
        if (clipPrecision != p.clipPrecision)
            return false;
        if (quality != p.quality)
            return false;
        if (pitchAndFamily != p.pitchAndFamily)
            return false;
        // Check if either one is null rather than checking null equality
        if (faceName != p.faceName)
        {
            if (faceName == null || p.faceName == null)
                return false;
            if (!faceName.equals(p.faceName))
                return false;
        }
        // Name bytes are compared element by element, so two separately read records with the same
        // raw name are equal.
        if (faceNameBytes != p.faceNameBytes)
        {
            if (faceNameBytes == null || p.faceNameBytes == null)
                return false;
            if (faceNameBytes.length != p.faceNameBytes.length)
                return false;
            for (int i = 0; i < faceNameBytes.length; i++)
                if (faceNameBytes[i] != p.faceNameBytes[i])
                    return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Each field is folded in with its own multiplier, and int overflow simply wraps. The name
        // and the name bytes are added only when present, in line with how equals treats them.
        int hc = (((((((((((height * 11 + width) * 13 + escapement) * 17 + orientation) * 19 + weight) * 23 + italic) * 29 + underline) * 31 + strikeOut) * 39 + charSet)
                * 41 + outPrecision) * 43 + clipPrecision) * 53 + quality) * 11 + pitchAndFamily;
        if (faceName != null)
            hc = hc * 11 + faceName.hashCode();
        if (faceNameBytes != null)
        {
            for (int i = 0; i < faceNameBytes.length; i++)
                hc = hc * 31 + faceNameBytes[i];
        }
        return hc;
    }
}
