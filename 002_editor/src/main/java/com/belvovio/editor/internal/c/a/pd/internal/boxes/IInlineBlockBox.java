package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * An inline-block box: an atomic inline-level box laid out inside as a block container.
 */
@ApiType
public interface IInlineBlockBox extends ParentBox
{
    /** Whether the box stands for a form input element. */
    boolean isInput();

    void setInput(boolean value);
}
