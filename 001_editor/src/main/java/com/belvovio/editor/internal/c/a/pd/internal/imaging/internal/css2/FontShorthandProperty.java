/*
 * Splits the value of the font shorthand into the terms each font longhand receives, then writes
 * them into the declaration block. apply first collects the keyword registries of the style,
 * variant, weight, stretch, size and line-height descriptors from the resolver. It then walks the
 * term chain once, sorting each term into one of seven lists by its unit type and, for keywords,
 * by which registry knows the word. The lists are stored under their longhand names through
 * setNamedList with the same important flag, after a normal weight is filled in when needed. A
 * term of an unhandled unit type aborts the whole declaration with an error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

import java.util.Iterator;

/**
 * Represents css font shorthand property.
 */
public class FontShorthandProperty extends ColorOperandResolver {
    /**
     * Gets the name of this property.
     */
    @Override
    public String getName() {
        return "font";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock block, CssTerm2 value, boolean important) {
        // Each cast must match the descriptor's class: weight, size and line-height are read as
        // LookupNumericResolver and the rest as CssValueParser, matching the bases of
        // FontSizeProperty, FontStretchProperty and FontStyleProperty. Any other registered class
        // makes this throw ClassCastException before any term is read.
        KeywordMap fontStyleMap = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_STYLE)).getValueRegistry();
        KeywordMap fontVariantsMap = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT)).getValueRegistry();
        // fontWeightMap1 through fontWeightMap5 are the registries of the caps, east-asian,
        // ligatures, numeric and position variant descriptors, and a keyword found in any of them
        // is routed to font-variant below.
        KeywordMap fontWeightMap1 = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT_CAPS)).getValueRegistry();
        KeywordMap fontWeightMap2 = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT_EAST_ASIAN)).getValueRegistry();
        KeywordMap fontWeightMap3 = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT_LIGATURES)).getValueRegistry();
        KeywordMap fontWeightMap4 = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT_NUMERIC)).getValueRegistry();
        KeywordMap fontWeightMap5 = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_VARIANT_POSITION)).getValueRegistry();
        KeywordMap fontWeightAssocMap = ((LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.FONT_WEIGHT)).getValueRegistry();
        KeywordMap fontStretchMap = ((CssValueParser) resolver.getDescriptorByProperty(PropertyId.FONT_STRETCH)).getValueRegistry();
        KeywordMap fontSizeMap = ((LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.FONT_SIZE)).getValueRegistry();
        KeywordMap fontLineHeightMap = ((LookupNumericResolver) resolver.getDescriptorByProperty(PropertyId.LINE_HEIGHT)).getValueRegistry();

        ObjectList<CssTerm2> styles = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> variants = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> weights = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> stretches = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> sizes = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> families = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> heights = new ObjectList<CssTerm2>();

        // The chain is walked with an explicit Iterator because case 4 pulls a second term from
        // it, so that term never reaches the outer switch.
        for (Iterator<CssTerm2> it = CssTerm.detachChain(value).iterator(); it.hasNext(); ) {
            CssTerm2 nextTerm = it.next();
            switch (nextTerm.getUnitType()) {
                case 0:
                case 36:
                    families.addItem(nextTerm);
                    break;

                case 13:
                    // Only the integers 100, 200 and so on up to 900 become weights; a term of
                    // this type with any other value, such as 150, is dropped without error and
                    // reaches no list.
                    switch (nextTerm.getIntValue()) {
                        case 100:
                        case 200:
                        case 300:
                        case 400:
                        case 500:
                        case 600:
                        case 700:
                        case 800:
                        case 900:
                            weights.addItem(nextTerm);
                            break;
                    }
                    break;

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
                    sizes.addItem(nextTerm);
                    break;

                // applies to every longhand except font-family
                case 12:
                    sizes.addItem(nextTerm);
                    styles.addItem(nextTerm);
                    variants.addItem(nextTerm);
                    weights.addItem(nextTerm);
                    stretches.addItem(nextTerm);
                    break;

                case 35:
                    String keyword = StringUtils.normalize(nextTerm.getStringValue());
                    // Keywords are matched in a fixed order, and the first registry that knows the
                    // word wins: style, the variant registries, weight, stretch, then size. The
                    // style slot takes a single keyword, so for "italic oblique" the first word
                    // goes to styles and the second falls through to the later registries.
                    if (styles.size() == 0 && fontStyleMap.get(keyword) != null) {
                        styles.addItem(nextTerm);
                    }
                    else if (fontVariantsMap.get(keyword) != null
                            || fontWeightMap1.get(keyword) != null
                            || fontWeightMap2.get(keyword) != null
                            || fontWeightMap3.get(keyword) != null
                            || fontWeightMap4.get(keyword) != null
                            || fontWeightMap5.get(keyword) != null)
                        variants.addItem(nextTerm);
                    else if (fontWeightAssocMap.get(keyword) != null)
                        weights.addItem(nextTerm);
                    else if (fontStretchMap.get(keyword) != null)
                        stretches.addItem(nextTerm);
                    else if (fontSizeMap.get(keyword) != null)
                        sizes.addItem(nextTerm);
                    else {
                        // A word unknown to every registry is looked up in the resolver's counter
                        // set. When hasColor finds it, the returned FontDescriptor is expanded
                        // into a quoted family name and a float size term of unit type 21, which
                        // replace the keyword itself.
                        if (resolver.getCounterSet().hasColor(keyword)) {
                            FontDescriptor fd = resolver.getCounterSet().getColor(keyword);
                            families.addItem(CssTerm.createQuotedString(null, fd.getFamilyName()));
                            sizes.addItem(CssTerm.createFloatTerm(null, (short) 21, fd.getSize()));
                        } else {
                            // Any other unmatched word is kept as a bare family name.
                            families.addItem(nextTerm);
                        }
                    }
                    break;

                // the term after this one gives the line height
                case 4:
                    // A trailing term of type 4 with nothing after it has no line height to
                    // supply, so it is rejected.
                    if (!it.hasNext()) {
                        throw createShortError(nextTerm.getUnitType());
                    }
                    CssTerm2 nextQuoiteTerm = it.next();
                    // The consumed term is recorded as a line height for types 12 through 23, or
                    // when it is a keyword known to the line-height registry. A term of any other
                    // type is consumed and discarded, since there is no default branch.
                    switch (nextQuoiteTerm.getUnitType()) {
                        case 12:
                            heights.addItem(nextQuoiteTerm);
                            break;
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
                            heights.addItem(nextQuoiteTerm);
                            break;

                        case 35:
                            String keyword2 = StringUtils.normalize(nextQuoiteTerm.getStringValue());
                            if (fontLineHeightMap.get(keyword2) != null) {
                                heights.addItem(nextQuoiteTerm);
                            } else {
                                throw createShortError(nextQuoiteTerm.getUnitType());
                            }
                            break;
                    }
                    break;

                default:
                    throw createShortError(nextTerm.getUnitType());
            }
        }
        setNamedList(block, "font-style", styles, important);
        setNamedList(block, "font-variant", variants, important);
        // When both a size and a family were found but no weight, an explicit normal identifier is
        // stored so that font-weight still receives a value in that case.
        if (!sizes.isEmpty() && !families.isEmpty() && weights.isEmpty()) {
            weights.addItem(CssTerm.createIdent(null, "normal"));
        }
        setNamedList(block, "font-weight", weights, important);
        setNamedList(block, "font-stretch", stretches, important);
        setNamedList(block, "font-size", sizes, important);
        setNamedList(block, "font-family", families, important);

        // line-height is written only when the separator form supplied one, whereas the other six
        // lists are passed to setNamedList even when empty.
        if (!heights.isEmpty()) {
            setNamedList(block, "line-height", heights, important);
        }
    }
}
