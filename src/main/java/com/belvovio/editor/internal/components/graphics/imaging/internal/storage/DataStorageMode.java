/*
 * Two storage options: data kept in a file stream or a flat array.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.storage;

public enum DataStorageMode {
    FileStream,
    FlatArray
}
