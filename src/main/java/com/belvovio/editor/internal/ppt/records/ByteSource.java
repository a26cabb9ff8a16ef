package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a source of binary data.
 */
public interface ByteSource {
    /**
     * Gets byte array if loaded.
     */
    byte[] getBytes();
}
