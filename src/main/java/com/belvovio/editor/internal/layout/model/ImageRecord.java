/*
 * Element2 pairing a Holder image with an int imageIndex; both are stored as given, and PageRecord
 * refers to this record.
 */
package com.belvovio.editor.internal.layout.model;

public class ImageRecord extends Element2 {
    private Holder image;
    private int imageIndex;

    public final Holder getImage() {
        return image;
    }

    public final void setImage(Holder value) {
        image = value;
    }

    public final int getImageIndex() {
        return imageIndex;
    }

    public final void setImageIndex(int value) {
        imageIndex = value;
    }
}
