/*
 * Writes an image either to a Stream2 through saveTo or to an OutputStream through save.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public interface ImageSaver {

    void saveTo(Stream2 stream);

    void save(OutputStream streamCategory);

}
