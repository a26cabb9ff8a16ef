package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Represents the current style of line joins of the logical pen of the playback device context
 */
public final class ShortValueRecordD extends ShortParamRecord {
    /**
     * Initializes a new instance of the <see cref="ShortValueRecordD"/> class.
     */
    public ShortValueRecordD() {
    }

    /**
     * Initializes a new instance of the <see cref="ShortValueRecordD"/> class.
     *
     * @param argValue The arg value.
     */
    public ShortValueRecordD(short argValue) {
        // The join style is stored unchecked, so any short reaches setLineJoin.
        value = argValue;
    }

    @Override
    public int getRecordType() {
        return 0x0106;
    }

    /**
     * Execute the LineJoin operation
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Join the line
        graphics.setLineJoin(value);

        // The line join is set before the base execute runs. The no-arg form passes zero until
        // read fills value.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
