package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerproviders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord;

/**
 * The bookmarks (outline) of a DjVu document: the entries of its top level, each with the entries
 * nested under it.
 */
public interface LayerProvider {
    LayerRecord[] getLayers();
}
