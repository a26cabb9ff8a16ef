/*
 * Holds helpers for two-item values. PairItemSelector picks the first or second item of a list
 * value by key 12 or 13 and converts it with the target property. PercentDefaultHandler fills a
 * single-item parse result with a second item, "50%", parsed by the property for code 13. It also
 * supplies a default length that resolves to zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.values.BaseLength;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class ValueFunctions extends FunctionBase {

    public static class PairItemSelector extends SelectorBase {

        @Override
        public CssValue select(int key, CssValue value, Property target, StyledNode markup) {
            int index = -1;
            List<CssValue> items = value.getItems();
            // Any other key leaves index at -1 and yields null.
            if (key == 12)
                index = 0;
            else if (key == 13)
                index = 1;

            if (index >= 0) {
                // items is used without a null check, so for keys 12 and 13 the value must be a
                // list with enough items.
                return target.applyConversion((CssValue) items.get_Item(index), markup, markup.getContext());
            }
            return null;
        }
    }

    /**
     * Adds missing value on parsing stage.
     */
    public static class PercentDefaultHandler extends FunctionBase.Handler {

        public PercentDefaultHandler(int propertyId) {
            super(propertyId);
        }

        @Override
        public CssValue parseValue(StyledNode markup, String src, FoElement doc) {
            var result = super.parseValue(markup, src, doc);
            // Example: a one-item result such as "20%" gains "50%" at position 1; results that
            // already have two or more items are left as they are.
            if (result.getItems().size() == 1) {
                final var compatibilityResultBackgroundPos = FoElement.fromCode(13);
                result.getItems().insertItem(1, compatibilityResultBackgroundPos.parseValue(markup, "50%", doc));
            }
            return result;
        }

        /**
         * One resolver serves every handler, since it holds no state.
         */
        private static final ZeroResolver zeroResolver = new ZeroResolver();

        @Override
        public BaseLength getDefaultLength(StyledNode markup) {
            return zeroResolver;
        }

        /**
         * Base length whose resolve and scale both give zero, with length type 1.
         */
        private static class ZeroResolver implements BaseLength {

            @Override
            public final int resolve(LengthLookup context) {
                return 0;
            }

            @Override
            public final double getScale() {
                return 0.0;
            }

            @Override
            public final int getLengthType() {
                return 1;
            }
        }

    }

}
