package com.belvovio.editor.internal.presentation;

/**
 * The data embedded in an OLE object: the raw bytes of the embedded file and its extension.
 */
public interface IOleEmbeddedDataInfo {
    byte[] getEmbeddedFileData();

    String getEmbeddedFileExtension();
}
