/*
 * Describes the non-inherited pause-before property with initial value ZERO. It replaces the
 * DimensionParser parse with a fixed switch on the value node's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.DimensionParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class PauseBeforeProperty extends DimensionParser {
    @Override
    public String getPropertyName() {
        return "pause-before";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.PAUSE_BEFORE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.ZERO;
    }

    @Override
    public CSSValue parseValue(ValueNode valueNode, StyleResolver styleResolver) {
        // Only node types 23, 31 and 32 are accepted, each becoming a LengthValue of the node's
        // numeric value with unit code 2, 14 or 15 respectively. For example, a type-31 node
        // holding 5 yields LengthValue(5, 14). Every other type throws unsupportedUnit with that
        // type, and the resolver argument is not used.
        switch (valueNode.getType()) {
            case 23:
                return new LengthValue(valueNode.getNumericValue(), 2);
            case 31:
                return new LengthValue(valueNode.getNumericValue(), 14);
            case 32:
                return new LengthValue(valueNode.getNumericValue(), 15);
            default:
                throw CssErrors.unsupportedUnit(valueNode.getType());
        }
    }
}
