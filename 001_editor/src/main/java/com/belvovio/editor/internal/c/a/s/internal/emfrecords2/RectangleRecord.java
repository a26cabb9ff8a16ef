/*
 * Record of type 0x1e that reads a rectangle through its base class and keeps a copy whose width
 * and height are non-negative. On playback it combines that copy into the context clip with
 * argument 1, so read must run before processRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

import java.awt.Rectangle;
import java.io.IOException;

public final class RectangleRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord {
    Rectangle normalizedBounds;

    @Override
    public void read(byte[] data, int offset, int limit)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException, IOException {
        super.read(data, offset, limit);

        // A negative width is flipped about its far edge: x 10 with width -4 becomes x 6 with
        // width 4. The flip works on a copy, so bounds keeps the raw values.
        if (this.bounds.width < 0) {
            this.normalizedBounds = new Rectangle(this.bounds);
            this.normalizedBounds.x = this.normalizedBounds.x + this.normalizedBounds.width;
            this.normalizedBounds.width = -this.normalizedBounds.width;
        }

        if (this.bounds.height < 0) {
            // Reuses the copy made by the width step, so both flips land on one rectangle.
            if (this.normalizedBounds == null) {
                this.normalizedBounds = new Rectangle(this.bounds);
            }

            this.normalizedBounds.y = this.normalizedBounds.y + this.normalizedBounds.height;
            this.normalizedBounds.height = -this.normalizedBounds.height;
        }

        // With no negative side, normalizedBounds is the same object as bounds rather than a copy.
        if (this.normalizedBounds == null) {
            this.normalizedBounds = this.bounds;
        }
    }

    @Override
    public int getRecordType() {
        return 0x1e;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        context.combineClip(this.normalizedBounds, 1);
    }
}
