/*
 * Maps the auto keyword to the absent flag and parses any other operand's string into a ScanOrder
 * record with the registry handler. The test is an identity comparison against the shared keyword
 * constant. When absent is true, getAsset still returns the default record created with the field,
 * so callers test isAbsent first. The class and its factory are package-private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ScanOrder;

class OptionalAsset extends OperandBase {
    private ScanOrder asset = new ScanOrder();
    private boolean absent;

    private OptionalAsset(CssValue operand) {
        super(operand);
        if (CssConstants.Values.keywordAuto == operand) {
            this.absent = true;
        } else {
            this.asset = HandlerRegistry.<ScanOrder>getRecordHandler(ScanOrder.class).parse(this.getStringValue());
        }
    }

    static OptionalAsset create(CssValue operand) {
        return new OptionalAsset(operand);
    }

    public ScanOrder getAsset() {
        return this.asset;
    }

    public boolean isAbsent() {
        return this.absent;
    }
}
