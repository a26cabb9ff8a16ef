package com.belvovio.editor.internal.core.api.imaging.internal.storage;

/**
 * Where the elements of a memory buffer are kept.
 */
public enum StorageMode {
    /**
     * In chunked in-memory arrays.
     */
    FlatArray,
    /**
     * In a temporary file stream.
     */
    FileStream
}
