package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Scale a pair of bounds
 */
public final class ScalePairRecord extends ShortQuadRecord {
    public ScalePairRecord() {
    }

    /**
     * Each scale becomes a ratio over 100, e.g. scaleX 1.5 gives 150/100 in right/bottom. The
     * short cast truncates, so 1.234 gives 123, and scales above 327.67 overflow.
     */
    public ScalePairRecord(float scaleX, float scaleY) {
        super(
                (short) (scaleX * 100f),   // scale X numerator
                (short) 100,       // scale X denominator
                (short) (scaleY * 100f),   // scale Y numerator
                (short) 100       // scale Y denominator
        );
    }

    @Override
    public int getRecordType() {
        return 0x0412;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Scale the graphics context
        graphics.setViewportRect(right, bottom, top, left);

        super.execute(graphics, mtf, checkPointIndex);
    }
}
