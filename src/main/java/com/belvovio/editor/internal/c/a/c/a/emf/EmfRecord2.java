/*
 * Base for the records EmfRecordWriter writes: it holds the tag id that the writer validates and
 * puts into each header. write does nothing here; subclasses write their body bytes.
 */
package com.belvovio.editor.internal.c.a.c.a.emf;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;
import java.io.IOException;
import java.util.logging.Logger;

public abstract class EmfRecord2
{

    protected static final Logger LOGGER = Logger.getLogger("Render.Rendering.Emf");
    private int tagId;
    private String label;
    private int version;

    protected EmfRecord2(int tagId, int version)
    {
        this.tagId = tagId;
        this.version = version;
        label = null;
    }

    public int getTagId() {
        return tagId;
    }

    public void write(int tagId, EmfWriter stream) throws IOException {
    }
}
