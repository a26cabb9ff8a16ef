/*
 * Holds one path's draw order, display label and segment records, with the segments reachable
 * either as the library's ObjectList or as a java.util.List. When built from a graphics path,
 * figure i gets order i + 2000 and the label "Path i+1".
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathdata;

import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.List;

public class PathEntry {
    private short order;
    private String label;
    /**
     * Stays null until a setter runs; toGraphicsPath skips entries whose segments are null.
     */
    private ObjectList<PathRecord> segments;

    /**
     * @return the order
     */
    public final short getOrder() {
        return this.order;
    }

    /**
     * @param value the order to set
     */
    public final void setOrder(short value) {
        this.order = value;
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Converts the stored ObjectList on each call through ObjectList.toJava.
     */
    public final List<PathRecord> getSegmentList() {
        return ObjectList.toJava(this.segments);
    }

    public final ObjectList<PathRecord> getSegments() {
        return this.segments;
    }

    /**
     * @param value the segments to set
     */
    public final void setSegmentList(List<PathRecord> value) {
        // Replaces the stored segments with the ObjectList built from the given list.
        this.segments = ObjectList.fromJava(value);
    }

    /**
     * @param segments the segments to set
     */
    public final void setSegments(ObjectList<PathRecord> segments) {
        this.segments = segments;
    }
}
