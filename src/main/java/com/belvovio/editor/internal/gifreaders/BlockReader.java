/*
 * Shared abstract base through which the GIF block readers implement GifBlockReader.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.gif.blocks.GifBlockReader;

public abstract class BlockReader implements GifBlockReader {

}
