package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Base of the GIF blocks that follow the screen descriptor (comment, plain text, application and
 * graphic control extensions): each writes itself to a stream and notes when one of its values
 * was changed.
 */
public abstract class Record {
    private boolean modified;

    /**
     * Sets whether a value of the block was changed; the setters call it with true.
     */
    protected void setModified(boolean value) {
        this.modified = value;
    }

    /**
     * Writes the whole block, introducer and label included.
     */
    public abstract void writeTo(Stream stream);
}
