package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea;

import java.util.Arrays;

/**
 * The postage stamp (thumbnail) of a TGA extension area: its width and height (one unsigned byte
 * each) and its pixels, in the pixel format of the image.
 */
public class PostageStampImage {
    private final byte width;
    private final byte height;
    private final byte[] data;

    public PostageStampImage(byte width, byte height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public byte getWidth() {
        return this.width;
    }

    public byte getHeight() {
        return this.height;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * A copy whose pixel array is a copy too.
     */
    public PostageStampImage deepClone() {
        return new PostageStampImage(this.width, this.height, this.data == null ? null : this.data.clone());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostageStampImage)) {
            return false;
        }
        PostageStampImage other = (PostageStampImage) obj;
        return this.width == other.width && this.height == other.height && Arrays.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        int result = this.width;
        result = 397 * result ^ this.height;
        result = 397 * result ^ Arrays.hashCode(this.data);
        return result;
    }
}
