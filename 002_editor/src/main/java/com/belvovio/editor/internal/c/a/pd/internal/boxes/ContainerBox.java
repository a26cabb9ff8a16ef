package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;

/**
 * A block-level box that holds a replaced content (BlockReplacedBox, and its absolute placeholder,
 * which hands every member on to the box it stands for). The two holders keep the offset at which
 * the content was split between pages and its height before the split.
 */
public interface ContainerBox extends IBox {
    Replacement getReplacement();

    void setReplacement(Replacement value);

    DefaultHolder<Float> getSplittinOffsetY();

    void setSplittinOffsetY(DefaultHolder<Float> value);

    DefaultHolder<Float> getUnsplittedHeight();

    void setUnsplittedHeight(DefaultHolder<Float> value);
}
