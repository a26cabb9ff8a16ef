/*
 * Holds one series' references as plain fields: format, id, x, y and bubble ranges, labels, and a
 * list of tly items. Each setter only assigns, with no validation and no copy. The items list is
 * created with the object and has no setter, so callers add to the one instance returned by
 * getItems.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class ChartSeriesReferences extends gu {
    private com.belvovio.editor.internal.c.a.s.internal.hf.q1x format;
    /**
     * Any long value is accepted, with no range check and no uniqueness check.
     */
    private long id;
    private List<tly> items = new List<>();
    private com.belvovio.editor.internal.c.a.s.internal.hf.ng xRange;
    private com.belvovio.editor.internal.c.a.s.internal.hf.ng yRange;
    private com.belvovio.editor.internal.c.a.s.internal.hf.jql labels;
    private com.belvovio.editor.internal.c.a.s.internal.hf.ng bubbleRange;

    public com.belvovio.editor.internal.c.a.s.internal.hf.q1x getFormat() {
        return format;
    }

    public void setFormat(com.belvovio.editor.internal.c.a.s.internal.hf.q1x value) {
        format = value;
    }

    public com.belvovio.editor.internal.c.a.s.internal.hf.jql getLabels() {
        return labels;
    }

    public void setLabels(com.belvovio.editor.internal.c.a.s.internal.hf.jql value) {
        labels = value;
    }

    public com.belvovio.editor.internal.c.a.s.internal.hf.ng getBubbleRange() {
        return bubbleRange;
    }

    public void setBubbleRange(com.belvovio.editor.internal.c.a.s.internal.hf.ng value) {
        bubbleRange = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }

    public com.belvovio.editor.internal.c.a.s.internal.hf.ng getXRange() {
        return xRange;
    }

    public void setXRange(com.belvovio.editor.internal.c.a.s.internal.hf.ng value) {
        xRange = value;
    }

    public com.belvovio.editor.internal.c.a.s.internal.hf.ng getYRange() {
        return yRange;
    }

    public void setYRange(com.belvovio.editor.internal.c.a.s.internal.hf.ng value) {
        yRange = value;
    }

    /**
     * Returns the live list, so changes made through it are kept in this object.
     */
    final List<tly> getItems() {
        return items;
    }
}
