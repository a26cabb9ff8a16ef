/*
 * Value key for an RGB triple stored as shorts, equal only when all three channels match.
 * fromArray reads a triple from a flat array in which color i starts at index i * 3, so color 2
 * uses entries 6, 7 and 8.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

class ColorKey {
    short g;
    short r;
    short b;

    public ColorKey(short r, short g, short b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public ColorKey(int r, int g, int b) {
        this((short)r, (short)g, (short)b);
    }

    public static ColorKey fromArray(short[] colorData, int colorIndex) {
        int index = colorIndex * 3;
        return new ColorKey(colorData[index], colorData[index + 1], colorData[index + 2]);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ColorKey)) {
            return false;
        } else {
            ColorKey other = (ColorKey)obj;
            return other.g == this.g && other.r == this.r && other.b == this.b;
        }
    }

    public int hashCode() {
        // Red and green are ORed into the high half and blue supplies the low bits: r 1, g 2, b 3
        // gives 3 << 16 | 3 = 196611. Swapping red and green gives the same hash, while equals
        // still tells the two apart.
        return (this.g | this.r) << 16 | this.b;
    }
}
