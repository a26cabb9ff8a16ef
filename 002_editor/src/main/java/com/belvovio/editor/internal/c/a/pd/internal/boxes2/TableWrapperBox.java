package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * The table wrapper box (CSS 2.1 §17.4): a block box that holds a table box and its caption
 * boxes. TableCaptionBox and TableColumnBox name it among their proper parents.
 */
public class TableWrapperBox extends BlockBox {
    public TableWrapperBox(RenderStyle renderStyle) {
        super(renderStyle);
    }
}
