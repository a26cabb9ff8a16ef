package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

/**
 * A tree listener that also takes the Resource payloads; {@link TreeReader} runs its resource
 * pass only for such a listener.
 */
interface Block2 extends TreeListener
{
    void writeResource(int resourceId, byte[] data);
}
