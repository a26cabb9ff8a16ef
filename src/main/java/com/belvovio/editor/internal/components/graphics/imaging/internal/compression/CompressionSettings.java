/*
 * Contract for settings that read and toggle a compress flag.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.compression;

public interface CompressionSettings {
    boolean getCompress();

    void setCompress(boolean compress);
}
