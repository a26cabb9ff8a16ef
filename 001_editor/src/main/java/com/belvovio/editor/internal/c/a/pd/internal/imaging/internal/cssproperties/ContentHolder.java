/*
 * Holds an operand in one of two forms: a SampleFormat record parsed from a keyword's string by
 * the registry handler, or a length read from a CssDimension. isIndirectSet tells which branch
 * ran. The private setters change that flag together with the field they fill, so the flag stays
 * in step with the stored form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SampleFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class ContentHolder extends OperandBase {
    /**
     * Starts as a fresh record, so getDirect still returns this default after the length branch
     * ran; check isIndirectSet first.
     */
    private SampleFormat direct = new SampleFormat();
    private Length2 indirect;
    private boolean indirectSet;

    private ContentHolder(CssValue operand) {
        super(operand);
        if (this.isKeyword()) {
            this.setDirect(HandlerRegistry.<SampleFormat>getRecordHandler(SampleFormat.class).parse(this.getStringValue()));
        } else {
            this.setIndirect(Length2.readLength((CssDimension) operand));
        }
    }

    public static ContentHolder create(CssValue operand) {
        return new ContentHolder(operand);
    }

    public Length2 getIndirect() {
        return this.indirect;
    }

    private void setIndirect(Length2 indirect) {
        this.indirectSet = true;
        this.indirect = indirect;
    }

    public SampleFormat getDirect() {
        return this.direct;
    }

    private void setDirect(SampleFormat direct) {
        this.indirectSet = false;
        this.direct = direct;
    }

    public boolean isIndirectSet() {
        return this.indirectSet;
    }
}
