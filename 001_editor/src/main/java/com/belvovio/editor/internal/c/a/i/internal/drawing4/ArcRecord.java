/*
 * Holds one brush's settings and turns them into a drawing brush. One of the read methods fills
 * the style, colors, hatch style, id or pattern bytes from a metafile reader. Fields that a read
 * does not touch keep their defaults or earlier values. createBrush then builds a solid, hatched
 * or texture brush from whatever style was read. The entry reports itself as a BRUSH object with a
 * settable id, so a table of drawing objects can store it.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.bundled.graphics.core.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;

class ArcRecord implements DxfEntity {
    /**
     * Reads the 16-bit form: style, a color and the hatch style, and leaves the id unchanged.
     */
    void readHatch(MetafileReader input) {
        brushStyle = input.readInt16();
        foreColor = input.readRgbShort();
        hatchStyle = input.readInt16();
    }

    void readPatternBytes(MetafileReader input) {
        brushStyle = BRUSH_STYLE_PATTERN;
        patternOffset = 0;
        // The byte count asked for is the stream's full length, with patternOffset reset to zero.
        patternData = input.readBytes((int) input.getBaseStream().getLength());
    }

    void readPatternTiff(MetafileReader input) {
        brushStyle = BRUSH_STYLE_PATTERN;
        patternOffset = 0;
        // Passes the number of bytes left from the current position to the end of the stream to
        // the DIB reader.
        patternData = FormatDetector.readDib(input,
                (int) (input.getBaseStream().getLength() - input.getBaseStream().getPosition()));
    }

    /**
     * Reads the 32-bit form, with the id first, and reads the style as unsigned before narrowing
     * it to int.
     */
    void readHatchExtended(ExtendedMetafileReader input) {
        id = input.readInt32();
        brushStyle = (int) input.readUInt32();
        foreColor = input.readRgb();
        hatchStyle = input.readInt32();
    }

    void readPattern(ExtendedMetafileReader input) {
        // Start of the record, before its 8-byte header.
        long start = input.getBaseStream().getPosition() - 8L;

        id = input.readInt32();
        brushStyle = BRUSH_STYLE_PATTERN;
        patternOffset = 0;

        // The unnamed int32 fields are read only to step past them, so the later offsets land on
        // the right bytes.
        input.readInt32();
        int dibOffset = input.readInt32();
        int dibSize = input.readInt32();
        input.readInt32();

        int imageOffset = input.readInt32();
        long length = input.getBaseStream().getLength();
        // dibOffset counts from the record start. For example, start=100, dibOffset=40,
        // dibSize=200 and length=300 give 160 bytes left after 140, which is fewer than 200, so
        // the check throws. Comparing against what remains keeps the sum of offset and size from
        // ever being formed.
        if (dibOffset < 0 || dibSize < 0 || start + dibOffset > length
                || dibSize > length - (start + dibOffset)) {
            throw new InvalidOperationException("Pattern brush data is out of range.");
        }
        input.getBaseStream().setPosition(start + dibOffset);
        patternData = FormatDetector.readDibPattern(input, dibSize, imageOffset);
    }

    /**
     * Saves the result in brush. A style that matches no case returns the brush saved by an
     * earlier call, or null if there was none.
     */
    Brush2 createBrush(Matrix2 imageTransform) {
        switch (brushStyle) {
            case BRUSH_STYLE_SOLID:
                brush = new SolidBrush2(foreColor);
                break;
            case BRUSH_STYLE_NULL:
                // Null brush has no properties.
                return null;
            case BRUSH_STYLE_HATCHED:
                // No read method sets backColor, so it stays white unless setBackColor is called.
                brush = new HatchBrush2(hatchStyle, foreColor, backColor);
                break;
            case BRUSH_STYLE_PATTERN:
                TextureBrush2 patternBrush = new TextureBrush2(patternData, patternOffset);
                // The caller's image transform is put on the texture so the pattern follows the
                // current mapping.
                patternBrush.setTransform(imageTransform);
                brush = patternBrush;
                break;
        }
        return brush;
    }

    @Override
    public int getObjectType() {
        return GdiObjectType.BRUSH;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int value) {
        id = value;
    }

    int getBrushStyle() {
        return brushStyle;
    }

    void setBrushStyle(int value) {
        brushStyle = value;
    }

    Color2 getForeColor() {
        return foreColor;
    }

    void setForeColor(Color2 value) {
        foreColor = value;
    }

    Color2 getBackColor() {
        return backColor;
    }

    void setBackColor(Color2 value) {
        backColor = value;
    }

    int getHatchStyle() {
        return hatchStyle;
    }

    void setHatchStyle(int value) {
        hatchStyle = value;
    }

    private static final int BRUSH_STYLE_SOLID = 0;
    private static final int BRUSH_STYLE_NULL = 1;
    private static final int BRUSH_STYLE_HATCHED = 2;
    private static final int BRUSH_STYLE_PATTERN = 240;
    private static final int HATCH_STYLE_HORIZONTAL = 0;

    /**
     * A new entry starts as a solid black brush.
     */
    private int brushStyle = BRUSH_STYLE_SOLID;
    private int id;
    private Color2 foreColor = Color2.BLACK;
    private Color2 backColor = Color2.WHITE;
    private int hatchStyle = HATCH_STYLE_HORIZONTAL;
    private Brush2 brush;
    private byte[] patternData;
    private int patternOffset;
}
