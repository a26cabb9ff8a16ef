/*
 * Multipage selection options for DjVu. Every constructor passes its arguments straight to the
 * base class, and the mode availability hook is overridden with an empty body, so setMode on this
 * type rejects a mode only when the base class's data check fails.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.c.a.i.IntRange;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class DjvuMultiPageOptions extends MultiPageOptions {
    public DjvuMultiPageOptions() {
    }

    public DjvuMultiPageOptions(int[] pageIndexes) {
        super(pageIndexes);
    }

    public DjvuMultiPageOptions(int[] pageIndexes, Rectangle exportArea) {
        super(pageIndexes, exportArea);
    }

    public DjvuMultiPageOptions(IntRange range) {
        super(range);
    }

    public DjvuMultiPageOptions(IntRange range, Rectangle exportArea) {
        super(range, exportArea);
    }

    public DjvuMultiPageOptions(IntRange[] ranges) {
        super(ranges);
    }

    public DjvuMultiPageOptions(IntRange[] ranges, Rectangle exportArea) {
        super(ranges, exportArea);
    }

    /**
     * This delegates to the base single page constructor, which sets pages without calling
     * setMode, so the mode stays AllPages.
     */
    public DjvuMultiPageOptions(int page) {
        super(page);
    }

    public DjvuMultiPageOptions(int page, Rectangle exportArea) {
        super(page, exportArea);
    }

    /**
     * All modes available
     */
    @Override
    protected void checkModeAvailability(int mode) {

    }
}
