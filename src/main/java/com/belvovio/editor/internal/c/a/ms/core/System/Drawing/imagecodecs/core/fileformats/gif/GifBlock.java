package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

/**
 * Base of the GIF blocks that save themselves through {@link IGifBlock#save}. Subclass setters mark
 * the block changed when its data really changes.
 */
public abstract class GifBlock implements IGifBlock {
    private boolean changed;

    /**
     * Sets whether this block holds data that was changed and can be saved into a file.
     */
    public void setChanged(boolean value) {
        this.changed = value;
    }
}
