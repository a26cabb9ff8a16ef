package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.ProgressChangedEventArgs;

/**
 * Adds start and end coordinates, held as longs, to the index and object kept by RectangleBase.
 * The values are stored as given, with no ordering check.
 */
public class RectangleBounds extends ProgressChangedEventArgs {

    private long startX;
    private long endX;
    private long startY;
    private long endY;

    /**
     * Arguments arrive as startX, startY, endX, endY, not in the order the fields are declared.
     */
    RectangleBounds(long startX, long startY, long endX, long endY, int rectIndex, Object rectangle) {
        super(rectIndex, rectangle);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public long getStartX() {
        return startX;
    }

    public long getStartY() {
        return startY;
    }

    public long getEndX() {
        return endX;
    }

    public long getEndY() {
        return endY;
    }
}
