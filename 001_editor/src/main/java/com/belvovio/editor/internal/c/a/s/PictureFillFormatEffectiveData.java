/*
 * Holds a resolved picture fill: the picture, fill mode, dpi, foreground and background colours,
 * and tile offset, scale, alignment and flip. copyFrom reads the mode and dpi through the
 * interface, then reads the colours and tile settings from the source's concrete type, which is
 * either this class or zz. Finally it builds a new PictureEffectiveData from the source's picture.
 * equals compares each of these values exactly.
 */
package com.belvovio.editor.internal.c.a.s;

public class PictureFillFormatEffectiveData implements IPictureFillFormatEffectiveData {

    /**
     * Null until copyFrom runs; isEqualTo dereferences it, so a comparison needs copyFrom to have
     * run first.
     */
    PictureEffectiveData picture;

    @Override
    public final IPictureEffectiveData getPicture() {
        return picture;
    }

    aei foreColor = new aei();
    int pictureFillMode;
    aei backColor = new aei();
    /**
     * The tile defaults are zero offsets, unit scales, alignment 0 and flip 0, and they stay in
     * place when copyFrom's source is neither of the two handled types.
     */
    private double tileOffsetX = 0.0;
    private double tileOffsetY = 0.0;
    private float tileScaleX = 1f;
    private float tileScaleY = 1f;
    private int tileAlignment = 0;
    private byte tileFlip = 0;

    int dpi;

    @Override
    public final int getDpi() {
        return dpi;
    }

    @Override
    public final int getPictureFillMode() {
        return pictureFillMode;
    }

    PictureFillFormatEffectiveData() {
    }

    /**
     * The source's picture must be non-null, because the PictureEffectiveData constructor reads
     * from it. Example: a source of some third implementation copies only the mode, dpi and
     * picture, and leaves the colours and tile values as they were.
     */
    final void copyFrom(IPictureFillFormatEffectiveData source) {
        pictureFillMode = source.getPictureFillMode();
        dpi = source.getDpi();

        // A source of this class is read field by field, and a zz source supplies the same values
        // through its own accessors in the same order.
        if (com.belvovio.editor.internal.c.a.s.internal.k1.for_
                .if__4(source, PictureFillFormatEffectiveData.class)) {
            foreColor.do__4(((PictureFillFormatEffectiveData) source).foreColor);
            backColor.do__4(((PictureFillFormatEffectiveData) source).backColor);
            tileOffsetX = ((PictureFillFormatEffectiveData) source).tileOffsetX;
            tileOffsetY = ((PictureFillFormatEffectiveData) source).tileOffsetY;
            tileScaleX = ((PictureFillFormatEffectiveData) source).tileScaleX;
            tileScaleY = ((PictureFillFormatEffectiveData) source).tileScaleY;
            tileAlignment = ((PictureFillFormatEffectiveData) source).tileAlignment;
            tileFlip = ((PictureFillFormatEffectiveData) source).tileFlip;
        } else if (com.belvovio.editor.internal.c.a.s.internal.k1.for_
                .if__4(source, zz.class)) {
            foreColor.do__4(((zz) source).case__2());
            backColor.do__4(((zz) source).char__2());
            tileOffsetX = ((zz) source).else__2();
            tileOffsetY = ((zz) source).goto__2();
            tileScaleX = ((zz) source).long__2();
            tileScaleY = ((zz) source).this__2();
            tileAlignment = ((zz) source).void__2();
            tileFlip = ((zz) source).break__2();
        }

        // Built last, so if the picture copy fails, the values above have already been copied.
        picture = new PictureEffectiveData(source.getPicture());
    }

    final double getTileOffsetX() {
        return tileOffsetX;
    }

    final double getTileOffsetY() {
        return tileOffsetY;
    }

    final float getTileScaleX() {
        return tileScaleX;
    }

    final float getTileScaleY() {
        return tileScaleY;
    }

    final int getTileAlignment() {
        return tileAlignment;
    }

    final byte getTileFlip() {
        return tileFlip;
    }

    @Override
    public boolean equals(Object other) {
        PictureFillFormatEffectiveData otherCF =
                com.belvovio.editor.internal.c.a.s.internal.k1.for_.do__4(other, PictureFillFormatEffectiveData.class);

        if (otherCF == null) {
            return false;
        }

        return this.isEqualTo(otherCF);
    }

    /**
     * Checks the picture through PictureEffectiveData.isEqualTo, then colours through for__5, then
     * each scalar. The floating values compare with ==, so tile offsets of 0.1 and 0.1000001 make
     * two objects unequal.
     */
    final boolean isEqualTo(PictureFillFormatEffectiveData other) {
        if (other == null) {
            return false;
        }

        if (!(this.picture.isEqualTo(other.getPicture()))) {
            return false;
        }

        if (!(this.foreColor.for__5(other.foreColor))) {
            return false;
        }

        if (!(this.backColor.for__5(other.backColor))) {
            return false;
        }

        if (!(this.pictureFillMode == other.pictureFillMode)) {
            return false;
        }

        if (!(this.tileOffsetX == other.getTileOffsetX())) {
            return false;
        }

        if (!(this.tileOffsetY == other.getTileOffsetY())) {
            return false;
        }

        if (!(this.tileScaleX == other.getTileScaleX())) {
            return false;
        }

        if (!(this.tileScaleY == other.getTileScaleY())) {
            return false;
        }

        if (!(this.tileAlignment == other.getTileAlignment())) {
            return false;
        }

        if (!(this.tileFlip == other.getTileFlip())) {
            return false;
        }

        if (!(this.dpi == other.dpi)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 23454;
    }
}
