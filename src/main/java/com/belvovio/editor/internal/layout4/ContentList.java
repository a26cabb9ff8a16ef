/*
 * Turns a list of CSS content values into an array of visitors, which render later replays into a
 * ValueSink. Quote keywords and type-6 values become empty text, and raw values become their own
 * text. The attr, counter and counters functions become matching field objects. Any other value
 * makes the whole list yield null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ContentList {
    private ChartNodeVisitor[] values;
    private static final KeywordTable functionNames;

    private ContentList(ChartNodeVisitor[] values) {
        this.values = values;
    }

    static ContentList fromValues(ItemSet set) {
        ChartNodeVisitor item = null;
        ArrayList<ChartNodeVisitor> list = new ArrayList<ChartNodeVisitor>();
        boolean invalid = false;
        for (int i = 0; i < set.getCount(); ++i) {
            CssValue cssValue;
            switch ((cssValue = set.get(i)).getValueType()) {
                case 0: {
                    // Quote keywords are rendered as empty text; any other keyword is rejected.
                    if (cssValue.isEqualTo(CssValue.OPEN_QUOTE) || cssValue.isEqualTo(CssValue.CLOSE_QUOTE) || cssValue.isEqualTo(CssValue.NO_OPEN_QUOTE) || cssValue.isEqualTo(CssValue.NO_CLOSE_QUOTE)) {
                        ListUtil.add(list, new TextValueSetter(""));
                        break;
                    }
                    invalid = true;
                    break;
                }
                case 6: {
                    ListUtil.add(list, new TextValueSetter(""));
                    break;
                }
                case 1: {
                    final String value = ((RawValue) cssValue).getValue();
                    ListUtil.add(list, new TextValueSetter(value));
                    break;
                }
                case 9: {
                    final FunctionValue functionValue = (FunctionValue) cssValue;
                    // The index follows the order of names in functionNames: 0 attr, 1 counter, 2
                    // counters; an unknown name gives the default branch.
                    switch (ContentList.functionNames.indexOf(functionValue.getName())) {
                        case 0: {
                            item = AttrFunction.of(functionValue);
                            break;
                        }
                        case 1: {
                            item = CounterField.parse(functionValue);
                            break;
                        }
                        case 2: {
                            item = CounterField2.parse(functionValue);
                            break;
                        }
                        default: {
                            item = null;
                            break;
                        }
                    }
                    // A recognised function whose parser returns null also invalidates the list.
                    if (item != null) {
                        ListUtil.add(list, item);
                        break;
                    }
                    invalid = true;
                    break;
                }
                default: {
                    invalid = true;
                    break;
                }
            }
            // The first invalid value clears everything gathered so far and stops the loop.
            if (invalid) {
                list.clear();
                break;
            }
        }
        // An empty input set also returns null rather than an empty list.
        if (!invalid && list.size() != 0) {
            final ChartNodeVisitor[] array = new ChartNodeVisitor[0];
            final ArrayList<ChartNodeVisitor> list2 = list;
            return new ContentList(list.toArray(array));
        }
        return null;
    }

    final void render(ValueSink sink) {
        ChartNodeVisitor[] values;
        // Visitors run in the order of the source values, each writing into the same sink.
        for (int length = (values = this.values).length, i = 0; i < length; ++i) {
            final ChartNodeVisitor value;
            (value = values[i]).visit(sink);
        }
    }

    static {
        // The order of these names fixes the indexes matched in fromValues.
        functionNames = new KeywordTable("attr", "counter", "counters");
    }
}
