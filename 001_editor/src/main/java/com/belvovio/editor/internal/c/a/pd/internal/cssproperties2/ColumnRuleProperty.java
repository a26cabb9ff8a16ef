/*
 * Expands the column-rule shorthand into column-rule-color, column-rule-style and
 * column-rule-width. Each value node is sorted into candidate lists by its node type, and
 * identifiers are sorted by looking them up in the keyword tables of the color, border-top-style
 * and border-top-width properties. A node may go into several lists, or into none. Each list is
 * then handed to setSubProperty with the same important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.DescriptorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class ColumnRuleProperty extends ShorthandProperty {
    @Override
    public String getPropertyName() {
        return "column-rule";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.COLUMN_RULE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public void expandShorthand(StyleResolver styleResolver, DescriptorHandler handler, ValueNode valueNode, boolean important) {
        // The keyword tables come from other properties registered on the resolver. The casts
        // assume those properties are StrictNamedValueParser or NamedValueFallbackParser
        // instances.
        StringCache colorTable = ((StrictNamedValueParser)styleResolver.getProperty(CssPropertyIds.COLOR)).getValueTable();
        StringCache styleTable = ((StrictNamedValueParser)styleResolver.getProperty(CssPropertyIds.BORDER_TOP_STYLE)).getValueTable();
        StringCache widthTable = ((NamedValueFallbackParser)styleResolver.getProperty(CssPropertyIds.BORDER_TOP_WIDTH)).getValueTable();
        GenericList colors = new GenericList();
        GenericList styles = new GenericList();
        GenericList widths = new GenericList();
        // The chain from CssValue.detachChain is iterated one node at a time, and the iterator is
        // disposed in the finally block.
        Iterator iterator = CssValue.detachChain(valueNode).iterator();

        // Each value is handed to every sub-property it can belong to.
        try {
            while(iterator.hasNext()) {
                ValueNode valueNode2 = (ValueNode)iterator.next();
                switch(((ValueNode) valueNode2).getType()) {
                    // Nodes with type codes 12 or 51 are not decided here; they go to all three
                    // lists, and each sub-property can reject them.
                    case 12:
                    case 51:
                        colors.addItem(valueNode2);
                        styles.addItem(valueNode2);
                        widths.addItem(valueNode2);
                        break;
                    // Type codes 13 through 23 are offered only to the width sub-property.
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        widths.addItem(valueNode2);
                        break;
                    // Type code 27 is offered only to the color sub-property.
                    case 27:
                        colors.addItem(valueNode2);
                        break;
                    // Identifiers are lowercased before lookup. An identifier found only in the
                    // width table goes to widths alone, one found in no table is dropped, and any
                    // node type not listed falls through the switch unused.
                    case 35:
                        String identValue = StringUtil.toLowerInvariant(((ValueNode) valueNode2).getIdentValue());
                        if (colorTable.get(identValue) != null) {
                            colors.addItem(valueNode2);
                        }

                        if (styleTable.get(identValue) != null) {
                            styles.addItem(valueNode2);
                        }

                        if (widthTable.get(identValue) != null) {
                            widths.addItem(valueNode2);
                        }
                }
            }
        } finally {
            // Disposal runs even if sorting throws, but only when the iterator implements
            // Disposable.
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // The lists are handed over in the order color, style, width, whether or not each received
        // any nodes.
        this.setSubProperty(handler, "column-rule-color", colors, important);
        this.setSubProperty(handler, "column-rule-style", styles, important);
        this.setSubProperty(handler, "column-rule-width", widths, important);
    }
}
