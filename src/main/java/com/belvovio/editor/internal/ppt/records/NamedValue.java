package com.belvovio.editor.internal.ppt.records;

/**
 * ByteDataRecord subclass forwarding type and integer or string data unchanged.
 */
public class NamedValue extends ByteDataRecord {
    public NamedValue(int type, int data) {
        super(type, data);
    }

    public NamedValue(int type, String data) {
        super(type, data);
    }
}
