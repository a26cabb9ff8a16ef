/*
 * Scans a composite CSS value item by item and records keyword flags, a text string and an
 * optional mode. The auto keyword sets the none flag, and the none keyword sets the normal flag. A
 * type 1 value with primitive type 21 or 22 supplies the text. The item right after such a text is
 * consumed as a possible mode, so it is never checked again as a keyword. Later matches overwrite
 * earlier text and mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.TypedEnum;

public class CounterProperty extends OperandBase {
    private boolean none;
    private boolean normal;
    private String text;

    /**
     * A TypedEnum with two instances, ZERO and ONE, whose int indexes are also exposed as
     * INDEX_ZERO and INDEX_ONE.
     */
    public static final class CounterMode extends TypedEnum<CounterMode> {
        public static final int INDEX_ZERO = 0;
        public static final CounterMode ZERO = new CounterMode(0);
        public static final int INDEX_ONE = 1;
        public static final CounterMode ONE = new CounterMode(1);

        static {
            // This block comes after the static instances above, and static initializers run in
            // order, so both instances already exist when it runs.
            initialize(CounterMode.class);
        }

        public CounterMode() {
        }

        protected CounterMode(int mode) {
            super(mode);
        }
    }

    /**
     * Stays null unless a mode item directly follows a text item.
     */
    private CounterMode mode = null;

    private CounterProperty(CssValue cssValue) {
        super(cssValue);
        // The value must be a CompositeValue; TypeHelper.cast converts it before the iterator is
        // taken.
        Iterator2<CssValue> iterator = TypeHelper.<CompositeValue>cast(cssValue, CompositeValue.class).iterator();
        while (iterator.hasNext()) {
            CssValue cssValue2 = iterator.next();
            if (CssConstants.Values.keywordAuto == cssValue2)
                none = true;
            else if (CssConstants.Values.keywordNone == cssValue2)
                normal = true;
            else if (cssValue2.getType() == 1 && (((CssIntegerValue) cssValue2).getPrimitiveType() == 21 || ((CssIntegerValue) cssValue2).getPrimitiveType() == 22)) {
                text = ((CssIntegerValue) cssValue2).getStringValue();
                // the item after the text may select the mode
                if (iterator.hasNext()) {
                    // The next item is consumed even when it is neither mode keyword. For example,
                    // a text followed by the auto keyword leaves none false.
                    cssValue2 = iterator.next();
                    // numeric selects ZERO and keywordRepeat selects ONE; any other item leaves
                    // the previous mode unchanged.
                    if (CssConstants.Values.numeric == cssValue2)
                        mode = CounterMode.ZERO;
                    else if (CssConstants.Values.keywordRepeat == cssValue2)
                        mode = CounterMode.ONE;
                }
            }
        }
    }

    public static CounterProperty parse(CssValue cssValue) {
        return new CounterProperty(cssValue);
    }

    public CounterMode getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public boolean isNone() {
        return none;
    }

    public boolean isNormal() {
        return normal;
    }
}
