// Stand-in for the PDF library's base of save options (SaveOptions): the target format of a save.
package com.belvovio.editor.internal.c.a.pd;

/**
 * Options a Document is saved with. Subclasses set the format they write into saveFormat.
 */
public abstract class SaveOptions {
    protected SaveFormat saveFormat;

    /**
     * Gets the format this save writes.
     */
    public SaveFormat getSaveFormat() {
        return saveFormat;
    }
}
