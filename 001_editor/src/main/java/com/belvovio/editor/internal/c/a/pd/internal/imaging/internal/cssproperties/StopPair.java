/*
 * Parses an operand into a start and an end stop, or into one of two open flags when it is the
 * cover or contain keyword. A source of size two is treated as a composite whose first one or two
 * items become the stops. Any other size yields one StopValue shared by both ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class StopPair extends OperandBase {
    private StopValue start;
    private StopValue end;
    private boolean startOpen;
    private boolean endOpen;

    private StopPair(CssValue operand) {
        super(operand);
        // Keywords other than cover and contain set neither flag and leave both stops null.
        if (this.isKeyword()) {
            if (CssConstants.Values.keywordCover == operand) {
                this.startOpen = true;
            } else if (CssConstants.Values.keywordContain == operand) {
                this.endOpen = true;
            }

        } else {
            // Size and item count are checked separately. With size two and only one item, such as
            // 10px, start is built from 10px and end from the shared auto constant.
            if (this.getSource().getSize() == 2) {
                CompositeValue composite = (CompositeValue) operand;
                if (composite.getCount() == 1) {
                    // a missing second value defaults to auto
                    this.start = StopValue.create(composite.getItem(0));
                    this.end = StopValue.create(CssConstants.Values.keywordAuto);
                } else {
                    this.start = StopValue.create(composite.getItem(0));
                    this.end = StopValue.create(composite.getItem(1));
                }
            } else {
                StopValue stop = StopValue.create(operand);
                this.start = stop;
                this.end = stop;
            }
        }
    }

    public static StopPair create(CssValue operand) {
        return new StopPair(operand);
    }

    public StopValue getStart() {
        return this.start;
    }

    public StopValue getEnd() {
        return this.end;
    }

    public boolean isStartOpen() {
        return this.startOpen;
    }

    public boolean isEndOpen() {
        return this.endOpen;
    }
}
