package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * This class implements logic for fetching TTF and DR fonts.
 */
@DocReference(value = "T:Aspose.Html.Font.TrueType.FontCacheBase")
@AbstractMarker
@ApiType
abstract class FontCacheBase {

    /**
     * @return The first found font on the system, if it contains access to the list of fonts.
     */
    @AbstractMarker
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.GetAnyFont()")
    abstract TTFont getAnyFont();
    /**
     * @return Default font on the system, if it contains access to the list of fonts.
     * @param fontWeight The font weight.
     */
    @AbstractMarker
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.GetDefaultFont(FontStyle)")
    abstract TTFont getDefaultFont(int fontWeight);
    /**
     * Retrieves the font.
     *
     * @param familyName Name of the family.
     * @param fontWeight The font weight.
     * @return The font.
     */
    @ApiMember
    @AbstractMarker
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.GetFont(string,FontStyle)")
    public abstract TTFont getFont(String familyName, int fontWeight);
    /**
     * Fetches one of the following system fonts specified by the parameters {@code <paramref name="familyName" />}, {@code <paramref name="fontWeight" />}:
     * 1. The font with the specified {@code <paramref name="familyName" />} and {@code <paramref name="fontWeight" />}.
     * 2. The default font on the system with the same {@code <paramref name="fontWeight" />}.
     * 3. Rise an exception if there are no fonts on the system.
     *
     * @param familyName Name of the font family.
     * @param size Size of font.
     * @param fontWeight The font weight.
     * @return {@code <see cref="DrFont" />}
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.FetchDrFont(string,float,FontStyle)")
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont fetchDrFont(String familyName, float size, int fontWeight) {
        // Delegates with a null fallback family name and no capitals setting.
        return fetchDrFont(familyName, size, fontWeight, null);
    }
    /**
     * Fetches one of the following system fonts specified by the parameters {@code <paramref name="familyName" />}, {@code <paramref name="fontWeight" />}:
     * 1. The font with the specified {@code <paramref name="familyName" />} and {@code <paramref name="fontWeight" />}.
     * 2. The default font on the system with the same {@code <paramref name="fontWeight" />}.
     * 3. Rise an exception if there are no fonts on the system.
     *
     * @param familyName Name of the font family.
     * @param size Size of font.
     * @param fontWeight The font weight.
     * @param fontCapitals The font capitals.
     * @return {@code <see cref="DrFont" />}
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.FetchDrFont(string,float,FontStyle,FontCapitals)")
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont fetchDrFont(String familyName, float size, int fontWeight, int fontCapitals) {
        // Same as the three-argument overload, but passes the capitals value to the five-argument
        // overload.
        return fetchDrFont(familyName, size, fontWeight, null, fontCapitals);
    }
    /**
     * Fetches one of the following system fonts specified by the parameters {@code <paramref name="familyName" />}, {@code <paramref name="fontWeight" />}:
     * 1. The font with the specified {@code <paramref name="familyName" />} and {@code <paramref name="fontWeight" />}.
     * 2. The font with the specified {@code <paramref name="fallbackFamilyName" />}
     * and the same {@code <paramref name="fontWeight" />}.
     * 3. The default font on the system with the same {@code <paramref name="fontWeight" />}.
     * 4. Rise an exception if there are no fonts on the system.
     *
     * @param familyName Name of the preferred font family.
     * @param size Size of font.
     * @param fontWeight The font weight.
     * @param fallbackFamilyName Name of the fallback font family.
     * @return {@code <see cref="DrFont" />}
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.FetchDrFont(string,float,FontStyle,string)")
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont fetchDrFont(String familyName, float size, int fontWeight, String fallbackFamilyName) {
        // Font resolution runs before DrFont is built, so a missing font throws and no DrFont is
        // created. size and fontWeight are passed to DrFont unchanged, and fontWeight is also used
        // to pick the font.
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont(size, fontWeight, fetchTTFont(familyName, fontWeight, fallbackFamilyName));
    }
    /**
     * Fetches one of the following system fonts specified by the parameters {@code <paramref name="familyName" />}, {@code <paramref name="fontWeight" />}:
     * 1. The font with the specified {@code <paramref name="familyName" />} and {@code <paramref name="fontWeight" />}.
     * 2. The font with the specified {@code <paramref name="fallbackFamilyName" />}
     * and the same {@code <paramref name="fontWeight" />}.
     * 3. The default font on the system with the same {@code <paramref name="fontWeight" />}.
     * 4. Rise an exception if there are no fonts on the system.
     *
     * @param familyName Name of the preferred font family.
     * @param size Size of font.
     * @param fontWeight The font weight.
     * @param fallbackFamilyName Name of the fallback font family.
     * @param fontCapitals The font capitals.
     * @return {@code <see cref="DrFont" />}
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.FetchDrFont(string,float,FontStyle,string,FontCapitals)")
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont fetchDrFont(String familyName, float size, int fontWeight, String fallbackFamilyName, int fontCapitals) {
        // Same as the four-argument overload, except fontCapitals is passed to DrFont as given.
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont(size, fontWeight, fetchTTFont(familyName, fontWeight, fallbackFamilyName), fontCapitals);
    }
    /**
     * Fetches one of the following system fonts specified by the parameters {@code <paramref name="familyName" />}, {@code <paramref name="fontWeight" />}:
     * 1. The font with the specified {@code <paramref name="familyName" />} and {@code <paramref name="fontWeight" />}.
     * 2. The font with the specified {@code <paramref name="fallbackFamilyName" />}
     * and the same {@code <paramref name="fontWeight" />}.
     * 3. The default font on the system with the same {@code <paramref name="fontWeight" />}.
     * 4. Rise an exception if there are no fonts on the system.
     *
     * @param familyName Name of the preferred font family.
     * @param fontWeight The font weight.
     * @param fallbackFamilyName Name of the fallback font family.
     * @return {@code <see cref="TTFont" />}
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontCacheBase.FetchTTFont(string,FontStyle,string)")
    public final TTFont fetchTTFont(String familyName, int fontWeight, String fallbackFamilyName) {
        // Lookup order is the requested family, then the fallback family, then the default font
        // for the weight, then any font. Each step runs only if every earlier step returned null.
        TTFont ttf = getFont(familyName, fontWeight);
        // The fallback family is skipped when MiscUtil.HasChars rejects fallbackFamilyName. The
        // font weight stays the same as in the first lookup.
        if (ttf == null && MiscUtil.HasChars(fallbackFamilyName)) {
            ttf = getFont(fallbackFamilyName, fontWeight);
        }
        if (ttf == null) {
            // The default font is chosen by weight alone; both family names are ignored from here
            // on.
            ttf = getDefaultFont(fontWeight);
        }
        if (ttf == null) {
            // getAnyFont takes no weight, so the font returned here may not match fontWeight. The
            // fetchDrFont overloads still pass the requested weight to DrFont.
            ttf = getAnyFont();
        }
        if (ttf == null) {
            // The method therefore never returns null, and callers need no null check. The
            // exception is raised only when all four sources come back empty, not because an
            // argument is invalid.
            throw new ArgumentException2("Cannot find any fonts installed on the system.");
        }
        return ttf;
    }
}
