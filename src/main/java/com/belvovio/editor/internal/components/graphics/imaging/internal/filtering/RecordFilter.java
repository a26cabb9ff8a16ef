package com.belvovio.editor.internal.components.graphics.imaging.internal.filtering;

/**
 * Decides whether a recorded item is kept.
 */
public interface RecordFilter {
    /**
     * @return true to keep the record, false to drop it.
     */
    boolean accept(RecordInfo record);
}
