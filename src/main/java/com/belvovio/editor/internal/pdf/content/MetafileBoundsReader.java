package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * Reads a metafile header in a fixed field order, rescales the bounds by the recorded pixel size
 * and resolution, and then moves the stream.
 */
public class MetafileBoundsReader {
    /**
     * Interprets the metafile header and retrieves the dimensions of the image.
     *
     * @param reader the reader positioned at the header
     * @throws Exception if reading fails
     */
    public void read(BinaryReader reader) throws Exception {
        reader.readUInt32();
        // Offset that the stream is moved to once the header has been read.
        long startPos = reader.readUInt32();


        frame = Bounds.fromLtrb(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32());
        bounds = RectF.fromLTRB(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32());

        // Unused fields are still read so that later reads land on their own offsets.
        reader.readUInt32();
        reader.readUInt32();

        reader.readUInt32();
        reader.readUInt32();

        reader.readUInt16();

        reader.readUInt16();

        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();


        widthPixels = reader.readInt32();
        heightPixels = reader.readInt32();
        horizontalResolution = reader.readInt32();
        verticalResolution = reader.readInt32();

        bounds = new RectF(
                scaleCoordinate(bounds.getLeft(), horizontalResolution, widthPixels),
                scaleCoordinate(bounds.getTop(), verticalResolution, heightPixels),
                scaleCoordinate(bounds.getRight(), horizontalResolution, widthPixels),
                scaleCoordinate(bounds.getBottom(), verticalResolution, heightPixels));

        // Move to the position given by the second header value
        reader.getBaseStream().setPosition(startPos);
    }

    private int scaleCoordinate(float coord, int resolution, int pixels) {
        // For example, coord 2540 with 800 pixels at resolution 203 gives 2032000 / 20300 = 100.1,
        // rounded to 100.
        return (int) Math.rint((coord * pixels) / (100f * ((float) (resolution))));
    }

    private int widthPixels, heightPixels;
    private int horizontalResolution, verticalResolution;

    private Bounds frame;
    private RectF bounds;

    /**
     * Gets the bounds of the picture.
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * Gets the width in pixels divided by {@code horizontalResolution / 25.4}.
     */
    public float getWidthMm() {
        // For example, 800 pixels at 96 gives 800 / 3.7795 = 211.7 mm. A zero resolution gives
        // infinity rather than an exception because the division is done in double.
        return (float) (widthPixels / (horizontalResolution / 25.4));
    }

    /**
     * Gets the height in pixels divided by {@code verticalResolution / 25.4}.
     */
    public float getHeightMm() {
        return (float) (heightPixels / (verticalResolution / 25.4));
    }
}
