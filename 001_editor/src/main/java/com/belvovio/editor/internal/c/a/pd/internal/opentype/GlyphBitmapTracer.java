/*
 * Turns a one-bit-per-pixel glyph bitmap into vector outlines. traceBitmap scans the packed bits
 * row by row and collects each horizontal run of set pixels in a reusable RunSpan. It passes every
 * finished run to addRunOutline, which appends a closed one-pixel-high rectangle to the segments
 * of the PageContent given at construction. All coordinates are multiplied by the shared scale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

class GlyphBitmapTracer {
    private PageContent font;
    private double scale;

    public GlyphBitmapTracer(PageContent font, double scale) {
        this.font = font;
        this.scale = scale;
    }

    public void traceBitmap(TrueTypeFont.HeadTable glyph) {
        RunSpan run = RunSpan.EMPTY.copy();

        for (int y = 0; y < glyph.getYMax(); y++) {
            for (int x = 0; x < glyph.getXMax(); x++) {
                // Pixels are packed row-major, with no row padding and the most significant bit
                // first; with getXMax() 16, pixel (10, 0) is bit 10, which is byte 1 under mask 1
                // << 5.
                int bitLocation = y * glyph.getXMax() + x;
                int byteLocation = (int) (bitLocation / 8.0);
                boolean isSet =
                        (glyph.getBitmap()[byteLocation] & 255
                                & 1 << 7 - (bitLocation - byteLocation * 8)) != 0;

                if (isSet) {
                    if (run.isEmpty()) {
                        run = new RunSpan(x, y);
                    } else {
                        run.length++;
                    }
                } else {
                    if (!run.isEmpty()) {
                        addRunOutline(glyph, run.copy());
                        // Resets the working run by copying the sentinel into it, so the shared
                        // EMPTY instance itself is left unchanged.
                        RunSpan.EMPTY.copyTo(run);
                    }
                }
            }

            // A run still open at the end of a row is flushed here, so a run never continues into
            // the next row.
            if (!run.isEmpty()) {
                addRunOutline(glyph, run.copy());
                RunSpan.EMPTY.copyTo(run);
            }
        }
    }

    private void addRunOutline(TrueTypeFont.HeadTable glyph, RunSpan run) {
        // length holds the run's last set column, not a count; with column 3, length 5,
        // getMacStyle() 0 and scale 2, the rectangle spans x 6 to 12, covering columns 3 to 5.
        double left   = (run.column + glyph.getMacStyle()) * this.scale;
        double right  = (run.length + glyph.getMacStyle()) * this.scale;
        // Works out to (getLowestRecPpem() - row) * scale; bottom lies one scaled pixel further.
        double top    = (double)(glyph.getYMax() - run.row - (glyph.getYMax() - glyph.getLowestRecPpem())) * this.scale;
        double bottom = (double)(top + 1.0 * this.scale);

        // Five points trace the rectangle and return to the starting corner.
        this.font.getElementList().getSegments().add(new PathPoint(left, top));
        this.font.getElementList().getSegments().add(new MutablePoint(left, bottom));
        this.font.getElementList().getSegments().add(new MutablePoint(right + 1.0 * this.scale, bottom));
        this.font.getElementList().getSegments().add(new MutablePoint(right + 1.0 * this.scale, top));
        this.font.getElementList().getSegments().add(new MutablePoint2(left, top));
    }

    private static class RunSpan extends GenericWrapper {
        public int column;
        public int length;
        public int row;

        /**
         * Sentinel with column and row -1; isEmpty compares against it.
         */
        public static RunSpan EMPTY = new RunSpan(-1, -1);

        public RunSpan() {
        }

        /**
         * length starts equal to column, and traceBitmap adds one for each further set pixel.
         */
        public RunSpan(int column, int row) {
            this.column = column;
            this.length = this.column;
            this.row = row;
        }

        public boolean isEmpty() {
            return this.column == EMPTY.column && this.row == EMPTY.row;
        }

        public void copyTo(RunSpan target) {
            target.column = this.column;
            target.length = this.length;
            target.row = this.row;
        }

        public RunSpan copy() {
            RunSpan target = new RunSpan();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean matches(RunSpan val) {
            return ((((val.column == this.column) && (val.length == this.length)) && (val.row == this.row)));
        }

        @Override
        public boolean equals(Object o) {
            assert o != null;
            if (ObjectHelper.referenceEquals(null, o)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, o)) {
                return true;
            }
            if (!(o instanceof RunSpan)) {
                return false;
            }
            return this.matches(((RunSpan) (o)));
        }

        public static boolean areEqual(RunSpan lhs, RunSpan rhs) {
            return lhs.equals(rhs);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((RunSpan) target);
        }
    }
}
