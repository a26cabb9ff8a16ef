/*
 * Expands the background shorthand into per-longhand declarations. apply looks up the keyword
 * registries of five longhand descriptors through the StyleResolver. It then sorts every term of
 * the chain into one list per longhand, by unit type and, for identifiers, by registry lookup. At
 * the end it writes each list to the declaration block under its longhand name, carrying the
 * important flag through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssGradientParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BackgroundShorthandProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "background";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.background;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver styleResolver, DeclarationBlock currentStyle, CssTerm2 term, boolean important) {
        // Each cast fixes the parser class that the resolver must return for that PropertyId. A
        // descriptor of another class would fail here with a ClassCastException before any term is
        // read.
        final KeywordMap<CssValue> attachments = ((CssValueParser) styleResolver.getDescriptorByProperty(PropertyId.backgroundAttachment)).getValueRegistry();
        final KeywordMap<CssValue> bgColors = ((CssValueParser) styleResolver.getDescriptorByProperty(PropertyId.backgroundColor)).getValueRegistry();
        final KeywordMap<CssValue> images = ((CssGradientParser) styleResolver.getDescriptorByProperty(PropertyId.backgroundImage)).getValueRegistry();
        final KeywordMap<CssValue> positions = ((LookupNumericResolver) styleResolver.getDescriptorByProperty(PropertyId.backgroundPosition)).getValueRegistry();
        final KeywordMap<CssValue> repeats = ((CssValueParser) styleResolver.getDescriptorByProperty(PropertyId.backgroundRepeat)).getValueRegistry();
        final ObjectList<CssTerm2> attLi = new ObjectList<CssTerm2>();
        final ObjectList<CssTerm2> bgLi = new ObjectList<CssTerm2>();
        final ObjectList<CssTerm2> imLi = new ObjectList<CssTerm2>();
        final ObjectList<CssTerm2> posLi = new ObjectList<CssTerm2>();
        final ObjectList<CssTerm2> repLi = new ObjectList<CssTerm2>();
        // Terms are handled one by one in chain order, so each list keeps the relative order of
        // its terms.
        for (CssTerm2 term2 : CssTerm.detachChain(term)) {
            switch (term2.getUnitType()) {
                case 27: {
                    bgLi.addItem(term2);
                    break;
                }
                case 35: {
                    // The identifier is normalised before lookup and tested against the registries
                    // in a fixed order: attachment, color, image, position, repeat. The first hit
                    // wins, so a keyword present in two tables always goes to the earlier one.
                    final String str = StringUtils.normalize(term2.getStringValue());
                    if (attachments.get(str) != null) {
                        attLi.addItem(term2);
                        break;
                    }
                    if (bgColors.get(str) != null) {
                        bgLi.addItem(term2);
                        break;
                    }
                    if (images.get(str) != null) {
                        imLi.addItem(term2);
                        break;
                    }
                    if (positions.get(str) != null) {
                        posLi.addItem(term2);
                        break;
                    }
                    if (repeats.get(str) != null) {
                        repLi.addItem(term2);
                        break;
                    }
                    // "auto" is accepted but dropped, so it reaches none of the lists.
                    if ("auto".equals(str)) {
                        break;
                    }
                    // An identifier found in no registry fails the whole declaration, and nothing
                    // is written.
                    throw this.createShortError(term2.getUnitType());
                }
                case 24:
                // Unit types 24 and 41 always go to background-image without a lookup.
                case 41: {
                    imLi.addItem(term2);
                    break;
                }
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
                case 23: {
                    posLi.addItem(term2);
                    break;
                }
                // A term of unit type 12 is copied into all five lists, so each longhand receives
                // it.
                case 12: {
                    attLi.addItem(term2);
                    bgLi.addItem(term2);
                    imLi.addItem(term2);
                    posLi.addItem(term2);
                    repLi.addItem(term2);
                    break;
                }
                case 4: {
                    // Unit type 4 is skipped silently.
                    break;
                }
                default: {
                    // Any unit type not listed above aborts the shorthand with the type number in
                    // the error.
                    throw this.createShortError(term2.getUnitType());
                }
            }
        }
        // If no term was routed to the color list, the color longhand is set from a synthetic
        // "initial" identifier. The other four lists are passed on even when empty.
        if (bgLi.isEmpty()) {
            bgLi.addItem(CssTerm.createIdent(null, "initial"));
        }
        setNamedList(currentStyle, "background-attachment", attLi, important);
        setNamedList(currentStyle, "background-color", bgLi, important);
        setNamedList(currentStyle, "background-image", imLi, important);
        setNamedList(currentStyle, "background-position", posLi, important);
        setNamedList(currentStyle, "background-repeat", repLi, important);
    }
}
