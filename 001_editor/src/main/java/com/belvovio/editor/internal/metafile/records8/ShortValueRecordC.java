package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Represents the style of line endings of the current logical pen
 */
public final class ShortValueRecordC extends ShortParamRecord {
    /**
     * Initializes a new instance of the <see cref="ShortValueRecordC"/> class.
     */
    public ShortValueRecordC() {
    }

    /**
     * Initializes a new instance of the <see cref="ShortValueRecordC"/> class.
     *
     * @param argValue The arg value.
     */
    public ShortValueRecordC(short argValue) {
        // The cap style is stored unchecked, so any short reaches setLineCap.
        value = argValue;
    }

    @Override
    public int getRecordType() {
        return 0x0104;
    }

    /**
     * Execute the LineCap operation with related value for the graphics context
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Cap the line
        graphics.setLineCap(value);

        // The line cap is set before the base execute runs. The no-arg form passes zero until read
        // fills value.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
