/*
 * Applies counter-style descriptors to a CounterStyleRule builder, taking one descriptor name and
 * its value chain per apply call. The name is lower-cased and looked up in a fixed keyword table,
 * and the index it gets picks a branch. Each branch checks the value node's type code and writes
 * the result to the builder. The type and fallback descriptors translate their identifier through
 * a shared static cache of counter-system constants, while glyphs walks the whole chain. A type
 * mismatch, or an unknown system under type, throws CssException; an unknown descriptor name is
 * only reported, so the caller can continue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class CounterStyleDescriptorHandler implements DescriptorHandler {
    /**
     * Order matters: each name's position is the case index used in apply, so inserting or
     * reordering entries shifts every branch.
     */
    private static final KeywordTable descriptorKeywords = new KeywordTable(
            "type",
            "suffix",
            "prefix",
            "glyphs",
            "fallback");
    /**
     * Shared by all instances and filled once by the static block below; maps a counter-system
     * keyword to its predefined value constant, and the type branch treats a null lookup as an
     * unknown keyword.
     */
    private static StringCache<CSSValue> counterSystems = new StringCache<CSSValue>(CSSValue.class);
    /**
     * Receives every descriptor value, and its resolver context is also the channel for reporting
     * unknown names.
     */
    private CounterStyleRule builder;

    static {
        counterSystems.set("repeating", CssValueConstants.REPEATING);
        counterSystems.set("numeric", CssValueConstants.NUMERIC);
        counterSystems.set("alphabetic", CssValueConstants.ALPHABETIC);
        counterSystems.set("symbolic", CssValueConstants.SYMBOLIC);
        counterSystems.set("additive", CssValueConstants.ADDITIVE);
        counterSystems.set("non-repeating", CssValueConstants.NON_REPEATING);
    }

    public CounterStyleDescriptorHandler(CounterStyleRule builder) {
        this.builder = builder;
    }

    @Override
    public void apply(String name, ValueNode valueNode, boolean important) {
        // Lower-casing first means 'Suffix' and 'suffix' reach the same branch; any index without
        // a case goes to default.
        switch (descriptorKeywords.indexOf(StringUtil.toLowerCase(name))) {
            case 0: { // type
                if (valueNode.getType() != 35)
                    throw CssErrors.unsupportedUnit(valueNode.getType());
                // Only the first value node is read, and the stored string comes from the cached
                // constant rather than the raw identifier, e.g. 'numeric' stores the NUMERIC
                // constant's string value.
                CSSValue value = counterSystems.get(valueNode.getIdentValue());
                if (value == null)
                    throw CssErrors.invalidIdentifier(valueNode.getIdentValue());
                builder.setCounterType(((CSSPrimitiveValue) value).getStringValue());
                break;
            }
            case 1: // suffix
                if (valueNode.getType() != 36)
                    throw CssErrors.unsupportedUnit(valueNode.getType());
                builder.setSuffix(valueNode.getIdentValue());
                break;
            case 2: // prefix
                if (valueNode.getType() != 36)
                    throw CssErrors.unsupportedUnit(valueNode.getType());
                builder.setPrefix(valueNode.getIdentValue());
                break;
            case 3: // glyphs
                // The loop reads valueNode before testing it, so the chain must have at least one
                // node. Every node must have type code 36; a mismatch throws partway through,
                // after the earlier glyphs have already been added to the builder's symbols.
                do {
                    if (valueNode.getType() != 36)
                        throw CssErrors.unsupportedUnit(valueNode.getType());
                    builder.getSymbols().addItem(valueNode.getIdentValue());
                    valueNode = valueNode.getNext();
                } while (valueNode != null);
                break;
            case 4: { // fallback
                if (valueNode.getType() != 36)
                    throw CssErrors.unsupportedUnit(valueNode.getType());
                // Uses the same counter-system cache as the type descriptor, but checks for type
                // code 36 instead of 35.
                CSSValue value = counterSystems.get(valueNode.getIdentValue());
                builder.setFallback(((CSSPrimitiveValue) value).getStringValue());
                break;
            }
            default:
                // Unlike the other branches, this reports through the resolver context's service
                // instead of throwing, so later descriptors still get applied.
                builder.getResolver().getContext().getService2().report(new CssException(StringUtil.format(
                        "Invalid property name '{0}'.", new Object[]{name})));
                break;
        }
    }
}
