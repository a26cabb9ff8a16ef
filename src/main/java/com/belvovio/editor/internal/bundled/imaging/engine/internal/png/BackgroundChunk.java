package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

/**
 * Base of the bKGD (background colour) chunk kinds: a palette index, or a colour. Each kind
 * writes its own body (serializeBody).
 */
public abstract class BackgroundChunk extends Chunk
{
}
