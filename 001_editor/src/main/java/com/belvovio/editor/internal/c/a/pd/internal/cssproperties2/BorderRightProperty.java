/*
 * Expands the border-right shorthand into its color, style and width longhands. applyValue splits
 * the value chain into tokens. It sorts each token into one or more candidate lists, either by its
 * node type or, for identifiers, by looking it up in the keyword tables of the border-top longhand
 * parsers. It then fills any empty list with the shorthand's default value and hands each list to
 * applyLonghand in color, style, width order. Nothing is kept between calls.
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

public class BorderRightProperty extends ShorthandProperty
{
    @Override
    public String getName()
    {
        return "border-right";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_RIGHT;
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
        // The keyword tables are taken from the border-top longhands registered with the resolver,
        // and they decide membership for the right side too. The casts throw ClassCastException if
        // those registrations are of other types.
        StringCache<CSSValue> colorTable = ((StrictNamedValueParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_COLOR)).getValueTable();
        StringCache<CSSValue> styleTable = ((StrictNamedValueParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_STYLE)).getValueTable();
        StringCache<CSSValue> widthTable = ((NamedValueFallbackParser) styleResolver
            .getPropertyByKey(CssPropertyIds.BORDER_TOP_WIDTH)).getValueTable();

        // A token may land in several lists, and applyLonghand resolves each list separately.
        GenericList<ValueNode> colorValue = new GenericList<>();
        GenericList<ValueNode> styleValue = new GenericList<>();
        GenericList<ValueNode> widthValue = new GenericList<>();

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
                        // Identifiers are lowercased in the invariant locale before lookup, so
                        // 'SOLID' matches the 'solid' key. An identifier found in more than one
                        // table is added to each, and one found in none is dropped.
                        String ident = StringUtil.toLowerInvariant(entry.getIdentValue());
                        if (colorTable.get(ident) != null)
                        {
                            colorValue.addItem(entry);
                        }

                        if (styleTable.get(ident) != null)
                        {
                            styleValue.addItem(entry);
                        }

                        if (widthTable.get(ident) != null)
                        {
                            widthValue.addItem(entry);
                        }

                        break;
                    // These node types go only to the width list, with no keyword lookup.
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
                        widthValue.addItem(entry);
                        break;
                    // These node types go only to the color list.
                    case 27:
                    case 50:
                        colorValue.addItem(entry);
                        break;
                    // These node types are offered to all three longhands at once.
                    case 12:
                    case 51:
                        colorValue.addItem(entry);
                        styleValue.addItem(entry);
                        widthValue.addItem(entry);
                        break;
                    // Any other node type is skipped without raising an error.
                    default:
                        break;
                }
            }
        }
        finally
        {
            // Runs even when sorting throws, releasing the iterator if it is Disposable.
            if (TypeHelper.isInstance(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        // A longhand with no matching token still gets a value: 'border-right: solid' also sets
        // color and width from getDefaultValue().
        if (colorValue.size() == 0)
        {
            colorValue.addItem(getDefaultValue());
        }

        if (styleValue.size() == 0)
        {
            styleValue.addItem(getDefaultValue());
        }

        if (widthValue.size() == 0)
        {
            widthValue.addItem(getDefaultValue());
        }

        // Applied in color, style, width order, each with the same overrideImportant flag.
        applyLonghand(descriptorHandler, "border-right-color", colorValue, overrideImportant);
        applyLonghand(descriptorHandler, "border-right-style", styleValue, overrideImportant);
        applyLonghand(descriptorHandler, "border-right-width", widthValue, overrideImportant);
    }
}
