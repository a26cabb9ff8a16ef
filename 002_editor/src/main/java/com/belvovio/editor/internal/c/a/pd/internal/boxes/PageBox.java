package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.Background;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * A page box: the root box of one laid-out page. It has the type of the page, the background of
 * the page canvas and the fixed-position boxes repeated on the page. The page type is read only;
 * the canvas background and the fixed boxes are getter and setter pairs.
 */
@ApiType
public interface PageBox extends IBox
{
    PageType getPageType();

    Background getCanvasBackground();

    void setCanvasBackground(Background value);

    List2<AbsolutePlaceholder> getFixedBoxes();

    void setFixedBoxes(List2<AbsolutePlaceholder> value);
}
