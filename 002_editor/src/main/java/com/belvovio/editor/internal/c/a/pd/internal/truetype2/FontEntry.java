package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * @hidden A font information entry.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.FontEntry")
public class FontEntry implements com.belvovio.editor.internal.c.a.pd.internal.fonts.IFontEntry {
    /**
     * @hidden Raw font data.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.fonts.FontData data;
    /**
     * @hidden Contains localized variants of the font family name.
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> familyNameTable;
    /**
     * @hidden Contains localized variants of the font image name (family name followed by the style name).
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> fullFontNameTable;
    /**
     * @hidden The standard font shift (Unicode sub ranges).
     */
    private long[] unicodeRanges;

    /**
     * @hidden Raw font data.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.Data")
    final com.belvovio.editor.internal.c.a.pd.internal.fonts.FontData getData() {
        return data;
    }

    /**
     * @hidden Raw font data.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.Data")
    final void setData(com.belvovio.editor.internal.c.a.pd.internal.fonts.FontData value) {
        data = value;
    }

    /**
     * Contains localized variants of the font family name.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.FamilyNameTable")
    public final com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> getFamilyNameTable() {
        return familyNameTable;
    }

    /**
     * Contains localized variants of the font family name.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.FamilyNameTable")
    private void setFamilyNameTable(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> value) {
        familyNameTable = value;
    }

    /**
     * @hidden Contains localized variants of the font image name (family name followed by the style name).
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.FullFontNameTable")
    final com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> getFullFontNameTable() {
        return fullFontNameTable;
    }

    /**
     * @hidden Contains localized variants of the font image name (family name followed by the style name).
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.FullFontNameTable")
    private void setFullFontNameTable(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> value) {
        fullFontNameTable = value;
    }

    /**
     * The standard font shift (Unicode sub ranges).
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.UnicodeRanges")
    public final long[] getUnicodeRanges() {
        // The stored array itself is returned, so callers that change its elements change this
        // entry.
        return unicodeRanges;
    }

    /**
     * The standard font shift (Unicode sub ranges).
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Font.TrueType.FontEntry.UnicodeRanges")
    public final void setUnicodeRanges(long[] value) {
        unicodeRanges = value;
    }

    /**
     * @hidden  Creates an instance of the {@see FontEntry} class.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontEntry.#ctor(IDictionary<int, string>,IDictionary<int, string>)")
    FontEntry(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> familyNameTable, com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, String> fullFontNameTable) {
        // Only the name tables are set here; data and unicodeRanges stay null until their setters
        // are called.
        setFamilyNameTable(familyNameTable);
        setFullFontNameTable(fullFontNameTable);
    }

    /**
     * Gets the full name of the font by the specified language id.
     *
     * @param specifiedLangId The specified language identifier.
     * @return Font name or null.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.FontEntry.GetFullFontNameById(int)")
    final String getFullFontNameById(int specifiedLangId) {
        // tryGetValue reports the match through this one-element array, which stands in for an out
        // parameter; result[0] is read only after the call returns.
        String[] result = {null};
        boolean found = getFullFontNameTable().tryGetValue(specifiedLangId, result);
        String name = result[0];
        if (found) {
            // An entry that exists for the requested id is returned even if its value is null; the
            // fallbacks below run only when the id is absent.
            return name;
        }
        result[0] = name;
        // Fall back to English (United States), LCID 1033.
        boolean foundDefault = getFullFontNameTable().tryGetValue(1033, result);
        String defaultName = result[0];
        if (foundDefault) {
            return defaultName;
        }
        // Otherwise take the first available name.
        Iterator iterator = getFullFontNameTable().getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                // An empty name table yields null rather than an exception.
                return null;
            }
            return (String) iterator.next();
        } finally {
            // The finally block disposes the iterator on both returns, but only when the iterator
            // implements Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
