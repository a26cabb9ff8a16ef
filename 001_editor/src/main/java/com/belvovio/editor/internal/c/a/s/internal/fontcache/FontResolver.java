/*
 * Turns a HeaderFields record into a FontFace, falling back step by step when the named family is
 * not installed. resolve first asks FontManager for the family in fo.name. On failure, it uses one
 * of four static name maps chosen by fo.flags1 to try mapped alternatives. If that fails too,
 * findDefaultFont asks FontLookup for a font and caches each result found under a key computed
 * from the header. Arial is the last resort. The maps are filled once in the static initializer
 * and only read afterwards; the cache is the only state that grows.
 */
package com.belvovio.editor.internal.c.a.s.internal.fontcache;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders.HeaderFields;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FontResolver {

    /**
     * Static and shared by every resolve call, keyed by FontKeys.KeyHelper.computeKey(fo); it
     * holds only FontLookup results, never fonts found by name.
     */
    private static final Dictionary<Integer, FontFace> resolvedFontCache;
    /**
     * These four maps pair each key name with the family name passed to FontManager; findInFontMap
     * uses the keys only for lookup and may try any value.
     */
    private static final Dictionary<String, String> japaneseFonts;
    private static final Dictionary<String, String> koreanFonts;
    private static final Dictionary<String, String> chineseSimplifiedFonts;
    private static final Dictionary<String, String> chineseTraditionalFonts;

    static {
        resolvedFontCache = new Dictionary<Integer, FontFace>();
        japaneseFonts = new Dictionary<String, String>();
        koreanFonts = new Dictionary<String, String>();
        chineseSimplifiedFonts = new Dictionary<String, String>();
        chineseTraditionalFonts = new Dictionary<String, String>();

        //japanese fonts

        japaneseFonts.addItem("\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF", "MS PGothic");
        japaneseFonts.addItem("\uFF2D\uFF33 \uFF30\u660E\u671D", "MS PMincho");
        japaneseFonts.addItem("\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF", "MS Gothic");
        japaneseFonts.addItem("\uFF2D\uFF33 \u660E\u671D", "MS Mincho");

        //korean fonts

        koreanFonts.addItem("\uAD74\uB9BC\uCCB4", "GulimChe");
        koreanFonts.addItem("\uBC14\uD0D5\uCCB4", "BatangChe");
        koreanFonts.addItem("\uB3CB\uC6C0\uCCB4", "DotumChe");
        koreanFonts.addItem("\uAD81\uC11C\uCCB4", "GungsuhChe");
        koreanFonts.addItem("\uBC14\uD0D5", "Batang");
        koreanFonts.addItem("\uAD74\uB9BC", "Gulim");
        koreanFonts.addItem("\uB3CB\uC6C0", "Dotum");
        koreanFonts.addItem("\uAD81\uC11C", "Gungsuh");
        koreanFonts.addItem("\uD734\uBA3C\uC544\uBBF8\uCCB4", "Ami R");
        koreanFonts.addItem("HY\uBAA9\uAC01\uD30C\uC784B", "HYPMokGak-Bold");
        koreanFonts.addItem("HY\uC595\uC740\uC0D8\uBB3CM", "HYShortSamul-Medium");
        koreanFonts.addItem("HY\uC5FD\uC11CM", "HYPost-Medium");
        koreanFonts.addItem("\uD734\uBA3C\uB465\uADFC\uD5E4\uB4DC\uB77C\uC778", "Headline R");
        koreanFonts.addItem("\uD734\uBA3C\uD3B8\uC9C0\uCCB4", "Pyunji R");
        koreanFonts.addItem("HY\uACAC\uACE0\uB515", "HYGothic-Extra");
        koreanFonts.addItem("HY\uC2E0\uBB38\uBA85\uC870", "HYSinMun-MyeongJo");
        koreanFonts.addItem("HY\uACAC\uBA85\uC870", "HYMyeongJo-Extra");
        koreanFonts.addItem("HY\uD0C0\uC790M", "HYTaJa-Medium");
        koreanFonts.addItem("\uD734\uBA3C\uAC01\uC9C4\uD5E4\uB4DC\uB77C\uC778", "Headline Sans R");
        koreanFonts.addItem("\uD734\uBA3C\uC61B\uCCB4", "Yet R");

        //Chinese simplified fonts

        chineseSimplifiedFonts.addItem("\u5B8B\u4F53", "SimSun");
        chineseSimplifiedFonts.addItem("\u9ED1\u4F53", "SimHei");
        chineseSimplifiedFonts.addItem("\u4EFF\u5B8B_GB2312", "FangSong_GB2312");
        chineseSimplifiedFonts.addItem("\u6977\u4F53_GB2312", "KaiTi_GB2312");
        chineseSimplifiedFonts.addItem("\u5E7C\u5706", "YouYuan");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u5B8B\u4F53", "STSong");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u4E2D\u5B8B", "STZhongsong");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u6977\u4F53", "STKaiti");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u4EFF\u5B8B", "STFangsong");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u7EC6\u9ED1", "STXihei");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u96B6\u4E66", "STLiti");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u884C\u6977", "STXingkai");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u65B0\u9B4F", "STXinwei");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u7425\u73C0", "STHupo");
        chineseSimplifiedFonts.addItem("\u534E\u6587\u5F69\u4E91", "STCaiyun");
        chineseSimplifiedFonts.addItem("\u65B9\u6B63\u59DA\u4F53\u7B80\u4F53", "FZYaoTi");
        chineseSimplifiedFonts.addItem("\u65B9\u6B63\u8212\u4F53\u7B80\u4F53", "FZShuTi");
        chineseSimplifiedFonts.addItem("\u65B0\u5B8B\u4F53", "NSimSun");
        chineseSimplifiedFonts.addItem("\u96B6\u4E66", "LiSu");

        //Chinese traditional fonts

        chineseTraditionalFonts.addItem("\u65B0\u7D30\u660E\u9AD4", "PMingLiu");
        chineseTraditionalFonts.addItem("\u7D30\u660E\u9AD4", "MingLiu");
        chineseTraditionalFonts.addItem("\u83EF\u5EB7\u5137\u7C97\u9ED1", "DFLiHeiBold(P)");
        chineseTraditionalFonts.addItem("\u83EF\u5EB7\u65B0\u5137\u7C97\u9ED1", "DFLiHeiBold");
        chineseTraditionalFonts.addItem("\u6A19\u6977\u9AD4", "DFKai-SB");
    }

    /**
     * The result comes from the first step that succeeds: the exact name, the map picked by
     * flags1, then findDefaultFont.
     */
    public static FontFace resolve(HeaderFields fo) {
        FontFace font = null;
        String fontFamilyName = fo.name;
        // An empty name skips both name-based steps and goes straight to findDefaultFont.
        if (!"".equals(fontFamilyName)) {
            int styleFlags = FontFactory.getStyleFlags(fo);
            font = findInstalledFont(fontFamilyName, styleFlags);
            if (font == null) {
                // flags1 picks one map: -128 japaneseFonts, -127 or -126 koreanFonts, -122
                // chineseSimplifiedFonts, -120 chineseTraditionalFonts; any other value skips the
                // map step. For example flags1 -126 with an uninstalled name searches koreanFonts.
                if (fo.flags1 == -128) {
                    font = findInFontMap(fontFamilyName, styleFlags, japaneseFonts);
                } else if (fo.flags1 == -127 || fo.flags1 == -126) {
                    font = findInFontMap(fontFamilyName, styleFlags, koreanFonts);
                } else if (fo.flags1 == -122) {
                    font = findInFontMap(fontFamilyName, styleFlags, chineseSimplifiedFonts);
                } else if (fo.flags1 == -120) {
                    font = findInFontMap(fontFamilyName, styleFlags, chineseTraditionalFonts);
                }
            }
        }
        if (font == null) {
            font = findDefaultFont(fo);
        }
        return font;
    }

    /**
     * A name that is not a key gives null at once, even if it equals a value. For a key, its own
     * mapped value is tried first; if that fails, every value in the map is tried in iteration
     * order, and the first installed one is returned.
     */
    private static FontFace findInFontMap(String fCName, int styleFlags, Dictionary<String, String> fontMap) {
        FontFace font = null;
        if (fontMap.containsKey(fCName)) {
            font = findInstalledFont(fontMap.get_Item(fCName), styleFlags);
            if (font == null) {
                // The values scan may try the mapped value a second time; a miss there is harmless
                // and only costs one more createFont call.
                Iterator iterator = fontMap.getValues().iterator();
                try {
                    while (iterator.hasNext()) {
                        font = findInstalledFont((String) iterator.next(), styleFlags);
                        if (font != null) {
                            break;
                        }
                    }
                } finally {
                    // The finally block disposes the iterator when it implements IDisposable,
                    // including when createFont throws partway through.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
        return font;
    }

    /**
     * A font counts as installed when FontManager.createFont returns non-null for the family and
     * style flags.
     */
    private static FontFace findInstalledFont(String fntFam, int sF) {
        return FontManager.getInstance().createFont(fntFam, sF);
    }

    /**
     * Results are cached per key, so two headers with the same key share one FontFace even if
     * other fields differ.
     */
    private static FontFace findDefaultFont(HeaderFields fo) {
        int key = FontKeys.KeyHelper.computeKey(fo);
        FontFace font = null;
        if (resolvedFontCache.containsKey(key)) {
            font = resolvedFontCache.get_Item(key);
        } else {
            font = FontLookup.findFont(FontManager.getInstance(), fo);
            // Only non-null results are cached, so a key that found nothing asks FontLookup again
            // on each call.
            if (font != null) {
                // cache default assisted font
                resolvedFontCache.addItem(key, font);
            }
        }
        // This Arial font is made on every uncached miss and is not stored in resolvedFontCache.
        if (font == null) {
            font = FontManager.getInstance().createFontForName("Arial", FontFactory.getStyleFlags(fo), null);
        }
        return font;
    }

}
