/*
 * Holds the runs of one line as ElementListener items, with a width and a wrapped flag; toString
 * joins the runs' text and release disposes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextLine {
    private List<ElementListener> runs;
    private float width;
    private boolean wrapped;

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public void setWrapped(boolean value) {
        this.wrapped = value;
    }

    public List<ElementListener> getRuns() {
        return this.runs;
    }

    /**
     * Appends each run's toString with no separator, so a line with no runs gives an empty string;
     * it needs runs to be non-null, which is no longer the case after release.
     */
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        Iterator iterator = this.runs.iterator();

        while(iterator.hasNext()) {
            ElementListener run = (ElementListener)iterator.next();
            sb.append(run.toString());
        }

        return sb.toString();
    }

    /**
     * Disposes each run before clearing, then nulls the list; the null check makes a repeated call
     * a no-op.
     */
    void release() {
        if (this.runs != null) {
            Iterator iterator = this.runs.iterator();

            while(iterator.hasNext()) {
                ElementListener run = (ElementListener)iterator.next();
                run.dispose();
            }

            this.runs.clear();
            this.runs = null;
        }

    }

    public TextLine() {
        this.runs = new ArrayList();
    }
}
