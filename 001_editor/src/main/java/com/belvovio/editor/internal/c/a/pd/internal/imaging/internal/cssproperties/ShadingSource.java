/*
 * Treats the caps-height keyword as an empty source and parses any other operand's string into a
 * TileLayout record with the registry handler. The test compares getSource by identity with the
 * shared constant. When empty is true, getLayout still returns the default record made with the
 * field, so callers check isEmpty first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TileLayout;

public class ShadingSource extends OperandBase {
    private TileLayout source = new TileLayout();
    private boolean empty;

    private ShadingSource(CssValue operand) {
        super(operand);
        if (this.getSource() == CssConstants.Values.keywordCapsHeight) {
            this.empty = true;
        } else {
            this.source = HandlerRegistry.<TileLayout>getRecordHandler(TileLayout.class).parse(this.getStringValue());
        }
    }

    public static ShadingSource create(CssValue operand) {
        return new ShadingSource(operand);
    }

    public TileLayout getLayout() {
        return this.source;
    }

    public boolean isEmpty() {
        return this.empty;
    }
}
