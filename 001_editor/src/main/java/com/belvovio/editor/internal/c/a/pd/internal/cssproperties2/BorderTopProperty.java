/*
 * Expands the border-top shorthand into its color, style and width longhands. applyValue detaches
 * the value chain and walks it once. It places each token in every candidate list that its node
 * type or, for identifiers, a keyword-table lookup allows. Empty lists receive the shorthand's
 * default value, and the three lists then go to applyLonghand in color, style, width order. No
 * state survives between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.DescriptorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class BorderTopProperty extends ShorthandProperty
{
    @Override
    public String getName()
    {
        return "border-top";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_TOP;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public void applyValue(StyleResolver styleResolver, DescriptorHandler descriptorHandler, ValueNode value,
                           boolean overrideImportant)
    {
        // The keyword tables are read from the border-top longhand parsers registered with the
        // resolver. A registration of a different type makes these casts throw ClassCastException.
        StringCache<CSSValue> colorTable = ((StrictNamedValueParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_COLOR)).getValueTable();
        StringCache<CSSValue> styleTable = ((StrictNamedValueParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_STYLE)).getValueTable();
        StringCache<CSSValue> widthTable = ((NamedValueFallbackParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_WIDTH)).getValueTable();

        // Lists rather than single slots, because one token can qualify for several longhands;
        // applyLonghand settles each list on its own.
        GenericList<ValueNode> colorValues = new GenericList<>();
        GenericList<ValueNode> styleValues = new GenericList<>();
        GenericList<ValueNode> widthValues = new GenericList<>();

        Iterator<ValueNode> enumerator = CssValue.detachChain(value).iterator();
        try
        {
            // Sort each token into the longhands it can belong to
            while (enumerator.hasNext())
            {
                ValueNode entry = enumerator.next();
                switch (entry.getType())
                {
                    case 35:
                        // Lookup uses the invariant-locale lowercase form, so 'Thin' matches
                        // 'thin'. An identifier present in several tables joins each of those
                        // lists, and one present in none is discarded.
                        String ident = StringUtil.toLowerInvariant(entry.getIdentValue());
                        if (colorTable.get(ident) != null)
                        {
                            colorValues.addItem(entry);
                        }

                        if (styleTable.get(ident) != null)
                        {
                            styleValues.addItem(entry);
                        }

                        if (widthTable.get(ident) != null)
                        {
                            widthValues.addItem(entry);
                        }

                        break;
                    // Tokens of these node types are treated as width only.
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
                        widthValues.addItem(entry);
                        break;
                    // Tokens of these node types are treated as color only.
                    case 27:
                    case 50:
                        colorValues.addItem(entry);
                        break;
                    // Tokens of these node types are given to all three longhands.
                    case 12:
                    case 51:
                        colorValues.addItem(entry);
                        styleValues.addItem(entry);
                        widthValues.addItem(entry);
                        break;
                    // Other node types are dropped silently.
                    default:
                        break;
                }
            }
        }
        finally
        {
            // Executed even if the loop throws, disposing the iterator when it implements
            // Disposable.
            if (TypeHelper.isInstance(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        // Ensures every longhand is set: 'border-top: red' still sets style and width to
        // getDefaultValue().
        if (colorValues.size() == 0)
        {
            colorValues.addItem(getDefaultValue());
        }

        if (styleValues.size() == 0)
        {
            styleValues.addItem(getDefaultValue());
        }

        if (widthValues.size() == 0)
        {
            widthValues.addItem(getDefaultValue());
        }

        // Color, then style, then width, all sharing the caller's overrideImportant flag.
        applyLonghand(descriptorHandler, "border-top-color", colorValues, overrideImportant);
        applyLonghand(descriptorHandler, "border-top-style", styleValues, overrideImportant);
        applyLonghand(descriptorHandler, "border-top-width", widthValues, overrideImportant);
    }
}
