/*
 * Turns a packed one-bit bitmap into rectangles. traceBitmap scans each row left to right and
 * collects runs of set pixels in one mutable Segment. It hands each finished run to emitContour,
 * which appends a closed rectangle path to the owner's path state. A run closes at the first unset
 * pixel or at the end of its row, so no run spans two rows. Coordinates are shifted by the
 * bitmap's offsets and multiplied by the scale given at construction.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ContourTracer
{
    private GlyphOutline owner;
    private double scale;
        
    public ContourTracer(GlyphOutline owner, double scale)
    {
        this.owner = owner;
        this.scale = scale;
    }

    public final void traceBitmap(GlyphFontFile.ExtendedHeader bitmap)
    {
        // Starts from a copy, so resetting current in place never alters the shared EMPTY marker.
        Segment current = Segment.EMPTY.copy();
        for (int y = 0; y < bitmap.getHeight(); y++)
        {
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                // Pixels are packed eight per byte with no row padding, so the bit index is y
                // times width plus x; for width 10, pixel (3, 2) is bit 23.
                int offset = y * bitmap.getWidth() + x;
                int byteOffset = TypeHelper.toInt((offset / 8.0), 14);
                // Within a byte the most significant bit is the leftmost pixel, so the tested bit
                // is 7 minus the offset's remainder within its byte.
                boolean hasPixel = (TypeHelper.toInt(Byte.valueOf(bitmap.getData()[byteOffset]), 6) & (1 << (7 - (offset - byteOffset * 8)))) != 0;
                if (hasPixel)
                {
                    if (current.isEmpty())
                    {
                        // A new run starts with length equal to x; length then holds the run's
                        // last column, not a pixel count.
                        current = new Segment(x, y);
                    }
                    else
                    {
                        current.length++;
                    }
                }
                else if (!current.isEmpty())
                {
                    // Passes a copy because current is reset in place on the next line.
                    emitContour(bitmap, current.copy());
                    Segment.EMPTY.copyTo(current);
                }
            }

            // Closes a run that reaches the row's last column, so it never continues into the next
            // row.
            if (!current.isEmpty())
            {
                emitContour(bitmap, current.copy());
                Segment.EMPTY.copyTo(current);
            }
        }
    }

    private void emitContour(GlyphFontFile.ExtendedHeader bitmap, Segment segment)
    {
        // Example: scale 2, offsetX 1 and a run over columns 3 to 5 give left 8 and right 12, and
        // the right edge is then widened by one scaled pixel to 14.
        double left = (segment.x + bitmap.getOffsetX()) * scale;
        double right = (segment.length + bitmap.getOffsetX()) * scale;
        // Simplifies to (offsetY - y) * scale, so lower rows get smaller values; offsetY 10, y 4
        // and scale 2 give top 12.
        double top = (bitmap.getHeight() - segment.y - (bitmap.getHeight() - bitmap.getOffsetY())) * scale;
        // The five points go top-left, bottom-left, bottom-right, top-right and back to top-left,
        // closing the rectangle.
        owner.getPaths().getState().addTransform(new Point2D2(left, top));
        owner.getPaths().getState().addTransform(new PointD3(left, top + 1 * scale));
        owner.getPaths().getState().addTransform(new PointD3(right + 1 * scale, top + 1 * scale));
        owner.getPaths().getState().addTransform(new PointD3(right + 1 * scale, top));
        owner.getPaths().getState().addTransform(new Point2D3(left, top));
    }
    
    private static class Segment extends PropertyBase
    {
        /**
         * x and y both -1 form the no-run state that isEmpty checks; length is ignored there.
         */
        public static final Segment EMPTY = new Segment(-1, -1);
        public int x;
        public int length;
        public int y;
        
        public Segment(){
        }

        public Segment(int x, int y)
        {
            this.x = x;
            this.length = x;
            this.y = y;
        }

        public final boolean isEmpty()
        {
            return x == EMPTY.x && y == EMPTY.y;
        }

        public void copyTo(Segment target)
        {
            target.x = x;
            target.length = length;
            target.y = y;
        }

        /**
        * Returns a copy of this instance.
        */
        public Segment copy()
        {
            Segment target = new Segment();
            copyTo(target);
            return target;
        }
        
        /**
         * Returns a copy of this instance.
         */
        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean sameAs(Segment other)
        {
            return other.x == x && other.length == length && other.y == y;
        }

        /**
         * Two segments are equal when x, length and y all match; null is never equal.
         */
        @Override
        public boolean equals(Object o)
        {
            if (ObjectHelper.areSame(null, o))
            {
                return false;
            }
            if (ObjectHelper.areSame(this, o))
            {
                return true;
            }
            if (!(o instanceof Segment))
            {
                return false;
            }
            return this.sameAs((Segment)o);
        }
        
        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object target)
        {
            copyTo((Segment)target);
        }
    }
}
