/*
 * Holds a resolved picture: an optional link path, an image and an image transform collection, all
 * built in the constructor from another IPictureEffectiveData. Equality compares the image, then
 * the transform, then the link path.
 */
package com.belvovio.editor.internal.c.a.s;

public class PictureEffectiveData implements IPictureEffectiveData {

    String linkPathLong = null;

    @Override
    public final String getLinkPathLong() {
        return linkPathLong;
    }

    PPImage image;

    @Override
    public final IPPImage getImage() {
        return image;
    }

    private ImageTransformOCollectionEffectiveData imageTransform;

    @Override
    public final IImageTransformOCollectionEffectiveData getImageTransform() {
        return imageTransform;
    }

    /**
     * The source and its image must be non-null; a new PPImage is made from the source's binary
     * data, and a new transform collection is filled through do__4.
     */
    PictureEffectiveData(IPictureEffectiveData source) {
        linkPathLong = source.getLinkPathLong();
        image = new PPImage(source.getImage().getBinaryData());
        imageTransform = new ImageTransformOCollectionEffectiveData();
        imageTransform.do__4(source.getImageTransform());
    }

    @Override
    public boolean equals(Object other) {
        PictureEffectiveData otherCF = com.belvovio.editor.internal
                .c.a.s.internal.k1.for_
                .do__4(other, PictureEffectiveData.class);

        if (otherCF == null) {
            return false;
        }

        return this.isEqualTo(otherCF);
    }

    /**
     * Returns false on the first mismatch; the transform is compared with if__3 and the link path
     * with o.new__4, which receives both paths even when either is null.
     */
    final boolean isEqualTo(IPictureEffectiveData other) {
        if (other == null) {
            return false;
        }

        if (!(this.image.equals(other.getImage()))) {
            return false;
        }

        if (!(this.imageTransform
                .if__3(other.getImageTransform()))) {
            return false;
        }

        if (!(com.belvovio.editor.internal.c.a.s.ms.System.o
                .new__4(this.linkPathLong, other.getLinkPathLong()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 23454;
    }
}
