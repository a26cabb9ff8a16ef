/*
 * Splits a font-variant shorthand value into its six longhands. writeProperty first gets each
 * longhand's keyword dictionary from the resolver. It then walks the value's terms and puts each
 * one into the list of the longhand whose dictionary knows it. Finally it writes all six lists to
 * the sink with the same important flag. Terms of type 12 and the identifiers normal and initial
 * go to every list. Any other term type, or an unknown identifier, throws before anything is
 * written.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class FontVariantShorthandProperty extends PropertyNode {
    @Override
    public String getName() {
        return "font-variant";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_VARIANT;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm value,
                              boolean important) {
        // Each longhand registered in the resolver must be an InitialAwareParser, or this cast
        // throws ClassCastException.
        KeywordMap<CssValue> alternatesDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_ALTERNATES)).getDictionary();
        KeywordMap<CssValue> capsDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_CAPS)).getDictionary();
        KeywordMap<CssValue> eastAsianDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_EAST_ASIAN)).getDictionary();
        KeywordMap<CssValue> ligaturesDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_LIGATURES)).getDictionary();
        KeywordMap<CssValue> numericDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_NUMERIC)).getDictionary();
        KeywordMap<CssValue> positionDictionary =
                ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_POSITION)).getDictionary();
        // There is one list per longhand. A list stays empty when no term targets it, and
        // setListProperty is still called for it below.
        List<CssTerm> altList = new List<>();
        List<CssTerm> capsList = new List<>();
        List<CssTerm> eastAsianList = new List<>();
        List<CssTerm> ligatureList = new List<>();
        List<CssTerm> numericList = new List<>();
        List<CssTerm> positionList = new List<>();

        // Each term is handled on its own and repeats are not checked, so "normal normal" puts two
        // normal terms in every list.
        Iterator iterator = com.belvovio.editor.internal.css.parser.CssValue.detachList(value).iterator();
        while (iterator.hasNext()) {
            CssTerm term = (CssTerm) iterator.next();
            switch (term.getType()) {
                case 12:
                    // This term type is passed on to every sub-property.
                    altList.addItem(term);
                    capsList.addItem(term);
                    eastAsianList.addItem(term);
                    ligatureList.addItem(term);
                    numericList.addItem(term);
                    positionList.addItem(term);
                    break;
                case 35:
                    // Case is normalized before matching, so NORMAL and Normal take the same path.
                    // The error thrown below also reports this normalized text.
                    String ident = StringHelper.normalizeCase(term.getStringValue());
                    if ("normal".equals(ident) || "initial".equals(ident)) {
                        // initial is rewritten to a newly created normal identifier, so the
                        // longhands receive normal in either case. That single term object is
                        // shared by all six lists.
                        CssTerm normalTerm = com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "normal");
                        altList.addItem(normalTerm);
                        capsList.addItem(normalTerm);
                        eastAsianList.addItem(normalTerm);
                        ligatureList.addItem(normalTerm);
                        numericList.addItem(normalTerm);
                        positionList.addItem(normalTerm);
                        break;
                    } else if (alternatesDictionary.get(ident) != null) {
                        // The branches are tried in a fixed order: alternates, caps, east-asian,
                        // ligatures, numeric, position. The first dictionary that holds the
                        // keyword wins. For example, tabular-nums reaches numericList only if none
                        // of the first four dictionaries contains it.
                        altList.addItem(term);
                        break;
                    } else if (capsDictionary.get(ident) != null) {
                        capsList.addItem(term);
                        break;
                    } else if (eastAsianDictionary.get(ident) != null) {
                        eastAsianList.addItem(term);
                        break;
                    } else if (ligaturesDictionary.get(ident) != null) {
                        ligatureList.addItem(term);
                        break;
                    } else if (numericDictionary.get(ident) != null) {
                        numericList.addItem(term);
                        break;
                    } else if (positionDictionary.get(ident) != null) {
                        positionList.addItem(term);
                        break;
                    } else {
                        // An identifier that no dictionary knows, such as a misspelling, fails the
                        // whole declaration.
                        throw fromString(ident);
                    }
                default:
                    // Any term type other than 12 and 35 is rejected and reported by its numeric
                    // type.
                    throw fromShort(term.getType());
            }
        }

        // All six longhands get the same important flag, so an important shorthand makes each
        // longhand important.
        setListProperty(sink, "font-variant-alternates", altList, important);
        setListProperty(sink, "font-variant-caps", capsList, important);
        setListProperty(sink, "font-variant-east-asian", eastAsianList, important);
        setListProperty(sink, "font-variant-ligatures", ligatureList, important);
        setListProperty(sink, "font-variant-numeric", numericList, important);
        setListProperty(sink, "font-variant-position", positionList, important);
    }
}
