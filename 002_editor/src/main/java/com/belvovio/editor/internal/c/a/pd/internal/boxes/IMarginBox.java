package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * A page-margin box (CSS Paged Media: @top-left, @bottom-center, ...), named by its at keyword.
 */
@ApiType
public interface IMarginBox extends IBlockBox
{
    /** The at keyword of the margin rule that made the box. */
    String getAtKeyword();

    /** Whether the box was generated (its margin rule gave content). */
    boolean isGenerated();

    void setGenerated(boolean value);
}
