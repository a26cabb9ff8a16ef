package com.belvovio.editor.internal.components.graphics.imaging.internal.filtering;

/**
 * A recorded item that a {@link RecordFilter} is asked to accept or reject; filters test for the
 * concrete kinds they know (a RecordName, ...).
 */
public interface RecordInfo {
}
