/*
 * Reads quote pairs from a CSS value. specified is the inverse of isContainer. When it is false,
 * the value is read as a CompositeValue whose string items are taken two at a time as an opening
 * and a closing quote. getPairs returns a list in both cases, empty when specified is true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class Quotes extends OperandBase {
    private final boolean specified;
    private final ItemList<QuotePair> pairs = new ObjectList<>();

    private Quotes(CssValue cssValue) {
        super(cssValue);
        // Computed once before the loop; the pairs list is filled only when specified is false.
        specified = !isContainer();
        if (!specified) {
            CompositeValue container = (CompositeValue) cssValue;
            int count = container.getCount();
            // items come as open/close pairs
            for (int index = 0; index < count; index = index + 2) {
                // For four items, pairs are built from indexes 0 and 1 and then from 2 and 3, so
                // getPairs returns two QuotePair entries.
                String open = ((CssIntegerValue) container.getItem(index)).getStringValue();
                String close = ((CssIntegerValue) container.getItem(index + 1)).getStringValue();
                pairs.addItem(QuotePair.of(open, close));
            }
        }
    }

    public static Quotes parse(CssValue cssValue) {
        return new Quotes(cssValue);
    }

    public ItemList<QuotePair> getPairs() {
        return pairs;
    }

    public boolean isSpecified() {
        return specified;
    }

    /**
     * Immutable pair of strings built through of. openQuote comes from the even index and
     * closeQuote from the following odd index.
     */
    public static class QuotePair {
        private final String closeQuote;
        private final String openQuote;

        private QuotePair(String open, String close) {
            openQuote = open;
            closeQuote = close;
        }

        static QuotePair of(String open, String close) {
            return new QuotePair(open, close);
        }

        public String getOpenQuote() {
            return openQuote;
        }


        public String getCloseQuote() {
            return closeQuote;
        }
    }
}
