/*
 * Chooses and loads a font for a set of CSS font properties and one character. matchFont walks the
 * requested family list and resolves each generic keyword to a fixed name. Each name, together
 * with any extra names from getFamilyAliases, goes to matchFontFace, which narrows that family's
 * faces by stretch, then style, then weight, and caches every successful pick in
 * fontMatchingCache. Once a face is picked it is asked to load for the character. If every name
 * fails, systemFontFallback searches font entries by a per-character range bit and then fixed
 * per-script families, and the face from fontFactory.lj().dE_() is the last resort.
 * registerCssFontFaceRules has to be called with a document's style before matching if its rules
 * are to affect any pick, because matchFontFace only reads cssFontFaceRuleCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l51l;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.lj;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.common.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.l31j.ld;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.lb;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.lv;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.l1l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1f;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l4if;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l6u;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.l45l.lt;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.lk;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lh;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6if;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l8t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly;

import java.util.Iterator;

/**
 * Each instance owns its own match cache and registered-rule cache, so cached picks and registered
 * rules are seen only by callers that share the instance. The three collaborators passed to the
 * constructor stay fixed for its lifetime.
 */
@l1k
@l7u(lf = "T:Aspose.Html.Rendering.Services.Impl.FontMatchingService")
public class FontMatchingService extends l1j implements com.belvovio.editor.internal.c.a.pd.internal.l51if.lf {
    /**
     * The switch case numbers in getFamilyAliases and resolveGenericFamily follow the order of
     * these seven names, counting from 0: helvetica is 0, courier 1, serif 2, sans-serif 3,
     * cursive 4, fantasy 5, monospace 6. Reordering or inserting a name here changes which branch
     * every family takes.
     */
    private static final lk genericFamilies = new lk("helvetica", "courier", "serif", "sans-serif", "cursive", "fantasy", "monospace");

    /**
     * Collects into faces every face whose lI() is below stretch and, among those, the highest
     * such value, discarding earlier collected faces whenever a higher one appears. Example with
     * stretch 5 and faces at 2, 3, 3, 7: the 2 starts the list, the first 3 clears and restarts
     * it, the second 3 is appended and 7 is skipped, leaving both faces at 3. Returns whether
     * anything was collected; at stretch 1 nothing is narrower, so it returns false at once.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FindNarrowerStretch(FontStretch,IEnumerable<IFontFace>,List<IFontFace>)")
    private boolean findNarrowerStretch(int stretch, lh<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fonts, l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> faces) {
        if (stretch == 1) {
            return false;
        }
        // Starting at 1, a face whose value is 1 is appended without a clear, which gives the
        // right list only because faces is empty on entry, as matchFontFace guarantees.
        int lastDistance = 1;
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar = fonts.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk font = tempVar.next();
                if (font.lI() < stretch) {
                    if (font.lI() == lastDistance) {
                        faces.addItem(font);
                    } else if (font.lI() > lastDistance) {
                        faces.clear();
                        lastDistance = font.lI();
                        faces.addItem(font);
                    }
                }
            }
        } finally {
            // Disposes the iterator when it also implements l5f; the same guard closes every loop
            // in this class, including on an exception inside the loop.
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        return faces.size() != 0;
    }

    /**
     * Appends to faces each face in fonts whose lf() equals style, keeping fonts' order, and
     * returns whether faces is non-empty. faces is not cleared first, so matchFontFace relies on a
     * failed earlier call leaving it empty before the next style is tried.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FindStyle(FontStyle,List<IFontFace>,List<IFontFace>)")
    private boolean findStyle(byte style, l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fonts, l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> faces) {
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar = fonts.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk font = tempVar.next();
                if (font.lf() == style) {
                    faces.addItem(font);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        return faces.size() != 0;
    }

    /**
     * Returns the face with the smallest lj() strictly above weight, or null when there is none.
     * Starting lastDistance at 1000 excludes faces at 1000 or more. Example with weight 600 and
     * faces 900, 700, 800: 900 is taken first, 700 replaces it and 800 is ignored, so 700 wins.
     * Among equal values the first one seen stays, because the comparison is strict. At weight 900
     * it returns null at once.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FindWeightAbove(FontWeight,IEnumerable<IFontFace>)")
    private com.belvovio.editor.internal.c.a.pd.internal.l31u.lk findWeightAbove(int weight, lh<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fonts) {
        if (weight == 900) {
            return null;
        }
        int lastDistance = 1000;
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk lastFontFace = null;
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar = fonts.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk font = tempVar.next();
                if (font.lj() > weight && font.lj() < lastDistance) {
                    lastFontFace = font;
                    lastDistance = font.lj();
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        return lastFontFace;
    }

    /**
     * Mirror of findWeightAbove: returns the face with the largest lj() strictly below weight, or
     * null. Starting at 0 excludes faces at 0 or below. Example with weight 300 and faces 100,
     * 200, 500: 100 is taken, 200 replaces it and 500 is not below 300, so 200 wins. Ties keep the
     * first face seen. At weight 100 it returns null at once.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FindWeightBelow(FontWeight,IEnumerable<IFontFace>)")
    private com.belvovio.editor.internal.c.a.pd.internal.l31u.lk findWeightBelow(int weight, lh<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fonts) {
        if (weight == 100) {
            return null;
        }
        int lastDistance = 0;
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk lastFontFace = null;
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar = fonts.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk font = tempVar.next();
                if (font.lj() < weight && font.lj() > lastDistance) {
                    lastFontFace = font;
                    lastDistance = font.lj();
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        return lastFontFace;
    }

    /**
     * Mirror of findNarrowerStretch: collects every face whose lI() is above stretch at the lowest
     * such value, clearing the list whenever a lower one appears. Example with stretch 5 and faces
     * at 8, 6, 6, 2: 8 starts the list, the first 6 clears and replaces it, the second 6 is
     * appended and 2 is skipped, leaving both faces at 6. At stretch 9 it returns false at once.
     * faces must start empty, since a face at 9 is appended without a clear.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FindWiderStretch(FontStretch,IEnumerable<IFontFace>,List<IFontFace>)")
    private boolean findWiderStretch(int stretch, lh<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fonts, l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> faces) {
        if (stretch == 9) {
            return false;
        }
        int lastDistance = 9;
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar = fonts.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk font = tempVar.next();
                if (font.lI() > stretch) {
                    if (font.lI() == lastDistance) {
                        faces.addItem(font);
                    } else if (font.lI() < lastDistance) {
                        faces.clear();
                        lastDistance = font.lI();
                        faces.addItem(font);
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        return faces.size() != 0;
    }

    /**
     * Supplies the extra names matchFont tries right after a family's own name, chosen by the
     * family's position in genericFamilies. Only positions 0 and 1 get a fixed family here. Those
     * two names reach this switch unchanged because resolveGenericFamily has no case for them and
     * passes their text through.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.GetFamilyAliases(string)")
    private lh<String> getFamilyAliases(String family) {
        switch (genericFamilies.lI(l10l.lI(family, com.belvovio.editor.internal.c.a.pd.internal.l70u.lh.lt()))) {
            case 0:
                return ly.lI(new String[]{"Arial"});
            case 1:
                return ly.lI(new String[]{"Courier New"});
            default:
                return lt.lI(String.class);
        }
    }

    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.GetFamilyFromChar(char)")
    private String getFamilyFromChar(char ch) {
        String fontFamily = null;
        // Quotation marks, ellipsis and bullet are taken from Times New Roman
        if (ch != '\u201c' && ch != '\u201d' && ch != '\u2026' && ch != '\u2022') {
            if (ch >= '\u4e00' && ch <= '\u9fa5' || ch == '\u3002') {
                fontFamily = "SimSun";
            } else if (ch >= '\u3041' && ch <= '\u30ff') {
                fontFamily = "Yu Gothic";
            } else if (ch >= '\u4e00' && ch <= '\u9fa5' || ch == '\ufe45' || ch == '\ufe46') {
                fontFamily = "ms pgothic";
            } else if (ch >= '\u3041' && ch <= '\u33dd' && ch != '\u30fb') {
                fontFamily = "Gulim";
            } else if (ch >= '\u0530' && ch <= '\u058f' || ch >= '\u10a0' && ch <= '\u10ff') {
                fontFamily = "Sylfaen";
            } else if (ch >= '\uac00' && ch <= '\ud7af') {
                fontFamily = "Malgun Gothic";
            } else if (ch >= '\u0900' && ch <= '\u097f') {
                fontFamily = "mangal";
            } else if (ch >= '\u1200' && ch <= '\u137f') {
                fontFamily = "nyala";
            } else if (ch >= '\u0980' && ch <= '\u09ff') {
                fontFamily = "Vrinda";
            } else if (ch >= '\u0a80' && ch <= '\u0aff') {
                fontFamily = "Shruti";
            } else if (ch >= '\u0c80' && ch <= '\u0cff') {
                fontFamily = "Tunga";
            } else if (ch >= '\u0a00' && ch <= '\u0a7f') {
                fontFamily = "Raavi";
            } else if (ch >= '\u0d80' && ch <= '\u0dff') {
                fontFamily = "Iskoola Pota";
            } else if (ch >= '\u0b80' && ch <= '\u0bff') {
                fontFamily = "Latha";
            } else if (ch >= '\u0c00' && ch <= '\u0cff') {
                fontFamily = "Gautami";
            } else if (ch >= '\u0e00' && ch <= '\u0e7f') {
                fontFamily = "Tahoma";
            } else if (ch >= '\u0700' && ch <= '\u074f') {
                fontFamily = "Estrangelo Edessa";
            } else if (ch >= '\u0f00' && ch <= '\u0fff') {
                fontFamily = "Microsoft Himalaya";
            } else if (ch >= '\u0780' && ch <= '\u07bf') {
                fontFamily = "MV Boli";
            } else if (ch >= '\u0e80' && ch <= '\u0eff') {
                fontFamily = "DokChampa";
            } else if (ch >= '\u0b00' && ch <= '\u0b7f') {
                fontFamily = "Kalinga";
            } else if (ch >= '\u1000' && ch <= '\u109f') {
                fontFamily = "Myanmar Text";
            } else if (ch >= '\u1400' && ch <= '\u167f') {
                fontFamily = "Euphemia";
            } else if (ch >= '\u13a0' && ch <= '\u13ff') {
                fontFamily = "Plantagenet Cherokee";
            } else if (ch >= '\u1680' && ch <= '\u16ff'
                    || ch >= '\u2300' && ch <= '\u23ff'
                    || ch >= '\u2460' && ch <= '\u24ff'
                    || ch >= '\u2000' && ch <= '\u209f'
                    || ch >= '\u2500' && ch <= '\u25ff'
                    || ch >= '\u2600' && ch <= '\u26ff'
                    || ch >= '\u2700' && ch <= '\u27ef'
                    || ch >= '\u2980' && ch <= '\u29ff'
                    || ch >= '\u2cf9' && ch <= '\u2cff'
                    || ch >= '\u2e00' && ch <= '\u2e44'
                    || ch >= '\u3002' && ch <= '\u3003'
                    || ch == '\u303d') {
                fontFamily = "Segoe UI Symbol";
            } else if (ch == '\u3001') {
                fontFamily = "Microsoft JhengHei";
            } else if (ch == '\u25cf') {
                fontFamily = "Times New Roman Bold";
            } else if (ch >= '\u1780' && ch <= '\u17ff') {
                fontFamily = "Khmer UI";
            } else if (ch >= '\u3008' && ch < '\u3041' || ch == '\u30fb') {
                fontFamily = "Arial Unicode MS";
            } else if (ch >= '\u1800' && ch <= '\u18af') {
                fontFamily = "Mongolian Baiti";
            } else if (ch >= '\ufd3f' && ch <= '\uff65') {
                fontFamily = "ms pgothic";
            } else if (ch >= '\u061e' && ch <= '\u06ff') {
                fontFamily = "Times New Roman";
            } else if (ch == '\uffe6') {
                fontFamily = "Yu Gothic UI";
            }
        } else {
            fontFamily = "Times New Roman";
        }
        return fontFamily;
    }

    /**
     * Returns a result only when the entry passes three checks: its lf() array has an element at
     * index unicodeRange, its lI() lookup holds a name under key 0, and the character at index bit
     * of l2j.lI(low 32 bits, 2) is '1'. The face for that name is then matched without registered
     * rules and asked to load ch. Any failed check or failed load yields null. Example: if that
     * string is "1010", bit 2 passes, bit 1 fails, and bit 4 fails the length test.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.GetFontByCharAndUnicodeRange(IFontEntry,FontProperties,char,int,byte)")
    private lb getFontByCharAndUnicodeRange(
    		com.belvovio.editor.internal.c.a.pd.internal.l31u.lh fontEntry, 
    		com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties, 
    		char ch, 
    		int unicodeRange, 
    		byte bit) {
        lb font = null;
        if (fontEntry != null && fontEntry.lf() != null && fontEntry.lf().length >= unicodeRange + 1 && fontEntry.lI().size() != 0) {
            String[] tempOut_family = {null};
            boolean getNamesTemp = fontEntry.lI().tryGetValue(Integer.valueOf(0), tempOut_family);
            String family = tempOut_family[0];
            if (!(getNamesTemp)) {
                return null;
            }
            // Only the low 32 bits of the element are used, and an element whose low 32 bits are
            // all zero rejects the entry before any string is built.
            long ul = fontEntry.lf()[unicodeRange];
            if ((ul & 0xffffffffL) == 0L) {
                return null;
            }
            String uBits = l2j.lI(ul & 0xffffffffL, 2);
            // bit is read as unsigned through & 0xff, and the length test keeps charAt from
            // reading past the end of the string.
            if (uBits.length() >= (bit & 0xff) + 1 && (uBits.charAt(bit & 0xff) == '1')) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = matchFontFace(fontProperties, family, false);
                lb[] tempOut_font = {font};
                // Passing the range test is not enough: the entry can still fail here if
                // matchFontFace finds no face for the requested stretch and style under that name.
                boolean tryLoadFontTemp = fontFace != null && fontFace.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_font);
                font = tempOut_font[0];
                if (tryLoadFontTemp) {
                    return font;
                }
                return null;
            }
            return null;
        }

        return null;
    }

    /**
     * Passed unchanged to every face load in this class and not read otherwise.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.zipFactory")
    private final ld zipFactory;
    /**
     * Passed to every face load. Through lj() it is also the source of face lists by family, font
     * entries by name, the full entry list scanned in systemFontFallback, and the final face
     * matchFont loads.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.fontFactory")
    private final lv fontFactory;
    /**
     * Used in the constructor to build defaultFontProperties and on each registerCssFontFaceRules
     * call.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.context")
    private final lj context;
    /**
     * Filled by registerCssFontFaceRules and read by family name in matchFontFace. Rules
     * registered after a pick has been cached do not change that pick, because fontMatchingCache
     * is consulted first.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.cssFontFaceRuleCache")
    private final com.belvovio.editor.internal.c.a.pd.internal.l49p.lI cssFontFaceRuleCache;
    /**
     * Built once from context in the constructor. matchFont compares the requested style and
     * weight with it and retries matching with it when they agree or can be synthesized.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.defaultFontProperties")
    private final com.belvovio.editor.internal.c.a.pd.internal.l49j.lI defaultFontProperties;
    /**
     * Maps a FontMatchingCacheKey to the face matchFontFace picked. Only non-null picks are stored
     * and this class never removes entries, so a family with no match is searched again on every
     * call.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.fontMatchingCache")
    private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<FontMatchingCacheKey, com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> fontMatchingCache;
    
    /// Initializes a new instance of the <see cref="FontMatchingService"/> class.
    @l1k
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.#ctor(IZipFactory,IFontFactory,BrowsingContext)")
    public FontMatchingService(ld zipFactory, lv fontFactory, lj context) {
        this.zipFactory = zipFactory;
        this.fontFactory = fontFactory;
        this.context = context;
        // Both caches start empty, so matches made before the first registerCssFontFaceRules call
        // see no registered rules.
        this.fontMatchingCache = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        this.cssFontFaceRuleCache = new com.belvovio.editor.internal.c.a.pd.internal.l49p.lI();
        this.defaultFontProperties = DefaultFontProperties.getInstance(context);
    }

    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.MatchFont(FontProperties)")
    public final lb matchFont(com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties) {
        // Uses a space as the character to load for.
        return matchFont(fontProperties, ' ');
    }

    /**
     * Tries families in the order of fontProperties.lj_3. For each family, resolveGenericFamily
     * may replace a generic keyword with a fixed name, and getFamilyAliases may append more names.
     * The new names are then tried in turn, and only the first one consults registered rules, and
     * only when the family was not generic. The first successful load returns. After all families,
     * systemFontFallback receives every collected name, and finally the face from
     * fontFactory.lj().dE_() is loaded and its output returned even when that load reports
     * failure.
     */
    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.MatchFont(FontProperties,char)")
    public final lb matchFont(com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties, char ch) {
        lb font = null;
        l0t<String> familyAliases = new l0t<>();
        // Each element is cast to CSSPrimitiveValue, so an entry of any other type throws
        // ClassCastException.
        Iterator tempVar = fontProperties.lj_3.iterator();
        try {
            while (tempVar.hasNext()) {
                CSSPrimitiveValue family = (CSSPrimitiveValue) (CSSValue) tempVar.next();
                // iAliasesCount marks where this family's names start in familyAliases. The inner
                // loop therefore tries only names added for this family, while the list keeps
                // growing across families for the later fallback.
                int iAliasesCount = familyAliases.size();
                boolean[] generic_tempOut = {false};
                String fontFamilyName = resolveGenericFamily(family, generic_tempOut);
                boolean generic = generic_tempOut[0];
                familyAliases.addItem(fontFamilyName);
                com.belvovio.editor.internal.c.a.pd.internal.l44n.ly.lI(familyAliases, getFamilyAliases(fontFamilyName));

                for (int i = iAliasesCount; i < familyAliases.size(); i++) {
                    boolean firstFamily = i == iAliasesCount;
                    String familyAlias = familyAliases.get_Item(i);
                    // Registered rules apply only to the first name of a non-generic family, so an
                    // alias or a generic replacement is always matched against the factory's own
                    // face list.
                    boolean applyCssFontFaceRule = !(generic) && firstFamily;
                    com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = matchFontFace(fontProperties, familyAlias, applyCssFontFaceRule);

                    lb[] tempOut_font = {font};
                    // The load reports success through its return value and its output through the
                    // one-element array. font is read back after every load, successful or not.
                    boolean tryLoadFontTemp = fontFace != null && fontFace.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_font);
                    font = tempOut_font[0];
                    if (tryLoadFontTemp) {
                        return font;
                    }

                    // if style and weight could be synthesized and grabbed font doesn't match, then we pick up default one
                    if ((fontProperties.ld_3 == this.defaultFontProperties.ld_3
                            || fontProperties.lI_4)
                            && (fontProperties.le == this.defaultFontProperties.le
                            || fontProperties.lf_3)) {

                        // Because this is keyed by the default properties, the lookup shares cache
                        // entries with any request whose captured values match the default's.
                        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFaceDefault = this.matchFontFace(this.defaultFontProperties, familyAlias, applyCssFontFaceRule);

                        tempOut_font[0] = font;
                        tryLoadFontTemp = (fontFaceDefault != null
                                && fontFaceDefault.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_font));
                        font = tempOut_font[0];
                        if (tryLoadFontTemp) {
                            return font;
                        }
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        // Reached only after every name of every family failed; familyAliases now holds all names
        // from all families in order.
        font = systemFontFallback(fontProperties, ch, familyAliases);
        if (font != null) {
            return font;
        }
        // Last resort: the success flag of this load is ignored, so the caller receives whatever
        // the load wrote into the array.
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk lastFontFace = fontFactory.lj().dE_();
        lb[] tempOut_font = {font};
        lastFontFace.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_font);
        font = tempOut_font[0];
        return font;
    }

    /**
     * Picks one face for a family in the order stretch, then style, then weight, each step
     * narrowing the survivors of the one before. The cache key holds family, stretch, style,
     * weight, both synthesis flags and the rule flag. A null result is not cached.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.MatchFontFace(FontProperties,string,bool)")
    private com.belvovio.editor.internal.c.a.pd.internal.l31u.lk matchFontFace(com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties, String familyName, boolean applyRegisteredFontFaceRules) {
        FontMatchingCacheKey key = new FontMatchingCacheKey(fontProperties, familyName, applyRegisteredFontFaceRules);
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk[] tempOut_matchedFontFace = {null};
        boolean cached = fontMatchingCache.tryGetValue(key, tempOut_matchedFontFace);
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk matchedFontFace = tempOut_matchedFontFace[0];
        if (cached) {
            return matchedFontFace;
        }
        // The registered-rule lookup falls back to the factory's list for the family when nothing
        // is registered under that name.
        lh rules = cssFontFaceRuleCache.lI(familyName);
        if (rules == null) {
            rules = fontFactory.lj().lf(familyName);
        }

        // With the flag off, the factory list is fetched directly and the registered-rule result
        // is not consulted.
        lh res = applyRegisteredFontFaceRules ? rules : fontFactory.lj().lf(familyName);

        // A family unknown to the chosen source yields null, and that null is not cached.
        if (res == null) {
            return null;
        }

        // temp first gets the faces whose lI() equals the requested stretch exactly; the nearest
        // narrower or wider ones are collected only if none match.
        l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> temp = new l0t<>();
        Iterator tempVar = res.iterator();
        try {
            while (tempVar.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = (com.belvovio.editor.internal.c.a.pd.internal.l31u.lk) tempVar.next();
                if (fontFace.lI() == fontProperties.lb) {
                    temp.addItem(fontFace);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                ((l5f) tempVar).dispose();
            }
        }
        if (temp.size() == 0) {
            // A requested stretch below 6 looks narrower first and then wider; 6 or above looks
            // wider first. Example with faces at 4 and 8: stretch 5 picks the face at 4 and
            // stretch 7 picks the face at 8. The second direction starts with an empty temp,
            // because a failed search adds nothing.
            if (fontProperties.lb < 6) {
                if (!(findNarrowerStretch(fontProperties.lb, res, temp) || findWiderStretch(fontProperties.lb, res, temp))) {
                    return null;
                }
            } else if (!(findWiderStretch(fontProperties.lb, res, temp) || findNarrowerStretch(fontProperties.lb, res, temp))) {
                return null;
            }
        }
        // faces receives the style-filtered subset of temp. Style 1 tries 1 then 2, and style 2
        // tries 2 then 1; for both, when neither is present the whole of temp is kept only if lI_4
        // is set, and otherwise the family fails. Any other style tries itself, then 2, and
        // otherwise keeps all of temp regardless of lI_4.
        l0t<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> faces = new l0t<>();
        if (fontProperties.ld_3 == 1) {
            if (!findStyle(fontProperties.ld_3, temp, faces)) {
                if (!findStyle((byte) 2, temp, faces)) {
                    if (!fontProperties.lI_4) {
                        return null;
                    } else {
                        // faces now refers to temp itself rather than a copy; neither list is
                        // changed afterwards.
                        faces = temp;
                    }
                }
            }
        } else if (fontProperties.ld_3 == 2) {
            if (!findStyle(fontProperties.ld_3, temp, faces)) {
                if (!findStyle((byte) 1, temp, faces)) {
                    if (!fontProperties.lI_4) {
                        return null;
                    } else {
                        faces = temp;
                    }
                }
            }
        } else {
            if (!findStyle(fontProperties.ld_3, temp, faces)) {
                if (!findStyle((byte) 2, temp, faces)) {
                    faces = temp;
                }
            }
        }
        // An exact lj() match with the requested weight wins, and the first such face in faces
        // order is taken.
        Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar2 = faces.iterator();
        try {
            while (tempVar2.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = tempVar2.next();
                if (fontFace.lj() == fontProperties.le) {
                    matchedFontFace = fontFace;
                    break;
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar2, l5f.class)) {
                ((l5f) tempVar2).dispose();
            }
        }

        // Without an exact weight, weights below 400 search lighter then heavier, weights above
        // 500 search heavier then lighter, and 400–500 inclusive uses the middle rule. Example
        // with faces at 200 and 600: weight 300 picks 200 and weight 700 picks 600.
        if (matchedFontFace == null) {
            if (fontProperties.le < 400) {
                matchedFontFace = findWeightBelow(fontProperties.le, faces);
                if (matchedFontFace == null) {
                    matchedFontFace = findWeightAbove(fontProperties.le, faces);
                }
            } else if (fontProperties.le > 500) {
                matchedFontFace = findWeightAbove(fontProperties.le, faces);
                if (matchedFontFace == null) {
                    matchedFontFace = findWeightBelow(fontProperties.le, faces);
                }
            } else {
                // In the middle band one partner weight is tried first: 400 looks for 500, and any
                // other value in the band, including 500 and 450, looks for 400. The search then
                // goes lighter than 400, then heavier than 500. Faces strictly between 400 and
                // 500, other than an exact match, are not picked here.
                int weightToSearch = fontProperties.le == 400 ? 500 : 400;
                Iterator<com.belvovio.editor.internal.c.a.pd.internal.l31u.lk> tempVar2_2 = faces.iterator();
                try {
                    while (tempVar2_2.hasNext()) {
                        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = tempVar2_2.next();
                        if (fontFace.lj() == weightToSearch) {
                            matchedFontFace = fontFace;
                            break;
                        }
                    }
                } finally {
                    if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar2_2, l5f.class)) {
                        ((l5f) tempVar2_2).dispose();
                    }
                }

                if (matchedFontFace == null) {
                    matchedFontFace = findWeightBelow(400, faces);
                    if (matchedFontFace == null) {
                        matchedFontFace = findWeightAbove(500, faces);
                    }
                }
            }
        }

        if (matchedFontFace == null) {
            return null;
        }

        // Only successful picks are cached, under the values captured before any narrowing.
        fontMatchingCache.addItem(key, matchedFontFace);
        return matchedFontFace;
    }

    /**
     * Hands the document style and the stored context to cssFontFaceRuleCache; picks already in
     * fontMatchingCache keep their earlier result.
     */
    @Override
    @l1k
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.RegisterCssFontFaceRules(IDocumentStyle)")
    public final void registerCssFontFaceRules(IDocumentStyle documentStyle) {
        cssFontFaceRuleCache.lI(documentStyle, context);
    }

    /**
     * Maps generic keywords to fixed families only when getPrimitiveType() returns 23. Any other
     * type, and any name without a case here, such as helvetica, courier or a specific family, is
     * returned as its CSS text with the flag cleared. isGenericTemp[0] is set on every path, so
     * callers need not initialize it. Positions 3 and 5 map to the same fixed family.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.ResolveGenericFamily(CSSPrimitiveValue,bool)")
    private String resolveGenericFamily(CSSPrimitiveValue value, boolean[] isGenericTemp) {
        if (value.getPrimitiveType() == 23) {
            switch (genericFamilies.lI(l10l.lI(value.getCSSText(), com.belvovio.editor.internal.c.a.pd.internal.l70u.lh.lt()))) {
                case 3:
                    isGenericTemp[0] = true;
                    return "Arial";
                case 6:
                    isGenericTemp[0] = true;
                    return "Courier New";
                case 2:
                    isGenericTemp[0] = true;
                    return "Times New Roman";
                case 4:
                    isGenericTemp[0] = true;
                    return "Comic Sans MS";
                case 5:
                    isGenericTemp[0] = true;
                    return "Arial";
                default:
                    break;
            }
        }

        isGenericTemp[0] = false;
        return value.getCSSText();
    }

    /**
     * Fallback chain run once matchFont has tried every name. When the character's range lookup
     * yields a value, it first searches font entries whose range bits cover the character: the
     * requested names, then each name's l1u.lI counterpart, then two fixed family entries, then
     * every entry from fontFactory.lj().lf(). After that it tries the family from
     * getFamilyFromChar and then two fixed families, loading the last without checking success. It
     * returns null only when that last face cannot be matched.
     */
    @l1y
    @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.SystemFontFallback(FontProperties,char,List<string>)")
    private lb systemFontFallback(com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties, char ch, l0t<String> familyAliases) {
        lb newFont = null;

        l6u range = com.belvovio.editor.internal.c.a.pd.internal.l55p.lI.lI(ch).lj();
        if (range.lI()) {
            int unicodeRange = 0;

            // The unsigned range value v picks one of four 32-wide groups: 0–31 gives 0, 32–63
            // gives 1, 64–95 gives 2, and 96 or more gives 3. The bands do not overlap, so at most
            // one of these assignments runs. Example: v = 70 sets 2.
            if ((((Byte) range.lt()).byteValue() & 0xff) >= 32 && (((Byte) range.lt()).byteValue() & 0xff) < 64) {
                unicodeRange = 1;
            }

            if ((((Byte) range.lt()).byteValue() & 0xff) >= 64 && (((Byte) range.lt()).byteValue() & 0xff) < 96) {
                unicodeRange = 2;
            }

            if ((((Byte) range.lt()).byteValue() & 0xff) >= 96) {
                unicodeRange = 3;
            }

            // The bit index is v minus 32 times the group; v = 70 gives 70 − 64 = 6, which is then
            // held as a byte for every entry test below.
            l6u offset = (range.lI().booleanValue()
                    ? new l6u<>(Integer.class,
                    Integer.valueOf((((Byte) range.lI(byte.class)).byteValue() & 0xff) - 32 * unicodeRange))
                    : new l6u<>(Integer.class)).lj();
            l6u offsetByte = new l6u<>(Byte.class, Byte.valueOf((byte) ((Integer) offset.lt()).intValue()));
            Iterator<String> tempVar = familyAliases.iterator();
            try {
                while (tempVar.hasNext()) {
                    String alias = tempVar.next();
                    // Entries are looked up by the name text itself, and a null entry is rejected
                    // inside getFontByCharAndUnicodeRange.
                    com.belvovio.editor.internal.c.a.pd.internal.l31u.lh entry = fontFactory.lj().lI(alias);

                    newFont = getFontByCharAndUnicodeRange(entry, fontProperties, ch, unicodeRange, ((Byte) offsetByte.lt()).byteValue());
                    if (newFont != null) {
                        return newFont;
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar, l5f.class)) {
                    ((l5f) tempVar).dispose();
                }
            }

            Iterator<String> tempVar2 = familyAliases.iterator();
            try {
                while (tempVar2.hasNext()) {
                    String alias = tempVar2.next();
                    // Each name is mapped through l1u.lI, and results for which l10l.lf reports
                    // true are skipped before any entry lookup.
                    String fallbackFontFamilyName = l1u.lI(alias);
                    if (l10l.lf(fallbackFontFamilyName)) {
                        continue;
                    }

                    com.belvovio.editor.internal.c.a.pd.internal.l31u.lh entry = fontFactory.lj().lI(fallbackFontFamilyName);
                    newFont = getFontByCharAndUnicodeRange(entry, fontProperties, ch, unicodeRange, ((Byte) offsetByte.lt()).byteValue());

                    if (newFont != null) {
                        return newFont;
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar2, l5f.class)) {
                    ((l5f) tempVar2).dispose();
                }
            }

            // Two fixed family entries are tried next, each under the same group and bit test.
            com.belvovio.editor.internal.c.a.pd.internal.l31u.lh timesEntry = fontFactory.lj().lI("Times New Roman");
            newFont = getFontByCharAndUnicodeRange(timesEntry, fontProperties, ch, unicodeRange, ((Byte) offsetByte.lt()).byteValue());
            if (newFont != null) {
                return newFont;
            }

            com.belvovio.editor.internal.c.a.pd.internal.l31u.lh symbolEntry = fontFactory.lj().lI("Segoe UI Symbol");
            newFont = getFontByCharAndUnicodeRange(symbolEntry, fontProperties, ch, unicodeRange, ((Byte) offsetByte.lt()).byteValue());
            if (newFont != null) {
                return newFont;
            }

            // Last entry-based step: scans every entry fontFactory.lj().lf() returns, in its
            // order, and takes the first one that covers the bit and loads.
            Iterator tempVar3 = fontFactory.lj().lf().iterator();
            try {
                while (tempVar3.hasNext()) {
                    com.belvovio.editor.internal.c.a.pd.internal.l31u.lh entry = (com.belvovio.editor.internal.c.a.pd.internal.l31u.lh) tempVar3.next();
                    newFont = getFontByCharAndUnicodeRange(entry, fontProperties, ch, unicodeRange, ((Byte) offsetByte.lt()).byteValue());
                    if (newFont != null) {
                        return newFont;
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(tempVar3, l5f.class)) {
                    ((l5f) tempVar3).dispose();
                }
            }
        }

        // Reached when the range lookup gives no value or no entry covered the bit. The
        // per-character family is matched without registered rules.
        String font = getFamilyFromChar(ch);
        if (font != null) {
            com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = matchFontFace(fontProperties, font, false);
            lb[] tempOut_newFont = {newFont};
            boolean tryLoadFontTemp = fontFace != null && fontFace.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_newFont);
            newFont = tempOut_newFont[0];
            if (tryLoadFontTemp) {
                return newFont;
            }
        }

        // Next fixed family; its load success is checked like the earlier ones.
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk fontFace = matchFontFace(fontProperties, "Times New Roman", false);
        lb[] tempOut_newFont2 = {newFont};
        boolean tryLoadFontTemp = fontFace != null && fontFace.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_newFont2);
        newFont = tempOut_newFont2[0];
        if (tryLoadFontTemp) {
            return newFont;
        }

        // Final fixed family: its load result is returned without checking success, so the caller
        // receives whatever that load wrote into the array.
        com.belvovio.editor.internal.c.a.pd.internal.l31u.lk iFontface = matchFontFace(fontProperties, "Arial", false);
        if (iFontface != null) {
            tempOut_newFont2[0] = newFont;
            iFontface.lI(zipFactory, fontFactory, ch, fontProperties, tempOut_newFont2);
            return tempOut_newFont2[0];
        }
        return null;
    }

    /**
     * Its only use here is getInstance, which fills the base constructor with values read from
     * context.lf() using keys from l35p.lI. The constructor is private, so getInstance is the only
     * way to build one.
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Rendering.Services.Impl.FontMatchingService.DefaultFontProperties")
    private static class DefaultFontProperties extends com.belvovio.editor.internal.c.a.pd.internal.l49j.lI {
        @l1y
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.DefaultFontProperties.#ctor(CSSValueList,CSSValue,CSSValue,CSSValue,int,CSSValueList,CSSValue)")
        private DefaultFontProperties(CSSValueList defaultFamilies, CSSValue defaultStretch, CSSValue defaultStyle, CSSValue defaultWeight, int defaultSize, CSSValueList defaultVariantCaps, CSSValue defaultVariantCapsValue) {
            super(defaultFamilies, defaultStretch, defaultStyle, defaultWeight, defaultSize, defaultVariantCaps, defaultVariantCapsValue);
        }

        @com.belvovio.editor.internal.c.a.pd.internal.l44if.l1p
        @l2l
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.DefaultFontProperties.GetInstance(BrowsingContext)")
        public static com.belvovio.editor.internal.c.a.pd.internal.l49j.lI getInstance(lj context) {
            // context.lf() must return an l1l or this cast throws ClassCastException. The family
            // and variant-caps values must likewise be CSSValueList instances, and the size value
            // must be a CSSPrimitiveValue.
            l1l engine = (l1l) context.lf();
            return new DefaultFontProperties(
                    (CSSValueList) engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l17k),
                    engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l18y),
                    engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l18k),
                    engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l20p),
                    com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lb(((CSSPrimitiveValue) engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l18p)).getFloatValue(9), 13) * 1000, // value in thousands
                    (CSSValueList) engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l19if),
                    engine.lI(com.belvovio.editor.internal.c.a.pd.internal.l35p.lI.l19p));
        }
    }

    /**
     * Immutable key that snapshots the family name plus stretch, style, weight and both synthesis
     * flags from the properties, together with the rule flag. Properties not copied here, such as
     * the family list lj_3, play no part in lookup, so requests that differ only in those share
     * one cached face. Equality and hashing use the same seven fields.
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey")
    private static class FontMatchingCacheKey implements l6if<FontMatchingCacheKey> {
        /**
         * Compared through l10l.lb and hashed with String.hashCode, so hashCode throws
         * NullPointerException if it is null.
         */
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.family")
        private final String family;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.style")
        private final byte style;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.weight")
        private final int weight;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.stretch")
        private final int stretch;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.canSynthesiseStyle")
        private final boolean canSynthesiseStyle;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.canSynthesiseWeight")
        private final boolean canSynthesiseWeight;
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.tryCssFontFaceRules")
        private final boolean tryCssFontFaceRules;

        @l1k
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.#ctor(FontProperties,string,bool)")
        public FontMatchingCacheKey(com.belvovio.editor.internal.c.a.pd.internal.l49j.lI fontProperties, String family, boolean tryCssFontFaceRules) {
            this.family = family;
            this.stretch = fontProperties.lb;
            this.style = fontProperties.ld_3;
            this.weight = fontProperties.le;
            this.canSynthesiseStyle = fontProperties.lI_4;
            this.canSynthesiseWeight = fontProperties.lf_3;
            this.tryCssFontFaceRules = tryCssFontFaceRules;
        }

        /**
         * Typed equality: false for null, true for the same object, and otherwise true only when
         * all seven fields agree, with family compared through l10l.lb.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.Equals(FontMatchingCacheKey)")
        public final boolean lI(FontMatchingCacheKey other) {
            if (l8t.lf(null, other)) {
                return false;
            }

            if (l8t.lf(this, other)) {
                return true;
            }

            return l10l.lb(this.family, other.family)
                    && this.stretch == other.stretch
                    && this.style == other.style
                    && this.weight == other.weight
                    && this.canSynthesiseStyle == other.canSynthesiseStyle
                    && this.canSynthesiseWeight == other.canSynthesiseWeight
                    && this.tryCssFontFaceRules == other.tryCssFontFaceRules;
        }

        /**
         * Rejects null and accepts identity, then requires l8t.lI to give the same result for both
         * objects before casting and delegating to the typed lI.
         */
        @Override
        @com.belvovio.editor.internal.c.a.pd.internal.l44if.l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.Equals(object)")
        public boolean equals(Object obj) {
            if (l8t.lf(null, obj)) {
                return false;
            }

            if (l8t.lf(this, obj)) {
                return true;
            }

            if (l8t.lI(obj) != l8t.lI(this)) {
                return false;
            }

            return this.lI((FontMatchingCacheKey) obj);
        }

        /**
         * Combines the hash of each of the seven fields through l4if.lI, the same fields the typed
         * lI compares, so keys lI treats as equal get equal hashes as long as l10l.lb agrees with
         * String.equals.
         */
        @Override
        @com.belvovio.editor.internal.c.a.pd.internal.l44if.l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.GetHashCode()")
        public int hashCode() {
            return l4if.lI(
                    this.family.hashCode(),
                    com.belvovio.editor.internal.c.a.pd.internal.l44if.l2j.lI(this.stretch),
                    com.belvovio.editor.internal.c.a.pd.internal.l44if.l2j.lI(this.style),
                    com.belvovio.editor.internal.c.a.pd.internal.l44if.l2j.lI(this.weight),
                    l1p.lI(this.canSynthesiseStyle),
                    l1p.lI(this.canSynthesiseWeight),
                    l1p.lI(this.tryCssFontFaceRules));
        }

        /**
         * Renders the three numeric fields through l4p.lI with their respective types and the
         * three flags as booleans, for display only.
         */
        @Override
        @com.belvovio.editor.internal.c.a.pd.internal.l44if.l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Rendering.Services.Impl.FontMatchingService.FontMatchingCacheKey.ToString()")
        public String toString() {
            return l10l.lI(
                    "Family: {0}, Stretch: {1}, Style: {2}, Weight: {3}, SynthesiseStyle: {4}, SynthesiseWeight: {5}, TryCssFontFaceRules: {6}",
                    new Object[]{family,
                    l4p.lI(com.belvovio.editor.internal.c.a.pd.internal.l31u.lj.class, this.stretch),
                    l4p.lI(com.belvovio.editor.internal.c.a.pd.internal.l31u.lI.class, this.style),
                    l4p.lI(com.belvovio.editor.internal.c.a.pd.internal.l31u.lt.class, this.weight),
                    Boolean.valueOf(this.canSynthesiseStyle),
                    Boolean.valueOf(this.canSynthesiseWeight),
                    Boolean.valueOf(this.tryCssFontFaceRules)});
        }
    }


}
