/*
 * Holds the fields of a logical font description and fills them from a Font or from one of two
 * binary layouts. readUtf16 reads 32-bit metrics and a UTF-16 face name. readAdaptive reads 16-bit
 * metrics and a one-byte-per-character face name, and keeps the raw bytes when a byte has its high
 * bit set. TextFont reads these package-private fields directly, and equals and hashCode work on
 * every field so that descriptions can be matched by value.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.codec3.ByteUtils;

import java.awt.Font;

public class LogFont {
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

    public LogFont() {
    }

    public LogFont(Font font) {
        // A negative height carries the point size directly, and TextFont uses its magnitude
        // without the 1.2 divisor that it applies to positive heights. Weight is 700 for bold
        // fonts and 0 otherwise, so non-bold fonts get no weight attribute in TextFont.
        this.height = -font.getSize();
        this.width = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = (font.getStyle() & Font.BOLD) != 0 ? 700 : 0;
        this.italic = (font.getStyle() & Font.ITALIC) != 0 ? (byte) 1 : (byte) 0;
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
     * Layout: five 4-byte integers, eight single bytes, then 32 two-byte characters, so this
     * method always consumes and returns 92 bytes.
     */
    int readUtf16(byte[] data, int offset) {
        int pos = offset;
        this.height = ByteUtils.readInt(data, pos);
        pos += 4;

        this.width = ByteUtils.readInt(data, pos);
        pos += 4;

        this.escapement = ByteUtils.readInt(data, pos);
        pos += 4;

        this.orientation = ByteUtils.readInt(data, pos);
        pos += 4;

        this.weight = ByteUtils.readInt(data, pos);
        pos += 4;

        this.italic = data[pos++];
        this.underline = data[pos++];
        this.strikeOut = data[pos++];
        this.charSet = data[pos++];
        this.outPrecision = data[pos++];
        this.clipPrecision = data[pos++];
        this.quality = data[pos++];
        this.pitchAndFamily = data[pos++];

        char[] name = new char[32];
        for (int i = 0; i < name.length; i++) {
            name[i] = ByteUtils.readChar(data, pos);
            pos += 2;
        }

        // The name ends at the first NUL; a name that fills all 32 characters is kept whole.
        int len;
        for (len = 0; len < name.length; len++) {
            if (name[len] == '\0')
                break;
        }

        if (len < name.length) {
            char[] newArray = new char[len];
            for (int i = 0; i < len; i++) {
                newArray[i] = name[i];
            }
            name = newArray;
        }

        this.faceName = new String(name);
        return pos - offset;
    }

    /**
     * Layout: 16-bit height, width, escapement and weight, then eight single bytes, then up to 32
     * one-byte name characters.
     */
    public int readAdaptive(byte[] data, int offset) {
        int pos = offset;
        this.height = ByteUtils.readShort(data, pos);
        pos += 2;

        this.width = ByteUtils.readShort(data, pos);
        pos += 2;

        // One value serves as both escapement and orientation, and the 2 bytes after it are
        // skipped, so the header before the name is 18 bytes.
        this.escapement = this.orientation = ByteUtils.readShort(data, pos);
        pos += 4;

        this.weight = ByteUtils.readShort(data, pos);
        pos += 2;

        this.italic = data[pos++];
        this.underline = data[pos++];
        this.strikeOut = data[pos++];
        this.charSet = data[pos++];
        this.outPrecision = data[pos++];
        this.clipPrecision = data[pos++];
        this.quality = data[pos++];
        this.pitchAndFamily = data[pos++];

        int facenameOffset = pos;
        char[] name = new char[32];
        for (int i = 0; i < name.length; i++) {
            // A byte with its high bit set reads as negative in Java. In that case the name is not
            // decoded here, and the raw bytes are kept for TextFont to decode.
            if (data[pos] < 0) {
                name = null;
                break;
            } else {
                name[i] = (char) data[pos++];
                if (name[i] == '\0')
                    break;
            }
        }

        if (name != null) {
            int len;
            for (len = 0; len < name.length; len++) {
                if (name[len] == '\0')
                    break;
            }

            // resize array
            if (len < name.length) {
                char[] newArray = new char[len];
                for (int i = 0; i < len; i++) {
                    newArray[i] = name[i];
                }
                name = newArray;
            }

            this.faceName = new String(name);
        } else {
            // On the raw path the bytes are read from the start of the name up to the first zero,
            // within 32 bytes. faceName is not set here, so on a new instance it stays null, which
            // makes TextFont decode faceNameBytes.
            int len;
            for (len = 0; len < 32; len++) {
                if (data[facenameOffset + len] == 0)
                    break;
            }

            this.faceNameBytes = new byte[len];
            for (int i = 0; i < this.faceNameBytes.length; i++) {
                this.faceNameBytes[i] = data[facenameOffset + i];
            }
        }

        // Counts the 18 header bytes plus the name bytes read, including a terminating NUL, so
        // "Arial" followed by NUL returns 24. On the raw path the count stops before the first
        // high-bit byte.
        return pos - offset;
    }

    /**
     * Face names are compared by content, with null matching only null, and faceNameBytes are
     * compared element by element.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof LogFont))
            return false;

        LogFont other = (LogFont) obj;
        if (this.height != other.height) return false;
        if (this.width != other.width) return false;
        if (this.escapement != other.escapement) return false;
        if (this.orientation != other.orientation) return false;
        if (this.weight != other.weight) return false;

        if (this.italic != other.italic) return false;
        if (this.underline != other.underline) return false;
        if (this.strikeOut != other.strikeOut) return false;
        if (this.charSet != other.charSet) return false;
        if (this.outPrecision != other.outPrecision) return false;
        if (this.clipPrecision != other.clipPrecision) return false;
        if (this.quality != other.quality) return false;
        if (this.pitchAndFamily != other.pitchAndFamily) return false;
        if (this.faceName != other.faceName) {
            if (this.faceName == null || other.faceName == null || !this.faceName.equals(other.faceName)) {
                return false;
            }
        }
        if (this.faceNameBytes != other.faceNameBytes) {
            if (this.faceNameBytes == null || other.faceNameBytes == null) {
                return false;
            } else if (this.faceNameBytes.length != other.faceNameBytes.length) {
                return false;
            } else {
                for (int i = 0; i < this.faceNameBytes.length; i++) {
                    if (this.faceNameBytes[i] != other.faceNameBytes[i])
                        return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes every field that equals compares, with the name and the raw bytes hashed by
        // content, so equal descriptions produce equal hashes.
        int hash = this.height;
        hash = 11 * hash + this.width;
        hash = 13 * hash + this.escapement;
        hash = 17 * hash + this.orientation;
        hash = 19 * hash + this.weight;
        hash = 23 * hash + this.italic;
        hash = 29 * hash + this.underline;
        hash = 31 * hash + this.strikeOut;
        hash = 39 * hash + this.charSet;
        hash = 41 * hash + this.outPrecision;
        hash = 43 * hash + this.clipPrecision;
        hash = 53 * hash + this.quality;
        hash = 11 * hash + this.pitchAndFamily;

        if (this.faceName != null)
            hash = 11 * hash + this.faceName.hashCode();

        if (this.faceNameBytes != null) {
            for (int i = 0; i < this.faceNameBytes.length; i++)
                hash = 31 * hash + this.faceNameBytes[i];
        }

        return hash;
    }
}
