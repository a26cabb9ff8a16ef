/*
 * Splits the font-variant shorthand into its six longhands. apply fetches each longhand's keyword
 * registry from the resolver, then routes every term of the detached value chain into per-longhand
 * lists. Unit-type-12 terms go to all six lists, and reset keywords put a fresh normal identifier
 * into all six. Other identifiers go to a single longhand chosen by registry lookup. Finally all
 * six lists are written to the declaration with setNamedList, including any that stayed empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;

import java.util.Iterator;

public class FontVariantProperty extends ColorOperandResolver {

    @Override
    public String getName() {
        return "font-variant";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.fontVariant;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declaration, CssTerm2 value, boolean important) {
        // The resolver must return a CssValueParser for each of these six property ids, or the
        // cast fails; here the registries are only read with get.
        KeywordMap alternatesValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantAlternates)).getValueRegistry();
        KeywordMap capsValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantCaps)).getValueRegistry();
        KeywordMap eastAsianValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantEastAsian)).getValueRegistry();
        KeywordMap ligaturesValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantLigatures)).getValueRegistry();
        KeywordMap numericValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantNumeric)).getValueRegistry();
        KeywordMap positionValues = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.fontVariantPosition)).getValueRegistry();
        // One list per longhand, collecting terms in source order so each longhand sees them in
        // the order they were written.
        ObjectList<CssTerm2> alternatesTerms = new ObjectList<>();
        ObjectList<CssTerm2> capsTerms = new ObjectList<>();
        ObjectList<CssTerm2> eastAsianTerms = new ObjectList<>();
        ObjectList<CssTerm2> ligaturesTerms = new ObjectList<>();
        ObjectList<CssTerm2> numericTerms = new ObjectList<>();
        ObjectList<CssTerm2> positionTerms = new ObjectList<>();
        Iterator iterator = CssTerm.detachChain(value).iterator();

        // The outer loop runs only once: after the iterator is drained, the six assignments are
        // made and the method returns.
        while (true) {
            while (iterator.hasNext()) {
                CssTerm2 term = (CssTerm2) iterator.next();
                switch (term.getUnitType()) {
                    // A unit-type-12 term is shared by every longhand rather than routed to one.
                    case 12:
                        alternatesTerms.addItem(term);
                        capsTerms.addItem(term);
                        eastAsianTerms.addItem(term);
                        ligaturesTerms.addItem(term);
                        numericTerms.addItem(term);
                        positionTerms.addItem(term);
                        break;
                    case 35:
                        // Only the normalized form is used for matching; the term added to a list
                        // is the original term.
                        String keyword = StringUtils.normalize(term.getStringValue());
                        if (!"normal".equals(keyword) && !"initial".equals(keyword)) {
                            // each keyword goes to the first longhand that knows it
                            if (alternatesValues.get(keyword) != null) {
                                alternatesTerms.addItem(term);
                            } else if (capsValues.get(keyword) != null) {
                                capsTerms.addItem(term);
                            } else if (eastAsianValues.get(keyword) != null) {
                                eastAsianTerms.addItem(term);
                            } else if (ligaturesValues.get(keyword) != null) {
                                ligaturesTerms.addItem(term);
                            } else if (numericValues.get(keyword) != null) {
                                numericTerms.addItem(term);
                            } else {
                                // A keyword that none of the six registries knows aborts the whole
                                // shorthand with a value error before any longhand is written.
                                if (positionValues.get(keyword) == null) {
                                    throw createValueError(keyword);
                                }

                                positionTerms.addItem(term);
                            }
                        } else {
                            // "normal" and "initial" reset every longhand
                            CssTerm2 normal = CssTerm.createIdent(null, "normal");
                            alternatesTerms.addItem(normal);
                            capsTerms.addItem(normal);
                            eastAsianTerms.addItem(normal);
                            ligaturesTerms.addItem(normal);
                            numericTerms.addItem(normal);
                            positionTerms.addItem(normal);
                        }
                        break;
                    default:
                        // Any unit type other than 12 or 35 aborts with createShortError carrying
                        // that type.
                        throw createShortError(term.getUnitType());
                }
            }

            // Written in a fixed order; a longhand that received no terms is still passed its
            // empty list.
            setNamedList(declaration, "font-variant-alternates", alternatesTerms, important);
            setNamedList(declaration, "font-variant-caps", capsTerms, important);
            setNamedList(declaration, "font-variant-east-asian", eastAsianTerms, important);
            setNamedList(declaration, "font-variant-ligatures", ligaturesTerms, important);
            setNamedList(declaration, "font-variant-numeric", numericTerms, important);
            setNamedList(declaration, "font-variant-position", positionTerms, important);
            return;
        }
    }
}
