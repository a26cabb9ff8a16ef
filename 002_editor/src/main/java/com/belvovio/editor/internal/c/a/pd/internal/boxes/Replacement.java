package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;

/**
 * The content of a replaced box (CSS 2.1 §3: an element whose content lies outside the formatting
 * model, as an image, a canvas or a form control). BlockReplacedBox and InlineReplacedBox hold one
 * and report its boxes as their own children; AbsoluteLayout lays it out inside its box before
 * sizing an absolutely positioned replaced box.
 */
public interface Replacement {
    /** Lays out the content's own boxes inside parent (the replaced box that holds it). */
    void doLayout(LayoutContext layoutContext, IBox parent, IndexSelector nextSelector, float maxHeight,
                  IBox rootBox, DeviceSize deviceSize, List2<AbsolutePlaceholder> pageAbsoluteBoxes,
                  List2<AbsolutePlaceholder> absoluteBoxes, List2<AbsolutePlaceholder> fixedBoxes);

    /** The boxes the replaced content is drawn with; empty when it has none (an image). */
    Enumerable<IBox> getAllChildren();
}
