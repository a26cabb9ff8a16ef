package com.belvovio.editor.internal.html.io;

/**
 * A script-visible blob (File API): its size in bytes, its MIME type, and a slice of it as a new
 * blob. Blob and BinaryBlob implement it.
 */
public interface IBlob {
    long getSize();

    String getType();

    IBlob slice(long start, long end, String contentType);
}
