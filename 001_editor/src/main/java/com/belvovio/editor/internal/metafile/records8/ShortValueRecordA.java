package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Record contains a value that specifies the fill mode that is used
 * in polygon-filling functions based on short parameters.
 */
public final class ShortValueRecordA extends ShortParamRecord {
    /**
     * Initializes a new instance of the <see cref="ShortValueRecordA"/> class.
     */
    public ShortValueRecordA() {
    }

    /**
     * Initializes a new instance of the <see cref="ShortValueRecordA"/> class.
     *
     * @param mode The mode.
     */
    public ShortValueRecordA(short mode) {
        // Stored as given. Any short reaches setWindingRule, with no range check here.
        value = mode;
    }

    @Override
    public int getRecordType() {
        return 0x0102;
    }

    /**
     * Execute the Set property of the record
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set the PolyFill mode
        graphics.setAntialiasMode(value);

        // The winding rule is applied before the base execute runs. A no-arg instance passes zero
        // until read fills value.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
