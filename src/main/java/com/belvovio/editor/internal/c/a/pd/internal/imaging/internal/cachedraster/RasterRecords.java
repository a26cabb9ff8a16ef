package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * An image whose content is held as a tree of drawing records (an OpenDocument drawing and its
 * cached pages).
 */
public interface RasterRecords {
    TreeNode[] getRecords();
}
