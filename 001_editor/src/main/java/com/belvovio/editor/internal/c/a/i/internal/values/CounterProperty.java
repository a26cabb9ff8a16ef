/*
 * Scans a CSS value list for a counter name and an optional style keyword that follows it. The
 * AUTO and NONE keyword constants set separate boolean flags. A child with type id 1 and kind 21
 * or 22 supplies the name, and the next item is consumed as its style. CounterStyle is a
 * registered two-constant enumeration that is used only for that style.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The Counter property
 */
public class CounterProperty extends StyleValue {

    /**
     * Enumeration of counter styles
     */
    public static final class CounterStyle extends EnumBase<CounterStyle> {
        /**
         * Two styles are created here and registered in the static block below. The public
         * no-argument constructor leaves the value to EnumBase.
         */
        public static final int noneKey = 0;
        public static final CounterStyle noneStyle = new CounterStyle(noneKey);
        public static final int oneKey = 1;
        public static final CounterStyle oneStyle = new CounterStyle(oneKey);

        public CounterStyle() {
        }

        static {
            register(CounterStyle.class);
        }

        protected CounterStyle(int initValue) {
            super(initValue);
        }
    }

    /**
     * This flag is set by the AUTO keyword, while hasEmpty is set by NONE.
     */
    private boolean hasNone;
    private boolean hasEmpty;
    private CounterStyle counterStyle;
    private String name;

    private CounterProperty(final CssValue value) {
        super(value);
        counterStyle = null;
        // TypeHelper casts the value to a list. Each child is visited in order, except the ones
        // consumed as styles.
        IGenericEnumerator<CssValue> enumerator =
                TypeHelper.<CssValueList>cast(value, CssValueList.class).iterator();
        while (enumerator.hasNext()) {
            CssValue child = enumerator.next();
            if (CssConstants.Keywords.AUTO == child) {
                hasNone = true;
            } else if (CssConstants.Keywords.NONE == child) {
                hasEmpty = true;
            } else if (child.getTypeId() == 1 && (((CssProperty) child).getKind() == 21 ||
                    ((CssProperty) child).getKind() == 22)) {
                // A later name overwrites an earlier one, but the style is only replaced when MIX
                // or REPEAT follows. For example, [n1, MIX, n2] gives the name n2 with noneStyle.
                name = ((CssProperty) child).getLabel();
                if (enumerator.hasNext()) {
                    // The item after a name is always consumed. If it is neither MIX nor REPEAT,
                    // it is skipped and never examined as a flag or a name.
                    CssValue counter = enumerator.next();
                    if (CssConstants.Keywords.MIX == counter) {
                        counterStyle = CounterStyle.noneStyle;
                    } else if (CssConstants.Keywords.REPEAT == counter) {
                        counterStyle = CounterStyle.oneStyle;
                    }
                }
            }
        }
    }

    public static CounterProperty parse(final CssValue value) {
        return new CounterProperty(value);
    }

    public CounterStyle getCounterStyle() {
        return counterStyle;
    }

    public String getName() {
        return name;
    }

    public boolean hasNone() {
        return hasNone;
    }

    public boolean hasEmpty() {
        return hasEmpty;
    }
}
