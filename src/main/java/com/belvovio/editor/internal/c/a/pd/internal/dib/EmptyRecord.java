package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record with no parameters after its header (EmptyRecordHandler reads and writes nothing).
 */
public class EmptyRecord extends ImageRecord {
}
