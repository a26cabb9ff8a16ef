/*
 * Holds one brush definition read from WMF or EMF records and turns it into a drawable Brush2. The
 * read methods fill the style, color, hatch or pattern bytes from a reader placed at the record
 * body, and createBrush then switches on the style and stores the brush it built. getIndex returns
 * 1, the code GraphicsState.selectObject treats as a brush, while getLimit and setIndex carry the
 * handle.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;

public class BrushObject implements IndexedCursor
{
    private int handle;
    private int brushStyle = 0;


    public final int getBrushStyle()
    {
        return brushStyle;
    }

    public final void setBrushStyle(int value)
    {
        brushStyle = value;
    }

    private Color2 color = Color2.White;


    public final void setColor(Color2 value)
    {
        color = value;
    }

    private Color2 hatchColor = Color2.Empty;

    public final void setHatchColor(Color2 value)
    {
        hatchColor = value;
    }
    private int hatch = 0;


    /**
     * WMF order is style, color, then hatch as 16-bit fields; the handle is not read here.
     */
    public final void readWmf(MetafileShortReader reader)
    {
        brushStyle = reader.readShort();
        color = reader.readColorRef();
        hatch = reader.readShort();
    }


    /**
     * Marks the brush as a DIB pattern (240) and reads a byte count equal to the stream's total
     * length, not the part left after the current position as readWmfDib does.
     */
    public final void readWmfRawData(MetafileShortReader reader)
    {
        brushStyle = 240;
        dataOffset = 0;
        long size = reader.getStream().getLength();
        patternData = reader.readByteArray((int)size);
    }


    public final void readWmfDib(MetafileShortReader reader)
    {
        brushStyle = 240;
        dataOffset = 0;
        int size = (int)(reader.getStream().getLength() - reader.getStream().getPosition());

        patternData = DibReader.read(reader, size);
    }


    public final void readEmf(MetafileIntReader reader)
    {
        handle = reader.readInt();
        brushStyle = (int)reader.readUnsignedInt();
        color = reader.readColorRef();
        hatch = reader.readInt();
    }

    /**
     * Steps back 8 bytes so that bitmapOffset is measured from that earlier point: entering at 108
     * gives a base of 100, and an offset of 40 seeks to 140 before the DIB is read. The unnamed
     * fields in between are skipped.
     */
    public final void readEmfDib(MetafileIntReader reader)
    {
        int position = (int)reader.getStream().getPosition() - 8;
        handle = reader.readInt();
        brushStyle = 240;
        dataOffset = 0;
        reader.readInt();
        int bitmapOffset = reader.readInt();
        int bitmapSize = reader.readInt();
        reader.readInt();
        int dibSize = reader.readInt();

        reader.getStream().setPosition(position + bitmapOffset);
        patternData = DibReader.read(reader, bitmapSize, dibSize);
    }

    private int dataOffset;

    private byte[] patternData;

    private Brush2 brushInstance;


    /**
     * Style 1 returns null without touching the stored brush; styles 0, 2 and 240 build a new one;
     * any other style returns whatever was built last, or null if nothing was. For patterns,
     * baseMatrix becomes the image brush transform.
     */
    public final Brush2 createBrush(Matrix2 baseMatrix)
    {
        switch (brushStyle)
        {
            case 1: // null
                return null;
            case 0: // solid
                brushInstance = new SolidBrush2(color);
                break;
            case 2: // hatched
                // hatchColor is set by GraphicsState.invalidateBrush according to the background
                // mode.
                brushInstance = new GradientBrush2(hatch, color, hatchColor);
                break;
            case 240: // Pattern brush stored as a DIB.
                ImageBrush imageBrush = new ImageBrush(patternData, dataOffset);
                imageBrush.setTransform(baseMatrix);
                brushInstance = imageBrush;
                break;
            default:
                break;
        }
        return brushInstance;
    }


    @Override
    public final int getIndex()
    {
        return 1;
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

}
