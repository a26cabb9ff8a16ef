/*
 * Holds an operand either as an AlphaMode record, for keywords, or as a length read from a
 * CssDimension. indirectSet records which of the two was filled. Each private setter sets the flag
 * together with its field, so only these two paths change it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class OptionalValue extends OperandBase {
    /**
     * Starts as a fresh default record, and getValue returns it unchanged when the length branch
     * ran; read isIndirectSet to learn which field holds the operand.
     */
    private AlphaMode value = new AlphaMode();
    private Length2 indirect;
    private boolean indirectSet;

    private OptionalValue(CssValue operand) {
        super(operand);
        if (this.isKeyword()) {
            this.setValue((AlphaMode) HandlerRegistry.getRecordHandler(AlphaMode.class).parse(this.getStringValue()));
        } else {
            this.setIndirect(Length2.readLength((CssDimension) operand));
        }
    }

    public static OptionalValue create(CssValue operand) {
        return new OptionalValue(operand);
    }

    public Length2 getIndirect() {
        return this.indirect;
    }

    private void setIndirect(Length2 indirect) {
        this.indirectSet = true;
        this.indirect = indirect;
    }

    public AlphaMode getValue() {
        return this.value;
    }

    private void setValue(AlphaMode value) {
        this.indirectSet = false;
        this.value = value;
    }

    public boolean isIndirectSet() {
        return this.indirectSet;
    }
}
