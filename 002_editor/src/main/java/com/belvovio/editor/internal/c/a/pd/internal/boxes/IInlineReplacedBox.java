package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;

/**
 * An atomic inline-level box that holds a replaced content (InlineReplacedBox, and its absolute
 * placeholder, which hands every member on to the box it stands for). A list marker drawn as an
 * image is one (CSS 2.1 §12.5.1 list-style-image). The holders are those of ContainerBox.
 */
public interface IInlineReplacedBox extends IBox {
    boolean isListMarker();

    void setListMarker(boolean value);

    Replacement getReplacement();

    void setReplacement(Replacement value);

    DefaultHolder<Float> getSplittinOffsetY();

    void setSplittinOffsetY(DefaultHolder<Float> value);

    DefaultHolder<Float> getUnsplittedHeight();

    void setUnsplittedHeight(DefaultHolder<Float> value);
}
