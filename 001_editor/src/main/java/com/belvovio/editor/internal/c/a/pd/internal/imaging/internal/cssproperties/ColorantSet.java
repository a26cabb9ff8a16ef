/*
 * Reads a composite CSS operand item by item into up to three numeric values and one color, with
 * each item's role fixed by its position. Reaching the none keyword sets the terminated flag and
 * stops the scan, so later fields keep their prior values. Fields for positions never reached stay
 * null, so callers must check each getter's result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimensions.CssNumber;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class ColorantSet extends OperandBase {
    private NumericValue primary;
    private NumericValue secondary;
    private NumericValue alternate;
    private Color2 lookup = null;
    private boolean terminated;

    private ColorantSet(CssValue operand) {
        super(operand);
        int index = 0;
        // getSource must be a CompositeValue here, or this cast throws.
        Iterator2 iter = ((CompositeValue) this.getSource()).iterator();
        while (iter.hasNext()) {
            CssValue item = (CssValue) iter.next();
            // The test compares by identity with the shared keyword constant, so none as the very
            // first item ends parsing with every field null except terminated.
            if (item == CssConstants.Values.keywordNone) {
                this.terminated = true;
                return;
            }

            // the meaning of each item depends on its position
            switch (index) {
                case 0:
                    this.primary = Length2.parse(item);
                    break;
                case 1:
                    this.secondary = Length2.parse(item);
                    break;
                // Position two takes either a number or length, which goes to alternate, or a
                // color. For example, 1px 2px red leaves alternate null and sets lookup to red's
                // color, while 1px 2px 3px blue fills alternate and then takes lookup from
                // position three. Items past position three match no case and are skipped.
                case 2:
                    if (TypeHelper.isInstance(item, CssNumber.class) || TypeHelper.isInstance(item, CssLength.class)) {
                        this.alternate = Length2.parse(item);
                    } else {
                        this.lookup = ((CssIntegerValue) item).getColorValue().getColor();
                    }
                    break;
                case 3:
                    this.lookup = ((CssIntegerValue) item).getColorValue().getColor();
                    break;
            }

            ++index;
        }

    }

    public static ColorantSet create(CssValue operand) {
        return new ColorantSet(operand);
    }

    public boolean isTerminated() {
        return this.terminated;
    }

    public Color2 getLookup() {
        return this.lookup;
    }

    public NumericValue getAlternate() {
        return this.alternate;
    }

    public NumericValue getSecondary() {
        return this.secondary;
    }

    public NumericValue getPrimary() {
        return this.primary;
    }
}
