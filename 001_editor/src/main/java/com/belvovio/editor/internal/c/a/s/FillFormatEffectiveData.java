/*
 * Keeps a snapshot of effective fill. The constructor sets fillType to -1 and creates fresh
 * gradient, pattern and picture sub-formats. copyFrom copies the fill type and rotate flag, then
 * copies only the sub-format that matches the type. equals compares fill type first and then only
 * the data for that type.
 */
package com.belvovio.editor.internal.c.a.s;

public class FillFormatEffectiveData implements IFillFormatEffectiveData {
    byte fillType;

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ buffer;

    GradientFormatEffectiveData gradientFormat;

    PatternFormatEffectiveData patternFormat;

    PictureFillFormatEffectiveData pictureFillFormat;

    boolean rotateWithShape;

    /**
     * -1 matches no case in copyFrom or equals, so a fill that was never copied compares equal to
     * any other fill with type -1.
     */
    FillFormatEffectiveData() {
        fillType = (byte) -1;
        buffer = new com.belvovio.editor.internal.c.a.s.internal.ey.byte_();
        initialize();
    }

    private void initialize() {
        gradientFormat = new GradientFormatEffectiveData();
        pictureFillFormat = new PictureFillFormatEffectiveData();
        patternFormat = new PatternFormatEffectiveData();
        rotateWithShape = false;
    }

    final void copyFrom(IFillFormatEffectiveData ff) {
        rotateWithShape = ff.getRotateWithShape();
        // Sub-formats for the other types are left untouched, so they may still hold data from an
        // earlier copy; a type outside 1 to 4 copies only the type and flag.
        fillType = ff.getFillType();
        // 1: solid, 2: gradient, 3: pattern, 4: picture
        switch (fillType) {
            case 1:
                // Solid fill replaces the buffer object with the one goto__2 returns, whereas the
                // other cases copy into sub-formats this object already holds.
                buffer = ((lx) ff).goto__2();
                break;
            case 2:
                gradientFormat.copyFrom(ff.getGradientFormat());
                break;
            case 3:
                patternFormat.do__4(ff.getPatternFormat());
                break;
            case 4:
                pictureFillFormat.do__4(ff.getPictureFillFormat());
                break;
        }
    }

    @Override
    public final byte getFillType() {
        return fillType;
    }

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ getBuffer() {
        return buffer;
    }

    @Override
    public final IGradientFormatEffectiveData getGradientFormat() {
        return gradientFormat;
    }

    @Override
    public final IPatternFormatEffectiveData getPatternFormat() {
        return patternFormat;
    }


    @Override
    public final IPictureFillFormatEffectiveData getPictureFillFormat() {
        return pictureFillFormat;
    }

    @Override
    public final boolean getRotateWithShape() {
        return rotateWithShape;
    }

    @Override
    public boolean equals(Object obj) {
        FillFormatEffectiveData ff =
                com.belvovio.editor.internal.c.a.s.internal.k1.for_.do__4(obj, FillFormatEffectiveData.class);
        // When for_.do__4 returns null for obj, the result falls back to Object.equals.
        if (ff == null) {
            return super.equals(obj);
        }

        if (fillType != ff.fillType) {
            return false;
        }

        switch (fillType) {
            case 1:
                // Solid fills ignore rotateWithShape, while the gradient, pattern and picture
                // cases also require it to match.
                return buffer.equals(ff.buffer.ci());
            case 2:
                return gradientFormat.equals(ff.gradientFormat) && rotateWithShape == ff.rotateWithShape;
            case 3:
                return patternFormat.equals(ff.patternFormat) && rotateWithShape == ff.rotateWithShape;
            case 4:
                return pictureFillFormat.equals(ff.pictureFillFormat) && rotateWithShape == ff.rotateWithShape;
            default:
                return true;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects hashing alike, whatever fields equals looks at.
        return 23454;
    }
}
