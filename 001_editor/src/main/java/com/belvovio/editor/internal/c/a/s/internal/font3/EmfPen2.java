/*
 * Holds the fields of a pen record and turns them into a drawing pen for a device context.
 * createPen reads the brush fields to choose a paint, then decodes the packed pen style in four
 * bit groups: the 0xf0000 type bits pick how the width is taken, the 0xf bits the dash style, the
 * 0xf00 bits the caps and the 0xf000 bits the join. The device context supplies the transform used
 * for width and dash scaling, the text and background colors, and the miter limit. Equality,
 * hashing and toString cover every stored field, the DIB pattern included.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.PenStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.styles.BrushStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfPen2 extends EmfObjectBase implements Cloneable
{
    /**
     * Packed bit field that createPen reads in groups: type 0xf0000, join 0xf000, cap 0xf00 and
     * dash style 0xf.
     */
    private long penStyle;

    private long width;

    private int brushStyle;

    private RgbQuad brush;

    private long brushHatch;

    /**
     * Declared count of user style entries; createPen uses at most this many, bounded by the
     * length of the pattern array.
     */
    private long numStyleEntities;

    private long[] patternData;

    private DibImage brushDibPattern;

    public long getPenStyle()
    {
        return penStyle;
    }

    public void setPenStyle(long value)
    {
        penStyle = value;
    }

    public final long getWidth()
    {
        return width;
    }

    public final void setWidth(long value)
    {
        width = value;
    }

    /**
     * Narrowing cast: only the low 32 bits of the stored width survive, so a width above
     * Integer.MAX_VALUE comes back negative.
     */
    public int getActualWidth()
    {
        return (int)getWidth();
    }

    /// <summary>
    /// Gets or sets the brush style.
    /// </summary>
    /// <value>
    /// The brush style.
    /// </value>
    public final int getBrushStyle()
    {
        return brushStyle;
    }

    public final void setBrushStyle(int value)
    {
        brushStyle = value;
    }

    /// <summary>
    /// Gets or sets the brush color.
    /// </summary>
    /// <value>
    /// The brush color.
    /// </value>
    public RgbQuad getBrush()
    {
        return brush;
    }

    public void setBrush(RgbQuad value)
    {
        brush = value;
    }

    public final long getBrushHatch()
    {
        return brushHatch;
    }

    public final void setBrushHatch(long value)
    {
        brushHatch = value;
    }

    public final long getNumStyleEntities()
    {
        return numStyleEntities;
    }

    public final void setNumStyleEntities(long value)
    {
        numStyleEntities = value;
    }

    public final long[] getPatternData()
    {
        return patternData;
    }

    /// <summary>
    /// only applies if style PS_USERSTYLE [7]
    /// </summary>
    public final void setPatternData(long[] value)
    {
        patternData = value;
    }

    public final DibImage getBrushDibPattern()
    {
        return brushDibPattern;
    }

    /// <summary>
    /// Returns a <see cref="System.String" /> that represents this instance.
    /// </summary>
    /// <returns>
    /// A <see cref="System.String" /> that represents this instance.
    /// </returns>
    @Override
    public String toString()
    {
        return StringHelper.format("PenStyle: {0}, Width: {1}, ActualWidth: {2}, BrushStyle: {3}, ColorRef: {4}, BrushHatch: {5}, NumStyleEntities: {6}, BrushDibPattern: {7}", EnumFormatter.format(PenStyle.class, getPenStyle()), getWidth(), getActualWidth(), EnumFormatter.format(BrushStyle.class, getBrushStyle()), getBrush(), getBrushHatch(), getNumStyleEntities(), getBrushDibPattern());
    }

    /**
     * Compares every stored field; the pattern array goes by content through
     * DrawingUtils.arraysEqual, and the brush and DIB pattern through ObjectHelper.areEqual.
     */
    protected final boolean contentEquals(EmfPen2 other)
    {
        return penStyle == other.penStyle && width == other.width && brushStyle == other.brushStyle && ObjectHelper.areEqual(brush, other.brush) && brushHatch == other.brushHatch && numStyleEntities == other.numStyleEntities && com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(patternData, other.patternData) && ObjectHelper.areEqual(getBrushDibPattern(), other.getBrushDibPattern());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // Objects whose ObjectHelper.getType results differ are never equal, whatever their fields
        // hold.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return contentEquals((EmfPen2)obj);
    }

    /// <summary>
    ///     Serves as a hash function for this type.
    /// </summary>
    /// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
    @Override
    public int hashCode()
    {
        int result = 0;
        result = (result * 397) ^ (int)penStyle;
        result = (result * 397) ^ (int)width;
        // Only the low 16 bits of the brush style reach the hash, so styles that differ above that
        // collide, while equals and hashCode stay consistent.
        result = (result * 397) ^ (brushStyle & 0xffff);
        result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
        result = (result * 397) ^ (int)brushHatch;
        result = (result * 397) ^ (int)numStyleEntities;
        result = (result * 397) ^ (patternData != null ? ArrayHelper2.wrap(patternData).hashCode() : 0);
        result = (result * 397) ^ (getBrushDibPattern() != null ? getBrushDibPattern().hashCode() : 0);
        return result;
    }

    /// <summary>
    /// Helper method that creates a pen based on this EmfPen data.
    /// </summary>
    public Pen2 createPen(DeviceContext deviceContext)
    {
        if (getPenStyle() == 5)
        {
            return null;
        }

        // The default paint is a solid fill in the brush color; brush styles that reach the
        // default branch (0, 4, and 7 and above) keep it.
        TransformablePaint paint = new BitmapSurface(getBrush().toArgbColor().copy());

        switch (getBrushStyle())
        {
            case 1:
                return null;
            case 2:
                // hatched brush: the hatch value selects a hatch pattern or a solid color source
                switch ((int)getBrushHatch())
                {
                    // Hatch values 1 to 5 pass straight through as the hatch index; any value not
                    // listed falls back to index 0 in the default branch.
                    case 1:
                        paint = createHatchBrush(1, deviceContext);
                        break;
                    case 2:
                        paint = createHatchBrush(2, deviceContext);
                        break;
                    case 3:
                        paint = createHatchBrush(3, deviceContext);
                        break;
                    case 4:
                        paint = createHatchBrush(4, deviceContext);
                        break;
                    case 5:
                        paint = createHatchBrush(5, deviceContext);
                        break;
                    // Values 6 and 7 fill solid with the brush color, 8 and 9 with the context's
                    // text color, and 10 and 11 with its background color; 7, 9 and 11 only add a
                    // debug trace.
                    case 6:
                        paint = new BitmapSurface(getBrush().toArgbColor().copy());
                        break;
                    case 7:
                        Debug2.write("EmfHatchStyle.HS_DITHEREDCLR");
                        paint = new BitmapSurface(getBrush().toArgbColor().copy());
                        break;
                    case 8:
                        paint = new BitmapSurface(deviceContext.getTextColor().copy());
                        break;
                    case 9:
                        Debug2.write("EmfHatchStyle.HS_DITHEREDTEXTCLR");
                        paint = new BitmapSurface(deviceContext.getTextColor().copy());
                        break;
                    case 10:
                        paint = new BitmapSurface(deviceContext.getBackgroundColor().copy());
                        break;
                    case 11:
                        Debug2.write("EmfHatchStyle.HS_DITHEREDTEXTCLR");
                        paint = new BitmapSurface(deviceContext.getBackgroundColor().copy());
                        break;
                    default:
                        paint = createHatchBrush(0, deviceContext);
                        break;
                }

                break;
            case 3:
                throw new NotImplementedException();
            case 5:
                throw new NotImplementedException();
            case 6:
                throw new NotImplementedException();
            default:
                break;
        }

        // pen type bits (0xf0000) decide how the width is taken
        Pen2 pen;
        switch ((int)((int)getPenStyle() & 0xf0000 & 0xffffffffL))
        {
            // Type 0: the width is the inverse of the average axis scale, so the stroke comes out
            // near one device unit. Example: scale elements 2 and 2 give 2 / (2 + 2) = 0.5.
            case 0:
            {
                Matrix2 matrix = deviceContext.computeMatrix();
                float scale =
                    (2.0f / (MathHelper.abs(matrix.getElements()[0]) + MathHelper.abs(matrix.getElements()[3])));
                pen = new Pen2(paint, scale);
                break;
            }
            // Type 0x10000: the stored width is taken as an unsigned 32-bit value and is not
            // rescaled.
            case 65536:
                pen = new Pen2(paint, getWidth() & 0xffffffffL);
                break;
            // Any other type bits build the pen with Pen2's one-argument constructor and its
            // default width.
            default:
                pen = new Pen2(paint);
                break;
        }

        // style bits (0xf) select the dash style
        switch ((int)((int)getPenStyle() & 0xf & 0xffffffffL))
        {
            case 0:
                pen.setDashStyle(0);
                break;
            case 1:
                pen.setDashStyle(1);
                break;
            case 2:
                pen.setDashStyle(2);
                break;
            case 3:
                pen.setDashStyle(3);
                break;
            case 4:
                pen.setDashStyle(4);
                break;
            // Style 6 draws solid, like style 0.
            case 6:
                pen.setDashStyle(0);
                break;
            // User style: dash style 5, with a pattern built from the style entries, each read as
            // an unsigned 32-bit length.
            case 7:
                pen.setDashStyle(5);
                long[] styleEntries = getPatternData();
                // Uses at most the declared count and never more than the array holds; a null
                // array gives an empty pattern. Example: a count of 4 with a 2-element array gives
                // 2 entries.
                int entryCount = styleEntries == null
                    ? 0
                    : (int)Math.min(getNumStyleEntities() & 0xffffffffL, (long)styleEntries.length);
                float[] usPattern = new float[entryCount];
                float factor = 1.0f;
                // For type 0x10000 pens, the lengths are scaled by a quarter of the summed axis
                // scales, and other types keep factor 1. Example: elements 2 and 2 give (2 + 2) /
                // 2 / 2 = 1, so entries 3 and 1 stay 3 and 1.
                if (((int)getPenStyle() & 0xf0000 & 0xffffffffL) == 65536L)
                {
                    Matrix2 matrix = deviceContext.computeMatrix();
                    factor = (MathHelper.abs(matrix.getElements()[0]) + MathHelper.abs(matrix.getElements()[3])) / 2.0f /
                    2.0f;
                }

                for (int i = 0; i < entryCount; i++)
                {
                    usPattern[i] = ((float)(styleEntries[i] & 0xffffffffL)) * factor;
                }

                pen.setDashPattern(usPattern);
                break;
            case 8:
                // Style 8 changes the dash style only for type-0 pens; other types keep the pen's
                // default dash style, as do styles 5 and 9 to 15.
                if (((int)getPenStyle() & 0xf0000 & 0xffffffffL) == 0L)
                {
                    pen.setDashStyle(2);
                }
                break;
            default:
                break;
        }

        // end cap bits (0xf00)
        switch ((int)((int)getPenStyle() & 0xf00 & 0xffffffffL))
        {
            // Cap bits 0 set all three caps to style 2, while 0x100 and 0x200 set only the end cap
            // and leave the start and dash caps at the pen's defaults.
            case 0:
                pen.setStartCap(2);
                pen.setEndCap(2);
                pen.setDashCap(2);
                break;
            case 256:
                pen.setEndCap(1);
                break;
            case 512:
                pen.setEndCap(0);
                break;
            default:
                break;
        }

        // join bits (0xf000)
        switch ((int)((int)getPenStyle() & 0xf000 & 0xffffffffL))
        {
            // Join bits 0, 0x1000 and 0x2000 map to join styles 2, 1 and 0; other values keep the
            // pen's default join.
            case 0:
                pen.setLineJoin(2);
                break;
            case 4096:
                pen.setLineJoin(1);
                break;
            case 8192:
                pen.setLineJoin(0);
                break;
            default:
                break;
        }

        // Whatever the style bits, the miter limit comes from the device context.
        pen.setMiterLimit(deviceContext.getMiterLimit());

        return pen;
    }

    /**
     * Builds a hatch paint with the brush color as the foreground and a copy of the context's
     * background color behind it; the brush must be non-null.
     */
    private SymbolPaint createHatchBrush(int hatchStyle, DeviceContext deviceContext)
    {
        return new SymbolPaint(hatchStyle, getBrush().toArgbColor().copy(), deviceContext.getBackgroundColor().copy());
    }
}
