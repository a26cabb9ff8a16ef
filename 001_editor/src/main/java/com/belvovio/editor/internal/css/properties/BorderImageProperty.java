/*
 * Splits the border-image shorthand into five longhand lists: source, slice, width, outset and
 * repeat. It classifies each top-level term by its term type, and for length-like types also by
 * its position. Keywords are sorted by looking them up in dictionaries borrowed from the longhand
 * parsers registered in the resolver. Every list is then written to the sink with the same
 * important flag. Any term that cannot be placed makes the method throw through fromShort, before
 * anything is written.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BorderImageProperty extends PropertyNode {
    @Override
    public String getName() {
        return "border-image";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_IMAGE;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm value, boolean important) {
        // The casts require the resolver's entries for these four longhands to be the shown parser
        // types; any other type makes the cast throw a ClassCastException.
        KeywordMap<CssValue> StaticImageRepeatKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_IMAGE_SOURCE)).getDictionary();
        KeywordMap<CssValue> ImageRect = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.BORDER_IMAGE_SLICE)).getDictionary();
        KeywordMap<CssValue> ImageBound = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.BORDER_IMAGE_WIDTH)).getDictionary();
        KeywordMap<CssValue> ImageSlash = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.BORDER_IMAGE_REPEAT)).getDictionary();
        List<CssTerm> src = new List<CssTerm>();
        List<CssTerm> imageRect = new List<CssTerm>();
        List<CssTerm> bound = new List<CssTerm>();
        List<CssTerm> outset = new List<CssTerm>();
        List<CssTerm> slash = new List<CssTerm>();
        // The count is the 1-based position of the current top-level term. It grows once per loop
        // pass, so a type 4 term and the width term it consumes together advance the count by only
        // one.
        int count = 1;
        IGenericEnumerator<CssTerm> iterator = com.belvovio.editor.internal.css.parser.CssValue.detachList(value).iterator();
        while (iterator.hasNext()) {
            CssTerm term = iterator.next();
            switch (term.getTermType()) {
                case 4: {
                    // term type 4 takes the following term as a width value
                    if (!iterator.hasNext()) {
                        // A type 4 term at the end of the list has no following term to take as a
                        // width, so it is rejected.
                        throw fromShort(term.getTermType());
                    }
                    CssTerm widthTerm = iterator.next();
                    switch (widthTerm.getTermType()) {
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
                            bound.addItem(widthTerm);
                            break;
                        default:
                            // Only the length-like term types 13 to 23 are accepted after a type 4
                            // term; any other type is rejected.
                            throw fromShort(widthTerm.getTermType());
                    }
                    break;
                }
                case 12: {
                    // A type 12 term is copied into all five lists, not just one of them.
                    src.addItem(term);
                    imageRect.addItem(term);
                    bound.addItem(term);
                    outset.addItem(term);
                    slash.addItem(term);
                    break;
                }
                case 24:
                case 27: {
                    src.addItem(term);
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
                    // Length-like terms are routed by position: the second term goes to slice, the
                    // third to width and the fourth to outset. At position 1 or past 4 the term is
                    // dropped without an error. Example: for terms typed 24, 13, 13, 13, the count
                    // runs 1 to 4, so the three type 13 terms go to slice, width and outset.
                    switch (count) {
                        case 2: {
                            imageRect.addItem(term);
                            break;
                        }
                        case 3: {
                            bound.addItem(term);
                            break;
                        }
                        case 4: {
                            outset.addItem(term);
                            break;
                        }
                    }
                    break;
                }
                case 35: {
                    // Keywords are lower-cased, then tried against the source, slice, width and
                    // repeat dictionaries in that order. The first map with a non-null entry wins,
                    // so a keyword found in several maps lands only in the earliest one.
                    String keyword = StringHelper.toLower(term.getStringValue());
                    if (StaticImageRepeatKeywords.get(keyword) != null) {
                        src.addItem(term);
                        break;
                    }
                    if (ImageRect.get(keyword) != null) {
                        imageRect.addItem(term);
                        break;
                    }
                    if (ImageBound.get(keyword) != null) {
                        bound.addItem(term);
                        break;
                    }
                    if (ImageSlash.get(keyword) != null) {
                        slash.addItem(term);
                        break;
                    }
                    // A keyword found in none of the four dictionaries is rejected.
                    throw fromShort(term.getTermType());
                }
                default: {
                    throw fromShort(term.getTermType());
                }
            }
            count++;
        }
        // All five longhands are written on every call, including those whose list stayed empty.
        setListProperty(sink, "border-image-source", src, important);
        setListProperty(sink, "border-image-slice", imageRect, important);
        setListProperty(sink, "border-image-width", bound, important);
        setListProperty(sink, "border-image-outset", outset, important);
        setListProperty(sink, "border-image-repeat", slash, important);
    }


}
