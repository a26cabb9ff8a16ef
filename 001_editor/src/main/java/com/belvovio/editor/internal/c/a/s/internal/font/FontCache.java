/*
 * Resolves font names to editor fonts using an engine from the base class plus a local index of
 * font families keyed by localized family name. Families come in through onFontName, which looks
 * them up by name, and onTableData, which loads them from raw bytes. Both routes pass each family
 * to indexFont, which records it under its localized name for every code in lcids.
 * createScaledFont first asks the engine for a matching face and only falls back to this index
 * when that fails. reset empties the index along with the base state.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FontCache extends FontBase {

    /**
     * Maps each localized family name to its family; indexFont writes it, the fallback in
     * createScaledFont reads it, and reset clears it. Because it is keyed by name, two families
     * sharing a localized name compete for a single entry.
     */
    private final Dictionary<String, PlatformFontFamily> glyphsByCode = new Dictionary();

    /**
     * Codes passed one by one to getLocalizedFamilyName, so each family is indexed under the name
     * it reports for every code listed here.
     */
    private static final int[] lcids = new int[]{
            0x0436,
            1052,
            1025,
            2049,
            0x0C01,
            0x1001,
            0x1401,
            0x1801,
            0x1C01,
            0x2001,
            0x2401,
            0x2801,
            0x2C01,
            0x3001,
            0x3401,
            0x3801,
            0x3C01,
            0x4001,
            1067,
            1101,
            1068,
            2092,
            1069,
            1059,
            1093,
            1026,
            1109,
            1027,
            1028,
            2052,
            3076,
            4100,
            5124,
            1050,
            1029,
            1030,
            1043,
            2067,
            1033,
            2057,
            3081,
            4105,
            5129,
            6153,
            7177,
            8201,
            9225,
            10249,
            11273,
            12297,
            13321,
            1061,
            1080,
            1065,
            1035,
            1036,
            2060,
            3084,
            4108,
            5132,
            6156,
            1079,
            1031,
            2055,
            3079,
            4103,
            5127,
            1032,
            1095,
            1037,
            1081,
            1038,
            1039,
            1057,
            1040,
            2064,
            1041,
            1099,
            2144,
            1087,
            1111,
            1042,
            2066,
            1062,
            1063,
            2087,
            1071,
            1086,
            2110,
            1100,
            1112,
            1102,
            2145,
            1044,
            2068,
            1096,
            1045,
            1046,
            2070,
            1094,
            1048,
            1049,
            1103,
            3098,
            2074,
            1113,
            1051,
            1060,
            1034,
            2058,
            3082,
            4106,
            5130,
            6154,
            7178,
            8202,
            9226,
            10250,
            11274,
            12298,
            13322,
            14346,
            15370,
            16394,
            17418,
            18442,
            19466,
            20490,
            1072,
            1089,
            1053,
            2077,
            1097,
            1092,
            1098,
            1054,
            1055,
            1058,
            1056,
            2080,
            1091,
            2115,
            1066
    };

    /**
     * Initializes a new instance of the {@link FontCache} class.
     */
    public FontCache(String[] tables, byte[][] blobs) {
        super(tables, blobs);
    }

    /**
     * Creates font instance
     *
     * @param fontName Font name to construct from
     * @param fontSize Font size
     * @param style    Font style
     * @return Returns new font instance, or null if no matching family is found
     */
    @Override
    public EditorFont createScaledFont(String fontName, float fontSize, int style) {
        // The engine must be ready before getEngine is used below.
        ensureEngine();
        PlatformFontFamily family = null;
        // A null face skips the engine route and leaves family null for the index lookup.
        FontFace needle = getEngine().getFont(fontName, style, false);
        if (needle != null) {
            family = FontCache2.findFace(needle);
        }
        if (family != null) {
            // An ArgumentException here is swallowed so the name index still gets a chance; the
            // later create call is not guarded, so a failure there reaches the caller.
            try {
                return EditorFont.create(family, fontSize, style);
            } catch (ArgumentException ignored) {
                /* ignored */
            }
        }
        // The one-element array serves as the out-parameter of tryGetValue, and family is read
        // back from it afterwards.
        PlatformFontFamily[] familyModelByRef = new PlatformFontFamily[]{family};
        boolean hasFamily = glyphsByCode.tryGetValue(fontName, familyModelByRef);
        family = familyModelByRef[0];
        // A family found by name is used only if it supports the requested style; otherwise the
        // result is null, for example when the name was indexed but that style is unavailable.
        if (hasFamily) {
            hasFamily = family.isFontAvailable(style);
        }
        return hasFamily ? EditorFont.create(family, fontSize, style) : null;
    }

    @Override
    public FontFace createFont(String fontName, int style) {
        // Differs from createFont2 only in the final true argument passed to getFont.
        return getEngine().getFont(fontName, style, true);
    }

    @Override
    public FontEntry[] getFontTables() {
        return getEngine().getFontEntries();
    }

    @Override
    public FontFace createFont2(String fontName, int style) {
        return getEngine().getFont(fontName, style, false);
    }

    @Override
    public FontFace loadFont(String name, int style) {
        // Goes through findFont rather than getFont, with the same false flag that createFont2
        // passes.
        return getEngine().findFont(name, style, false);
    }

    @Override
    public FontFace getFontAt(int index) {
        // The index is passed straight to findDefaultFont without a range check here.
        return getEngine().findDefaultFont(index);
    }

    /**
     * Resets internal state.
     */
    @Override
    protected void reset() {
        super.reset();
        // Clearing after super.reset drops every name collected so far, so lookups by name fail
        // until fonts are indexed again.
        glyphsByCode.clear();
    }

    /**
     * Indexes the font families found for the given name.
     *
     * @param name Font name
     */
    @Override
    protected void onFontName(String name) {
        // The finally block disposes the iterator when it supports IDisposable, even if indexing
        // throws partway through.
        Iterator iterator = FontCache2.findFaces(name).iterator();
        try {
            while (iterator.hasNext()) {
                indexFont((PlatformFontFamily) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Indexes the font families loaded from the given table data.
     *
     * @param data Font table data
     */
    @Override
    protected void onTableData(byte[] data) {
        addFonts(FontCache2.loadFaces(data));
    }

    /**
     * Same loop-and-dispose pattern as onFontName, but over families already loaded from table
     * bytes.
     */
    private void addFonts(List<PlatformFontFamily> families) {
        Iterator<PlatformFontFamily> iterator = families.iterator();
        try {
            while (iterator.hasNext()) {
                indexFont(iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void indexFont(PlatformFontFamily family) {
        if (family != null) {
            // One dictionary write per code, so a family that reports the same name for several
            // codes simply rewrites the same entry. Null families are skipped entirely.
            for (int index = 0; index < lcids.length; index++) {
                glyphsByCode.set_Item(family.getLocalizedFamilyName(lcids[index]), family);
            }
        }
    }

    /**
     * Intentionally empty override; this subclass adds no names to the map.
     */
    @Override
    void addNames(IGenericDictionary<String, String> map) {
        /* nop */
    }
}
