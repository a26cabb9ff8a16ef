package com.belvovio.editor.internal.c.a.pd.internal.caching;

/**
 * Content whose held values are synced once the style is complete (RenderStyle.finishStyle).
 */
public interface ICacheableContent {
    void syncCache();
}
