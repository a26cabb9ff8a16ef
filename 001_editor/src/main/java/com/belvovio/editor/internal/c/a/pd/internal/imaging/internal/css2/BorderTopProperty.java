/*
 * Expands the border-top shorthand into its three longhands. apply fetches the color, style and
 * width descriptors from the resolver and detaches the term chain. It sorts each term into one or
 * more of three lists, either by its type or, for type 35 terms, by whether its normalized string
 * is a key in each longhand's keyword registry. Any list left empty receives an "initial"
 * identifier. The three lists are then written under border-top-color, border-top-style and
 * border-top-width with the same style flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class BorderTopProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-top";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_TOP;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 term, boolean style) {
        // The casts require the resolver to hold a CssValueParser for the color and style
        // longhands and a LookupNumericResolver for width; any other descriptor type fails with a
        // ClassCastException before any term is read.
        CssValueParser descriptor = (CssValueParser) resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_COLOR);
        KeywordMap colorRegistry = descriptor.getValueRegistry();
        CssValueParser descriptor2 = (CssValueParser) resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_STYLE);
        KeywordMap styleRegistry = descriptor2.getValueRegistry();
        LookupNumericResolver descriptor3 = (LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_WIDTH);
        KeywordMap widthRegistry = descriptor3.getValueRegistry();
        // Each list keeps its terms in chain order, and one term can be added to several lists.
        ObjectList colors = new ObjectList<>();
        ObjectList styles = new ObjectList<>();
        ObjectList widths = new ObjectList<>();
        Iterator it = CssTerm.detachChain(term).iterator();
        while (it.hasNext()) {
            CssTerm2 item = (CssTerm2) it.next();
            switch (item.getType()) {
                // Type 12 terms are passed to all three longhands.
                case 12:
                    colors.addItem(item);
                    styles.addItem(item);
                    widths.addItem(item);
                    break;
                // Types 13 through 23 feed only the width list.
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
                    widths.addItem(item);
                    break;
                case 27:
                    colors.addItem(item);
                    break;
                case 35: {
                    // an identifier may belong to any of the three sub-properties
                    String key = StringUtils.normalizeKey(item.getStringValue());
                    // The three registry checks are independent, so a key listed in more than one
                    // registry is copied into each matching list, and a key found in none of them
                    // is dropped. For example, a key found only in the style registry goes to
                    // styles alone, and the other two lists fall back to initial unless other
                    // terms fill them.
                    if (colorRegistry.get(key) != null) {
                        colors.addItem(item);
                    }
                    if (styleRegistry.get(key) != null) {
                        styles.addItem(item);
                    }
                    if (widthRegistry.get(key) != null) {
                        widths.addItem(item);
                    }
                    break;
                }
                // Terms of any other type are dropped without an error.
                default:
                    break;
            }
        }
        // Filling empty lists keeps every longhand set, so a shorthand that supplies only a style
        // still resets color and width to initial.
        if (colors.isEmpty()) {
            colors.addItem(CssTerm.createIdent(null, "initial"));
        }
        if (styles.isEmpty()) {
            styles.addItem(CssTerm.createIdent(null, "initial"));
        }
        if (widths.isEmpty()) {
            widths.addItem(CssTerm.createIdent(null, "initial"));
        }
        setNamedList(declarations, "border-top-color", colors, style);
        setNamedList(declarations, "border-top-style", styles, style);
        setNamedList(declarations, "border-top-width", widths, style);
    }
}
