/*
 * Holds the settings for a Primavera XML save. Saving the root task is on by default, the save
 * format code is set, and createSaveHandler passes the instance to a PrimaveraXmlSaveWriter.
 */
package com.belvovio.editor.internal.c.a.t;

public class PrimaveraXmlSaveOptions extends SaveOptions {
    public PrimaveraXmlSaveOptions() {
        this.setSaveRootTask(true);
        this.setSaveFormat(15);
    }

    public final boolean getSaveRootTask() {
        return this.saveRootTask;
    }

    public final void setSaveRootTask(boolean value) {
        this.saveRootTask = value;
    }

    @Override
    SaveHandler createSaveHandler() {
        return new PrimaveraXmlSaveWriter(this);
    }

    private boolean saveRootTask;
}
