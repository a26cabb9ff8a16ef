package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Holds alignment flags built from a string format.
 */
public final class FlagsRecord extends ShortParamRecord {
    /**
     * Initializes a new instance of the <see cref="FlagsRecord"/> class.
     */
    public FlagsRecord() {
    }

    /**
     * Initializes a new instance of the <see cref="FlagsRecord"/> class.
     * The cases fall through into each other.
     *
     * @param format The format.
     */
    public FlagsRecord(StringFormat2 format) {
        // A null format leaves value zero. Cases fall through, so alignment 0 or 1 gives 0|6|2 =
        // 6, and alignment 2 gives 2.
        if (format != null) {
            switch (format.getAlignment()) {
                case 0:
                    value |= 0;
                case 1:
                    value |= 6;
                case 2:
                    value |= 2;
                    break;
                default:
                    break;
            }

            // Line alignment 0 or 1 adds 6 and 2 adds nothing. Any other value returns before 8 is
            // added.
            switch (format.getLineAlignment()) {
                case 0:
                    value |= 0;
                case 1:
                    value |= 6;
                    break;
                case 2:

                    break;

                default:
                    return;
            }

            // Example: alignment 2 with line alignment 2 gives 2|8 = 10; alignment 0 with line
            // alignment 0 gives 6|8 = 14.
            value |= 8;
        }
    }

    @Override
    public int getRecordType() {
        return 0x012E;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set the RenderMode
        graphics.setRenderMode(value);
        super.execute(graphics, mtf, checkPointIndex);
    }
}
