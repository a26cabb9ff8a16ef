/*
 * Caches one mutable box per character of a string, holding left, top, width and a space flag. The
 * array is rebuilt only when the text, font or font size passed to ensureCharBoxes changes.
 * Callers then fill and read boxes by character index. Indices past the end fall back to a shared
 * default box, are ignored, or count as non-blank, depending on the method. CharBox compares by
 * value and copies field by field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class CharBoxCache {
    private CharBox[] charBoxes;
    private String text;
    private DocumentHost font;
    private float fontSize;

    public void ensureCharBoxes(String text, DocumentHost font, float fontSize) {
        // Text and font are compared by reference, so an equal but distinct string still forces a
        // rebuild; size uses Float.compare, so NaN matches NaN but 0.0 and -0.0 differ.
        if ((this.text == null) || (!RuntimeTypes.referenceEquals(this.text, text)) || (this.font != font) || (Float.compare(this.fontSize, fontSize) != 0)) {
            this.text = text;
            this.font = font;
            this.fontSize = fontSize;

            // Every fresh box has zero coordinates and space false; earlier measurements are
            // discarded.
            CharBox[] cache = new CharBox[text.length()];
            for (int i = 0; i < text.length(); i++) {
                cache[i] = new CharBox();
            }
            this.setCharBoxes(cache);
        }
    }

    public synchronized CharBox[] getCharBoxes() {
        return this.charBoxes;
    }

    public synchronized void setCharBoxes(CharBox[] value) {
        this.charBoxes = value;
    }

    /**
     * An index past the end returns the shared default box, so writes to the result show up in
     * later out-of-range lookups; a negative index throws.
     */
    public CharBox getCharBox(int index) {
        if (index > this.charBoxes.length - 1) return CharBox.getDefault();
        return this.charBoxes[index];
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Copies the fields of dest into the cached box at sIndex, so dest is the source; an index
     * past the end is ignored.
     */
    void copyCharBox(int sIndex, CharBox dest) {
        if (sIndex > this.charBoxes.length - 1) return;
        dest.copyTo(this.charBoxes[sIndex]);
    }

    /**
     * Both ends are inclusive. For boxes [space, space, x]: 0..1 gives true, 0..2 gives false, and
     * 1..5 gives false because index 3 is past the end. sBeg greater than sEnd gives true.
     */
    boolean isRangeBlank(int sBeg, int sEnd) {
        for (int CharOffset = sBeg; CharOffset <= sEnd; CharOffset++) {
            if (CharOffset > this.charBoxes.length - 1) return false;
            if (!this.charBoxes[CharOffset].isSpace()) return false;
        }
        return true;
    }

    public static class CharBox extends GenericWrapper {
        private boolean space;
        private double left;
        private double top;
        private double width;
        static CharBox defaultBox = new CharBox();

        /**
         * Recreated lazily after resetDefault, so calls before and after a reset get different
         * instances.
         */
        public static CharBox getDefault() {
            if (defaultBox == null) defaultBox = new CharBox();
            return defaultBox;
        }

        public static void resetDefault() {
            defaultBox = null;
        }


        public void copyTo(CharBox dest) {
            dest.setLeft(this.getLeft());
            dest.setTop(this.getTop());
            dest.setWidth(this.getWidth());
            dest.setSpace(this.isSpace());
        }

        public CharBox copy() {
            CharBox charBoxCopy = new CharBox();
            this.copyTo(charBoxCopy);
            return charBoxCopy;
        }

        @Override
        public final Object clone() {
            return copy();
        }

        private boolean sameAs(CharBox other) {
            return (other.isSpace() == this.isSpace()) && (Double.compare(other.getLeft(), this.getLeft()) == 0) && (Double.compare(other.getTop(), this.getTop()) == 0) && (Double.compare(other.getWidth(), this.getWidth()) == 0);
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled a null argument raises AssertionError; otherwise the next
            // check returns false.
            assert (obj != null);
            if (RuntimeTypes.referenceEquals(null, obj)) return false;
            if (RuntimeTypes.referenceEquals(this, obj)) return true;
            if (!(obj instanceof CharBox)) return false;
            // Fields are compared with Double.compare, so NaN equals NaN and 0.0 differs from
            // -0.0.
            return this.sameAs((CharBox) obj);
        }

        public static boolean areEqual(CharBox a, CharBox b) {
            return a.equals(b);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public boolean isSpace() {
            return this.space;
        }

        public void setSpace(boolean space) {
            this.space = space;
        }

        public double getLeft() {
            return this.left;
        }

        public void setLeft(double left) {
            this.left = left;
        }

        public double getTop() {
            return this.top;
        }

        public void setTop(double top) {
            this.top = top;
        }

        public double getWidth() {
            return this.width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object value) {
            copyTo((CharBox) value);
        }
    }
}
