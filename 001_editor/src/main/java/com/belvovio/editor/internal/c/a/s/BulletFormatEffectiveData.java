/*
 * Holds a bullet's effective formatting as a snapshot. copyFrom reads every value from another
 * bullet format and stores it here, and the getters hand the stored values back.
 */
package com.belvovio.editor.internal.c.a.s;

public class BulletFormatEffectiveData implements IBulletFormatEffectiveData {
    byte type;

    short charCode;

    private FontData font;

    float height;

    // Color
    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ buffer =
            new com.belvovio.editor.internal.c.a.s.internal.ey.byte_();

    short numberedStartWith;

    byte numberedStyle;

    Picture picture;

    byte flagA;

    byte flagB;

    private ParagraphFormatEffectiveData paragraphFormat;

    @Override
    public final byte getType() {
        return type;
    }

    @Override
    public final char getChar() {
        return (char) charCode;
    }

    @Override
    public final IFontData getFont() {
        return font;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final short getNumberedBulletStartWith() {
        return numberedStartWith;
    }

    @Override
    public final byte getNumberedBulletStyle() {
        return numberedStyle;
    }

    final Picture getPicture() {
        return picture;
    }

    final boolean isFlagB() {
        return flagB == 1;
    }

    final boolean isFlagA() {
        return flagA == 1;
    }

    /**
     * Only the paragraph format is set here; the other fields keep Java defaults (0, null) until
     * copyFrom runs.
     */
    BulletFormatEffectiveData(ParagraphFormatEffectiveData paragraphFormat) {
        this.paragraphFormat = paragraphFormat;
    }

    final void copyFrom(IBulletFormatEffectiveData bld) {
        type = bld.getType();
        charCode = (short) bld.getChar();
        // The casts here and on the next line throw ClassCastException unless bld is a ci and its
        // font a FontData.
        font = (FontData) bld.getFont();
        height = bld.getHeight();
        ((ci) bld).do__8().do__13(buffer);
        numberedStartWith = bld.getNumberedBulletStartWith();
        numberedStyle = bld.getNumberedBulletStyle();

        // The flags and picture come from the concrete source type; if neither check passes, they
        // keep their earlier values.
        if (com.belvovio.editor.internal.c.a.s.internal.k1.for_.if__4(bld, BulletFormatEffectiveData.class)) {
            flagA = ((BulletFormatEffectiveData) bld).isFlagA() ? (byte) 1 : (byte) 0;
            flagB = ((BulletFormatEffectiveData) bld).isFlagB() ? (byte) 1 : (byte) 0;
            // A copy from the same class gets this object as the picture's first argument, while
            // the other branch passes null.
            picture = new Picture(this, ((BulletFormatEffectiveData) bld).getPicture());
        } else if (com.belvovio.editor.internal.c.a.s.internal.k1.for_.if__4(bld, ci.class)) {
            flagA = ((ci) bld).int__4() ? (byte) 1 : (byte) 0;
            flagB = ((ci) bld).for__3() ? (byte) 1 : (byte) 0;
            picture = new Picture(null, ((ci) bld).if__5());
        }
    }
}
