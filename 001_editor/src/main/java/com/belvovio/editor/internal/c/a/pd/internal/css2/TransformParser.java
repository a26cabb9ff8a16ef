/*
 * Parses a CSS transform string into a flat list of values, one for each function argument, each
 * resolved by the property whose code matches the function and its axis. The text is split on
 * single spaces. A token must contain '(' and have one or two comma-separated arguments, or it is
 * skipped. Empty or null text, and text starting with none, yield an empty list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

public class TransformParser extends CssValueList {
    /**
     * Array positions are the switch labels below, from skew at 0 to translatey at 9. Reordering
     * the array changes which property code each function uses.
     */
    private static final KeywordTable FUNCTION_NAMES = new KeywordTable(new String[]{"skew", "skewx", "skewy", "rotate", "scale", "scalex", "scaley", "translate", "translatex", "translatey"});

    public static class Factory extends CssValueList.ListWrapper {
        public Factory(int code) {
            super(code);
        }

        public CssValue resolveProperty(GlyphTable table, String str, FoObject fo) {
            CssValueList list = new CssValueList();
            if (!StringUtil.isNullOrEmpty(str) && !StringUtil.startsWith(str, "none", (short) 5)) {
                String[] functions = StringUtil.split(str, new char[]{' '}, (short) 1);
                int count = functions.length;

                for (int n = 0; n < count; ++n) {
                    String fname = functions[n];
                    // Tokens without an opening parenthesis add nothing.
                    int pos = StringUtil.indexOf(fname, "(", (short) 3);
                    if (pos >= 0) {
                        String first = StringUtil.substring(fname, 0, pos);
                        // Removes every parenthesis from the part that starts at '(', leaving only
                        // the argument text. Example: "rotate(45deg)" gives the name "rotate" and
                        // the argument "45deg", which match index 3 and so property 315.
                        String test = StringUtil.replace(StringUtil.substring(fname, pos), "(", StringUtil.EMPTY);
                        test = StringUtil.replace(test, ")", StringUtil.EMPTY);
                        String[] params = StringUtil.split(StringUtil.trim(test), new char[]{','}, (short) 1);
                        // A function with zero or more than two arguments is dropped entirely.
                        if (params.length > 2 || params.length == 0) {
                            continue;
                        }

                        boolean second = params.length == 2;
                        // The name is lower-cased before lookup, so "skewX" matches index 1.
                        // Two-argument forms append x before y; for example, skew(a,b) appends
                        // entries for 318 and then 319. Single-axis and rotate forms read only the
                        // first argument, so any second one is ignored.
                        switch (FUNCTION_NAMES.indexOf(StringUtil.toLowerCase(first))) {
                            case 0:
                                this.appendValue(list, 318, table, fo, params[0]);
                                if (second) {
                                    this.appendValue(list, 319, table, fo, params[1]);
                                }
                                break;
                            case 1:
                                this.appendValue(list, 318, table, fo, params[0]);
                                break;
                            case 2:
                                this.appendValue(list, 319, table, fo, params[0]);
                                break;
                            case 3:
                                this.appendValue(list, 315, table, fo, params[0]);
                                break;
                            case 4:
                                this.appendValue(list, 316, table, fo, params[0]);
                                if (second) {
                                    this.appendValue(list, 317, table, fo, params[1]);
                                }
                                break;
                            case 5:
                                this.appendValue(list, 316, table, fo, params[0]);
                                break;
                            case 6:
                                this.appendValue(list, 317, table, fo, params[0]);
                                break;
                            case 7:
                                this.appendValue(list, 320, table, fo, params[0]);
                                if (second) {
                                    this.appendValue(list, 321, table, fo, params[1]);
                                }
                                break;
                            case 8:
                                this.appendValue(list, 320, table, fo, params[0]);
                                break;
                            case 9:
                                this.appendValue(list, 321, table, fo, params[0]);
                        }
                    }
                }

                return list;
            } else {
                return list;
            }
        }

        private void appendValue(CssValue parent, int code, GlyphTable table, FoObject fo, String text) {
            // Only a property that is an AngleProperty is used. For any other code nothing is
            // appended, so the list can be shorter than the number of arguments. The angle text is
            // set on the property before it resolves the same text.
            NumericValue.AngleProperty prop = TypeHelper.cast(FoObject.of(code), NumericValue.AngleProperty.class);
            if (prop != null) {
                prop.setAngleText(text);
                parent.getItems().addItem(prop.resolveProperty(table, text, fo));
            }
        }
    }
}
