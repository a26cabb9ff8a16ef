/*
 * Expands the list-style shorthand into list-style-type, list-style-position and list-style-image.
 * It borrows the keyword registries of those three longhand descriptors from the resolver. Each
 * term of the chain is sorted into one or more candidate lists by its unit type and by keyword
 * membership. Each list is then written to the declaration block under its longhand name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssGradientParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

import java.util.Iterator;

public class ListStyleProperty extends ColorOperandResolver {

    @Override
    public String getName() {
        return "list-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LIST_STYLE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declaration, CssTerm2 term, boolean important) {
        // Descriptors are looked up by id and cast to their parser types, so each id must map to a
        // descriptor of the expected class or the cast fails.
        KeywordMap<CssValue> typeKeywords =
                ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.LIST_STYLE_TYPE)).getValueRegistry();
        KeywordMap<CssValue> positionKeywords =
                ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.LIST_STYLE_POSITION)).getValueRegistry();
        KeywordMap<CssValue> imageKeywords =
                ((CssGradientParser) resolver.getDescriptorByProperty(PropertyId.LIST_STYLE_IMAGE)).getValueRegistry();
        ObjectList typeTerms = new ObjectList();
        ObjectList positionTerms = new ObjectList();
        ObjectList imageTerms = new ObjectList();
        // sort each term into the sub-properties it may belong to
        Iterator iterator = CssTerm.detachChain(term).iterator();
        while (iterator.hasNext()) {
            CssTerm2 item = (CssTerm2) iterator.next();
            switch (item.getUnitType()) {
                // Terms of unit type 12 are offered to all three lists without inspection.
                case 12:
                    typeTerms.addItem(item);
                    positionTerms.addItem(item);
                    imageTerms.addItem(item);
                    break;
                // These three unit types go only to the image list.
                case 24:
                case 36:
                case 41:
                    imageTerms.addItem(item);
                    break;
                case 35: {
                    // A keyword is normalised before lookup and may land in several lists; a key
                    // found in both the type and image registries is added to both.
                    String key = StringUtils.normalizeKey(item.getStringValue());
                    if (typeKeywords.get(key) != null) {
                        typeTerms.addItem(item);
                    }
                    if (positionKeywords.get(key) != null) {
                        positionTerms.addItem(item);
                    }
                    if (imageKeywords.get(key) != null) {
                        imageTerms.addItem(item);
                    }
                    break;
                }
                // Any other unit type is dropped and reaches no sub-property.
                default:
                    break;
            }
        }
        // With no image candidate, an identifier none is supplied; the type and position lists get
        // no such fallback and may be passed on empty.
        if (imageTerms.isEmpty()) {
            imageTerms.addItem(CssTerm.createIdent(null, "none"));
        }
        // All three lists are written on every call, in this order, with the same important flag.
        setNamedList(declaration, "list-style-type", typeTerms, important);
        setNamedList(declaration, "list-style-position", positionTerms, important);
        setNamedList(declaration, "list-style-image", imageTerms, important);
    }
}
