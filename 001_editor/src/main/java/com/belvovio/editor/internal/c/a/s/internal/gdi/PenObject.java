/*
 * Holds a pen definition read from WMF or EMF records and builds a Pen2 from it. The readers fill
 * style, width, color and, for extended pens, a hatch value or a DIB pattern; brushKind then
 * selects a solid, gradient, image or null result in createPen. penStyle packs three fields, the
 * low 4 bits for dash style, 0xF00 for end cap and 0xF000 for join, each mapped by its own helper.
 * getIndex returns 2, the pen code in GraphicsState.selectObject.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PenObject implements IndexedCursor
{
    private int handle;
    private int penStyle = 0;

    /**
     * Rechecks after each style change so that a null style disables drawing; brushKind is only
     * ever set to 0 here, never restored.
     */
    public final void setPenStyle(int value)
    {
        penStyle = value;
        applyNullPen();
    }
    private Color2 color = Color2.Black;

    public final void setColor(Color2 value)
    {
        color = value;
    }
    private float width = 1;

    /**
     * WMF order is style, width, one skipped 16-bit field, then color.
     */
    public final void readWmf(MetafileShortReader reader)
    {
        penStyle = reader.readShort();
        width = MathHelper.fixedToFloat(reader.readShort(), (short) 1);
        reader.readShort();
        color = reader.readColorRef();
        applyNullPen();
    }

    public final void readEmfPen(MetafileIntReader reader)
    {
        handle = reader.readInt();
        penStyle = reader.readInt();
        width = MathHelper.fixedToFloat(reader.readInt(), 1);
        reader.readInt();
        color = reader.readColorRef();
        applyNullPen();
    }
    private int extra = 0;

    /**
     * Reads the extended-pen fields in order, keeping the DIB offset and size for later. The color
     * is read only for brush styles 0 and 2; other styles skip that field.
     */
    public final void readEmfExtPen(MetafileIntReader reader)
    {
        handle = reader.readInt();
        reader.readInt();
        int dibOffset = reader.readInt();
        reader.readInt();
        int dibSize = reader.readInt();
        penStyle = (int) reader.readUnsignedInt();
        width = MathHelper.fixedToFloat(reader.readInt(), 1);
        int brushStyle = (int) reader.readUnsignedInt();
        if (brushStyle == 0 || brushStyle == 2)
        {
            color = reader.readColorRef();
        }
        else
        {
            reader.readInt();
        }
        extra = reader.readInt();
        // Any style with bit 2 set becomes a gradient pen; style 6 also has that bit (6 & 2 = 2)
        // and is switched to an image pen just below.
        if ((brushStyle & 2) == 2)
        {
            brushKind = 2;
        }
        // The style entry array is read only to move the reader past it.
        reader.readIntArray();
        if (brushStyle == 6)
        {
            brushKind = 3;
            reader.readInt();
            dibData = DibReader.read(reader, dibOffset, dibSize);
        }
        applyNullPen();
    }

    private int brushKind = 1;

    /**
     * Returns null for a null pen; endColor is used only by gradient pens. The helpers throw for
     * end cap or join bits outside their three known values, while dash values outside 0 to 4
     * leave the dash style as created. For example, style 0x1201 gives dash style 1, cap 0 and
     * dash cap 1.
     */
    public final Pen2 createPen(Color2 endColor)
    {
        Pen2 pen = null;
        switch (brushKind)
        {
            case 0:
                return pen;
            case 2:
                GradientBrush2 gradient = new GradientBrush2(extra, color, endColor);
                pen = new Pen2(gradient, width);
                break;
            case 3:
                ImageBrush image = new ImageBrush(dibData, 0);
                pen = new Pen2(image, width);
                break;
            default:
                pen = new Pen2(color, width);
                break;
        }
        applyPenStyle(pen, penStyle & 0x0F);
        applyEndCap(pen, penStyle & 0xF00);
        applyJoin(pen, penStyle & 0x0000F000);
        return pen;
    }

    private void applyNullPen()
    {
        int style = penStyle & 0x0F;
        if (style == 5) // null pen
        {
            brushKind = 0;
        }
    }

    private static void applyPenStyle(Pen2 pen, int value)
    {
        switch (value)
        {
            case 0:
                pen.setDashStyle(0); // solid
                break;
            case 1:
                pen.setDashStyle(1); // dash
                break;
            case 3:
                pen.setDashStyle(3); // dashDot
                break;
            case 4:
                pen.setDashStyle(4); // dashDotDot
                break;
            case 2:
                pen.setDashStyle(2); // dot
                break;
            default:
                break;
        }
    }

    /**
     * The start and end of a line share the same cap.
     */
    private static void applyEndCap(Pen2 pen, int value)
    {
        int cap = 0;
        switch (value)
        {
            case 0:
                cap = 2;
                break;
            case 256:
                cap = 1;
                break;
            case 512:
                cap = 0;
                break;
            default:
                throw new InvalidOperationException("Unknown pen end cap style.");
        }
        pen.setStartCap(cap);
        pen.setEndCap(cap);
    }

    /**
     * Join bits are mapped onto the pen's dash cap.
     */
    private static void applyJoin(Pen2 pen, int value)
    {
        switch (value)
        {
            case 0:
                pen.setDashCap(2);
                break;
            case 4096:
                pen.setDashCap(1);
                break;
            case 8192:
                pen.setDashCap(0);
                break;
            default:
                throw new InvalidOperationException("Unknown pen join style.");
        }
    }

    @Override
    public final int getIndex()
    {
        return 2;
    }

    @Override
    public final int getLimit()
    {
        return handle;
    }

    @Override
    public final void setIndex(int value)
    {
        handle = value;
    }

    public PenObject()
    {

    }

    private byte[] dibData;
}
