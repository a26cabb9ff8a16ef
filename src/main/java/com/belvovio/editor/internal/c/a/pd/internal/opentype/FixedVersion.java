/*
 * Holds a version as integer major and minor parts and converts it to four bytes, to text and to a
 * float. toBytes builds the bytes on first use and caches them. Either setter clears that cache,
 * while parseBytes sets both parts from a given array and keeps that array as the cache. toString,
 * toFloat and the byte builder all work from the hex text of the parts, and clone copies the cache
 * so two objects never share it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FixedVersion implements Cloneable {
    private int major;

    public int getMajor() {
        return this.major;
    }

    public void setMajor(int value) {
        this.major = value;
        this.packedBytes = null;
    }

    private int minor;

    public int getMinor() {
        return this.minor;
    }

    public void setMinor(int value) {
        this.minor = value;
        this.packedBytes = null;
    }

    private byte[] packedBytes;

    public byte[] toBytes() {
        if (this.packedBytes == null) {
            computeBytes();
        }
        return this.packedBytes;
    }

    /**
     * Keeps the given array as the cache without copying it. The array needs at least four
     * big-endian bytes, so 00 01 50 00 gives major 1 and minor 0x5000.
     */
    void parseBytes(byte[] value) {
        this.packedBytes = value;

        major = ((0xFF & this.packedBytes[0]) << 8) + (0xFF & this.packedBytes[1]);
        minor = ((0xFF & this.packedBytes[2]) << 8) + (0xFF & this.packedBytes[3]);
    }

    public FixedVersion() {
        this.packedBytes = null;
    }

    public FixedVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        // Minor is shown as hex with trailing zeros trimmed, so major 1 and minor 0x5000 give 1.5.
        if (minor == 0) {
            return Int32Helper.toText(major, "X") + ".0";
        } else {
            return Int32Helper.toText(major, "X") + "."
                    + StringUtil.trimEnd(Int32Helper.toText(minor, "X"), new char[]{'0'});
        }
    }

    float toFloat() {
        // Minor 0 and, for majors 0 and 2, minor 0x5000 return fixed results; every other case
        // adds decodeFraction of the minor to the major.
        switch (major) {
            case 0:
                switch (minor) {
                    case 0:
                        return 0;
                    case 0x5000:
                        return 0.5f;
                    default:
                        return decodeFraction(minor);
                }
            case 1:
                if (minor == 0) {
                    return 1;
                } else {
                    return 1 + decodeFraction(minor);
                }
            case 2:
                switch (minor) {
                    case 0:
                        return 2;
                    case 0x5000:
                        return 2.5f;
                    default:
                        return 2 + decodeFraction(minor);
                }
            case 3:
                if (minor == 0) {
                    return 3;
                } else {
                    return 3 + decodeFraction(minor);
                }
            default:
                if (minor == 0) {
                    return Convert2.toInt32(Int32Helper.toText(major, "X"), 16);
                } else {
                    return Convert2.toInt32(Int32Helper.toText(major, "X"), 16)
                            + decodeFraction(minor);
                }
        }
    }

    @Override
    public Object clone() {
        FixedVersion other = new FixedVersion(this.major, this.minor);
        if (this.packedBytes != null)
            other.packedBytes = this.packedBytes.clone();
        return other;
    }

    private void computeBytes() {
        this.packedBytes = new byte[4];

        // Major is left-padded to four hex digits and minor is right-padded, so major 1 and minor
        // 0x5 give 0001 and 5000.
        String major_hex = Int32Helper.toText(major, "X");
        if (major_hex.length() < 4) {
            String padding = StringUtil.repeat('0', 4 - major_hex.length());
            major_hex = padding + major_hex;
        }
        String minor_hex = Int32Helper.toText(minor, "X");
        String[] minor_hex_box = new String[] { minor_hex };
        padHexSegments(minor_hex_box);
        minor_hex = minor_hex_box[0];

        String str = major_hex + minor_hex;

        byte high = 0;

        int j = 0;
        for (int i = 0; i < str.length(); i++) {
            // Each character minus '0' is one nibble. An even position holds the high half and the
            // next odd one completes the byte, so 00015000 becomes 00 01 50 00.
            byte hex = (byte) (str.charAt(i) - '0');

            if (i % 2 == 0) {
                high = hex;
            } else {
                this.packedBytes[j] = (byte) ((0xFF & (high << 4)) | hex);
                j++;
            }
        }
    }

    /**
     * Takes a one-element array so the padded text can be handed back to the caller.
     */
    private void padHexSegments(String[] str) {
        if (str[0].length() < 4) {
            String padding = StringUtil.repeat('0', 4 - str[0].length());
            str[0] += padding;
        }
    }

    /**
     * Parses the hex text back to its value and divides by ten to the power of its digit count:
     * 0x1000 gives 4096 / 10000 = 0.4096.
     */
    private float decodeFraction(int value) {
        String str = Int32Helper.toText(value, "X");
        double fraction = Math.pow(10, str.length());
        return (float) (Convert2.toInt32(str, 16) / fraction);
    }
}
