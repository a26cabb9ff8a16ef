package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;

/**
 * Pdf named or indexed destination.
 */
public class Destination2 {
    /**
     * Destination name.
     */
    private final String name;
    /**
     * Point on a page where destination resides.
     */
    private PointF2 position = PointF2.Empty.copy();

    /**
     * Initializes a new instance of the {@link Destination2} class.
     *
     * @param name     Destination name.
     * @param position Destination position
     */
    public Destination2(String name, PointF2 position) {
        this.name = name;
        // Copies the coordinates into this instance's own point, so later changes to the caller's
        // point do not move the destination.
        position.copyTo(this.position);
    }

    /**
     * Gets the destination name.
     *
     * @return The destination name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets destination position.
     *
     * @return The destination position.
     */
    public PointF2 getPosition() {
        return position;
    }

    /**
     * Writes destination using writer.
     *
     * @param writer The writer.
     */
    public void writeTo(FormatWriter writer) {
        // The int cast truncates toward zero, for example 12.9 → 12 and -3.7 → -3.
        String x = ValueFormatter.intToStringCulture((int) position.getX());
        String y = ValueFormatter.intToStringCulture((int) position.getY());
        // Produces output such as "[name /XYZ 12 40 0]". A zoom of 0 leaves the viewer's current
        // zoom unchanged.
        writer.writeFormat("[{0} /XYZ {1} {2} 0]", this.name, x, y);
    }
}
