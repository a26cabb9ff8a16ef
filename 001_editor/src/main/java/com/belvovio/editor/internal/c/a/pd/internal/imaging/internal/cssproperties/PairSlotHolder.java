/*
 * Converts one or two integer-valued CSS items into two GammaKind values, using the keyword
 * converter registered for GammaKind. A value whose type code is 2 is handled as a CompositeValue:
 * one item fills both fields; otherwise items 0 and 1 fill first and second, and any further items
 * are ignored. Any other value is converted once, and both fields share the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.KeywordConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind;

public class PairSlotHolder extends OperandBase {
    private final GammaKind first;
    private final GammaKind second;

    private PairSlotHolder(CssValue value) {
        super(value);
        // The converter is looked up once, before branching, and reused for every item.
        final KeywordConverter2 converter = HandlerRegistry.getRecordHandler(
                GammaKind.class);
        if (value.getType() == 2) {
            final CompositeValue compositeValue = (CompositeValue) value;
            if (compositeValue.getCount() == 1) {
                // Each item must be a CssIntegerValue. The converter parses its getValue result,
                // and the parse result is cast to GammaKind.
                second = first = (GammaKind) converter.parse(
                        ((CssIntegerValue) compositeValue.getItem(0)).getValue());
            }
            else {
                first = (GammaKind) converter.parse(
                        ((CssIntegerValue) compositeValue.getItem(0)).getValue());
                second = (GammaKind) converter.parse(
                        ((CssIntegerValue) compositeValue.getItem(1)).getValue());
            }
        }
        else {
            second = first = (GammaKind) converter.parse(
                    ((CssIntegerValue) value).getValue());
        }
    }

    public static PairSlotHolder create(CssValue value) {
        return new PairSlotHolder(value);
    }

    public GammaKind getFirst() {
        return first;
    }

    public GammaKind getSecond() {
        return second;
    }
}
