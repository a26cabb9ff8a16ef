/*
 * Builds and serves an index of @font-face rules grouped by family. loadFontFaces gathers rules
 * through the browsing context's resource loader and reads each rule's family, src, weight, style
 * and stretch. It files the rule's sources into a FontGroup for that descriptor triple, listed
 * under the family name. getFonts looks a family up without regard to case and returns its groups
 * as FontCandidate values. Groups and entries are only ever appended, so loading the same document
 * twice adds every rule's sources again as new entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontStretchConverter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontWeightConverter;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.LocalFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.UrlFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Converter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

public class FontFaceCache {
    /**
     * Maps a family name to the groups declared for it. The ordinal ignore-case comparer makes
     * "MyFont" and "MYFONT" share one list.
     */
    private final Dictionary2<String, GenericList<FontGroup>> fontsByFamily;

    public FontFaceCache() {
        this.fontsByFamily = new Dictionary2(StringComparer2.getOrdinalIgnoreCaseComparer());
    }

    /**
     * Returns null when no loaded rule declared the family; otherwise it returns the groups stored
     * for it, typed as FontCandidate.
     */
    public IReadOnlyList<FontCandidate> getFonts(String str) {
        // tryGetValue writes the found list into slot 0 of this array, which serves as an out
        // parameter.
        GenericList[] lists = {null};
        boolean found = this.fontsByFamily.tryGetValue(str, lists);
        final GenericList genericList = lists[0];
        if (!found) {
            return null;
        }
        // The converter only upcasts, so the candidates are the same FontGroup objects that later
        // loadFontFaces calls keep adding entries to.
        return genericList.convertAll(new Converter2<FontGroup, FontCandidate>() {
            @Override
            public FontCandidate convert(FontGroup fontGroup) {
                return fontGroup;
            }
        });
    }

    public void loadFontFaces(IDocumentStyle iDocumentStyle, DocumentBrowsingContext documentBrowsingContext) {
        collector collectorVar = new collector();
        // The collector is filled with the rules found in the document's style sheets. Each rule
        // it returns is cast to ICSSFontFaceRule below.
        documentBrowsingContext.getResourceLoader().collectRules(iDocumentStyle.getStyleSheets(), collectorVar);
        Iterator it = collectorVar.getRules().iterator();
        try {
            while (it.hasNext()) {
                ICSSFontFaceRule next = (ICSSFontFaceRule) it.next();
                ComputedStyle2 computedStyle2 = (ComputedStyle2) next.getStyle();
                // A rule is used only when font-family is a list of exactly one value. A missing
                // value, a non-list value or a list of several families yields null, and the rule
                // is skipped.
                CSSValue singleListItem = getSingleListItem(computedStyle2.getPropertyValue(CssPropertyIds.FONT_FAMILY));
                if (singleListItem != null) {
                    String str = ((CSSPrimitiveValue) singleListItem).getStringValue();
                    CSSValue sourcesValue = computedStyle2.getPropertyValue(CssPropertyIds.SRC);
                    // Rules without a src value are skipped. A present value is later cast to
                    // CSSValueList, so src is expected to be in list form.
                    if (sourcesValue != null) {
                        // The weight is first normalized to a keyword, then converted to the
                        // integer that is compared against existing groups.
                        int iWeightOf = FontWeightConverter.weightOf(normalizeKeyword(computedStyle2.getPropertyValue(CssPropertyIds.FONT_WEIGHT)));
                        // Absent style and stretch both default to normal, so rules that omit them
                        // match each other.
                        CSSValue styleValue = valueOrDefaultStyle(computedStyle2.getPropertyValue(CssPropertyIds.FONT_STYLE));
                        int iStretchOf = FontStretchConverter.stretchOf(valueOrDefaultStretch(computedStyle2.getPropertyValue(CssPropertyIds.FONT_STRETCH)));
                        FontGroup fontGroup = null;
                        GenericList[] lists = {null};
                        // The family is looked up here rather than through getFonts because this
                        // gives the mutable list, to which a new group can be appended.
                        boolean found = this.fontsByFamily.tryGetValue(str, lists);
                        GenericList genericList = lists[0];
                        if (found) {
                            Iterator it2 = genericList.iterator();
                            try {
                                while (it2.hasNext()) {
                                    FontGroup next2 = (FontGroup) it2.next();
                                    // A group matches on equal style, weight and stretch. getSize
                                    // on a FontGroup returns the stretch passed as its first
                                    // constructor argument. For example, two rules for one family
                                    // that both have weight 700, normal style and no stretch land
                                    // in the same group.
                                    if (CSSValue.op_Equality(next2.getStyle(), styleValue) && next2.getWeight() == iWeightOf && next2.getSize() == iStretchOf) {
                                        fontGroup = next2;
                                        break;
                                    }
                                }
                            } finally {
                                // Iterators that implement Disposable are released even when the
                                // loop breaks early or throws.
                                if (TypeHelper.isOfType(it2, Disposable.class)) {
                                    ((Disposable) it2).dispose();
                                }
                            }
                        } else {
                            genericList = new GenericList<>();
                            // The new, still empty list is registered at once, so the family is
                            // present in the map even before its first group is added.
                            this.fontsByFamily.addItem(str, genericList);
                        }
                        if (fontGroup == null) {
                            fontGroup = new FontGroup(iStretchOf, styleValue, iWeightOf);
                            genericList.addItem(fontGroup);
                        }
                        // Each rule becomes a separate entry with a null key, appended after the
                        // entries of earlier rules. FontGroup.resolve scans entries from the end,
                        // so the later of two rules with the same descriptors is tried first.
                        fontGroup.addEntry(collectSources((CSSValueList) sourcesValue, next), null);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    /**
     * Turns a src list into FontSource objects in src order and skips values it cannot use. The
     * order matters because fontSourceSet keeps the first source that yields a font.
     */
    private GenericList<FontSource> collectSources(CSSValueList cSSValueList, ICSSFontFaceRule iCSSFontFaceRule) {
        GenericList<FontSource> genericList = new GenericList<>();
        Iterator it = cSSValueList.iterator();
        try {
            while (it.hasNext()) {
                CSSValue next = (CSSValue) it.next();
                switch (next.getCSSValueType()) {
                    // CSS_PRIMITIVE_VALUE
                    case 1:
                        // This branch treats the value as a function and uses the CSS text of its
                        // first argument as the local font name.
                        genericList.addItem(new LocalFontSource(((FunctionValue) next).getArgs()[0].getCSSText()));
                        continue;
                    // CSS_VALUE_LIST
                    case 2: {
                        CSSValueList cSSValueList2 = (CSSValueList) next;
                        Url url;
                        try {
                            // Relative URLs are resolved against the style sheet's href. When the
                            // sheet has no href, the base URI of the owner node's document is used
                            // instead.
                            String href = iCSSFontFaceRule.getParentStyleSheet().getHref();
                            if (href == null) {
                                href = iCSSFontFaceRule.getParentStyleSheet().getOwnerNode().getOwnerDocument().getBaseURI();
                            }
                            url = new Url(((StringValue) cSSValueList2.get_Item(0)).getStringValue(), href);
                        } catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error e) {
                            // A TypeError from URL construction drops only this source. Any other
                            // DOM error propagates out of loadFontFaces.
                            if (!"TypeError".equals(e.getName())) {
                                throw e;
                            }
                            continue;
                        }
                        CSSValue[] cSSValueArr = null;
                        // Only a list of exactly two items has its second item read as a function
                        // whose arguments go to the source. Any other length passes null.
                        if (cSSValueList2.getLength() == 2) {
                            cSSValueArr = ((FunctionValue) cSSValueList2.get_Item(1)).getArgs();
                        }
                        genericList.addItem(new UrlFontSource(url, cSSValueArr));
                        continue;
                    }
                    // Values of any other type are ignored.
                    default:
                        continue;
                }
            }
        } finally {
            if (TypeHelper.isOfType(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return genericList;
    }

    private CSSValue getSingleListItem(CSSValue cSSValue) {
        // asType yields null for a value that is not a list, which makes the method return null.
        CSSValueList cSSValueList = TypeHelper.asType(cSSValue, CSSValueList.class);
        if (cSSValueList != null && cSSValueList.getLength() == 1) {
            return cSSValueList.get_Item(0);
        }
        return null;
    }

    private CSSValue valueOrDefaultStretch(CSSValue cSSValue) {
        return cSSValue == null ? CssValueConstants.NORMAL : cSSValue;
    }

    private CSSValue valueOrDefaultStyle(CSSValue cSSValue) {
        return cSSValue == null ? CssValueConstants.NORMAL : cSSValue;
    }

    /**
     * Null, normal, inherit and initial all return NORMAL_WEIGHT, so a rule without a weight
     * shares a group with one that sets font-weight: normal. Bold returns BOLD_WEIGHT, and any
     * other value passes through unchanged.
     */
    private CSSValue normalizeKeyword(CSSValue cSSValue) {
        if (cSSValue == null || CSSValue.op_Equality(cSSValue, CssValueConstants.NORMAL) || CSSValue.op_Equality(cSSValue, CssValueConstants.INHERIT) || CSSValue.op_Equality(cSSValue, CssValueConstants.INITIAL)) {
            return CssValueConstants.NORMAL_WEIGHT;
        }
        if (CSSValue.op_Equality(cSSValue, CssValueConstants.BOLD)) {
            return CssValueConstants.BOLD_WEIGHT;
        }
        return cSSValue;
    }

}
