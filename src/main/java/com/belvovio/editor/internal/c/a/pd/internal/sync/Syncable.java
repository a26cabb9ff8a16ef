package com.belvovio.editor.internal.c.a.pd.internal.sync;

/**
 * A style value whose shared parts are brought up to date once the style is complete
 * (RenderStyle.finishStyle calls sync on its data groups).
 */
public interface Syncable {
    void sync();
}
