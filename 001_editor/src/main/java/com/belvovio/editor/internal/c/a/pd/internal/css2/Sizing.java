/*
 * Handles a two-part sizing value list. PercentageSizing parses the text and inserts a second
 * component of 50% when only one is given, and its metrics always resolve to zero. ItemSelector
 * picks one component according to a formatting-object code and converts it with the given
 * property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.Metrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

public class Sizing extends CssValueList {

    public static class ItemSelector extends ComponentSelector {

        public CssValue select(int foCode, CssValue value, CssProperty property, GlyphTable table) {
            // Code 12 selects the first item and 13 the second; any other code returns null
            // without reading the list.
            byte index = -1;
            GenericList items = value.getItems();
            if (foCode == 12) {
                index = 0;
            } else if (foCode == 13) {
                index = 1;
            }

            if (index >= 0) {
                // The list must hold at least index + 1 items; PercentageSizing guarantees two
                // items when the text gave only one.
                value = (CssValue) items.get_Item(index);
                return property.convertValue(value, table, table.getFoObject());
            } else {
                return null;
            }
        }
    }

    public static class PercentageSizing extends CssValueList.ListWrapper {
        /**
         * One ZeroMetrics instance serves every table.
         */
        private static Sizing.PercentageSizing.ZeroMetrics DEFAULT_METRICS = new Sizing.PercentageSizing.ZeroMetrics();

        public PercentageSizing(int code) {
            super(code);
        }

        public CssValue resolveProperty(GlyphTable table, String str, FoObject fo) {
            CssValue value = super.resolveProperty(table, str, fo);
            // A single value gets a default second component of 50%.
            if (value.getItems().size() == 1) {
                CssProperty prop = FoObject.of(13);
                value.getItems().insertItem(1, prop.resolveProperty(table, "50%", fo));
            }

            return value;
        }

        public Metrics getMetrics(GlyphTable table) {
            return DEFAULT_METRICS;
        }

        private static class ZeroMetrics implements Metrics {

            /**
             * Resolves to 0 for any context; getAmount is always 0.0 and getKind is fixed at 1.
             */
            public int resolve(LengthContext context) {
                return 0;
            }

            public double getAmount() {
                return 0.0D;
            }

            public int getKind() {
                return 1;
            }
        }
    }
}
