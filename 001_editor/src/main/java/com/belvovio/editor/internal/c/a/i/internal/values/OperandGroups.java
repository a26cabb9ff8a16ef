/*
 * Splits a comma-separated style list into groups of up to four lengths, each with an optional
 * color and an inset flag. The constructor walks the list once and fills the current group. A
 * comma closes the group and starts a new one. A none keyword ends parsing at once.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.RgbValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

import java.util.Iterator;

public class OperandGroups extends StyleValue {
    private final IGenericList<OperandGroup> groups = new List<OperandGroup>();
    /**
     * True only when a none keyword was met. In that case parsing stopped there.
     */
    private boolean terminated;

    private OperandGroups(final CssValue cssValue) {
        super(cssValue);

        CssValueList list = (CssValueList) cssValue;
        // Index of the next length slot in the current group. It is reset to 0 at each comma.
        int position = 0;
        OperandGroup group = new OperandGroup();
        Iterator iterator = list.iterator();

        // Commas separate groups; the none keyword stops without adding any group.
        try {
            while (iterator.hasNext()) {
                CssValue item = (CssValue) iterator.next();

                // Returning here skips the final addItem, so groups already closed by commas stay,
                // but the open group is dropped. The finally block still disposes the iterator.
                if (item == CssConstants.Keywords.NONE) {
                    terminated = true;
                    return;
                }

                // A trailing comma therefore leaves an empty group at the end, because the fresh
                // group is added after the loop.
                if (item == CssConstants.Keywords.COMMA) {
                    groups.addItem(group);
                    position = 0;
                    group = new OperandGroup();
                } else if (item == CssConstants.Keywords.INSET) {
                    group.setFlagged(true);
                } else if (TypeHelper.isType(item, RgbValue.class)) {
                    group.setModifier(ColorOperand.create(item));
                } else {
                    // Lengths fill the slots in order. For example, "1 2 3" sets first, second and
                    // third and leaves fourth null. A fifth length is ignored, but position still
                    // advances.
                    if (position == 0)
                        group.setFirst(LengthValue.parse(item));
                    else if (position == 1)
                        group.setSecond(LengthValue.parse(item));
                    else if (position == 2)
                        group.setThird(LengthValue.parse(item));
                    else if (position == 3)
                        group.setFourth(LengthValue.parse(item));
                    position++;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Adds the last group, which has no comma after it, so a list without commas yields
        // exactly one group.
        groups.addItem(group);
    }

    public static OperandGroups create(final CssValue cssValue) {
        return new OperandGroups(cssValue);
    }

    public boolean isTerminated() {
        return terminated;
    }

    public IGenericList<OperandGroup> getGroups() {
        return groups;
    }

    /**
     * The setters are package-private, so only code in this package, such as the constructor
     * above, fills a group.
     */
    public static class OperandGroup {
        private Length2 first;
        private Length2 second;
        private Length2 third;
        private Length2 fourth;
        private ColorOperand modifier;
        private boolean flagged;

        public Length2 getFirst() {
            return first;
        }

        void setFirst(Length2 first) {
            this.first = first;
        }

        public Length2 getSecond() {
            return second;
        }

        void setSecond(Length2 second) {
            this.second = second;
        }

        public Length2 getThird() {
            return third;
        }

        void setThird(Length2 third) {
            this.third = third;
        }

        public Length2 getFourth() {
            return fourth;
        }

        void setFourth(Length2 fourth) {
            this.fourth = fourth;
        }

        public ColorOperand getModifier() {
            return modifier;
        }

        void setModifier(ColorOperand modifier) {
            this.modifier = modifier;
        }

        public boolean isFlagged() {
            return flagged;
        }

        void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }
    }
}
