/*
 * Holds a list of text lines and a height; release frees each line and then drops the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class TextBlock {
    private GenericList<TextLine> lines;
    private float height;

    public GenericList<TextLine> getLines() {
        return this.lines;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    /**
     * After release, getLines returns null, so the block must not be used again; a second release
     * does nothing.
     */
    void release() {
        if (this.lines != null) {

            TextLine line;
            // Each line's release runs in the loop update, right after that line is fetched.
            for(Iterator iterator = this.lines.iterator(); iterator.hasNext(); line.release()) {
                line = (TextLine)iterator.next();
            }

            this.lines.clear();
            this.lines = null;
        }

    }

    public TextBlock() {
        this.lines = new GenericList();
    }
}
