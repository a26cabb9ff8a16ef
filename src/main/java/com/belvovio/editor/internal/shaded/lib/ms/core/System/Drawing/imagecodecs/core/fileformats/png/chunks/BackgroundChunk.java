package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

/**
 * Base of the bKGD (background colour) chunk kinds: a palette index, a 16-bit gray level, or a
 * colour. Each kind writes its own body (getChunkData).
 */
public abstract class BackgroundChunk extends PngChunk {
}
