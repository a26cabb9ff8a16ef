/*
 * Collects font name strings by name id and language id, and answers lookups with English-first
 * fallbacks. Each of four supported ids (family, subfamily, full name, PostScript name) has its
 * own dictionary from language id to string. getNamesTable routes an id to its dictionary and
 * returns null for every other id, so names under those ids are dropped on add and yield null on
 * lookup. addName fills the dictionaries, getName and fetchName pick one string per id, and
 * getFontEntry pairs the family and full-name dictionaries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

import java.util.Iterator;

@DocReference(name = "T:Aspose.Html.Font.TrueType.TTFontNames")
@ApiType
class TTFontNames {
    /**
     * Keyed by language id, one string per language; a later add for the same language replaces
     * the earlier one.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Font.TrueType.TTFontNames.mFamilyName")
    private final IGenericDictionary<Integer, String> familyName = new Dictionary2<Integer, String>();
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Font.TrueType.TTFontNames.mFullFontName")
    private final IGenericDictionary<Integer, String> fullFontName = new Dictionary2<Integer, String>();
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Font.TrueType.TTFontNames.mPostSciptName")
    private final IGenericDictionary<Integer, String> postScriptName = new Dictionary2<Integer, String>();
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Font.TrueType.TTFontNames.mSubFamilyName")
    private final IGenericDictionary<Integer, String> subFamilyName = new Dictionary2<Integer, String>();

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.Add(NameString,int,string)")
    public final void addName(int nameEntryId, int languageId, String s) {
        if (!MiscUtil.hasChars(s)) {
            return;
        }
        IGenericDictionary<Integer, String> names = getNamesTable(nameEntryId);
        if (names == null) {
            return;
        }
        // An existing language key is overwritten through set_Item; a new key is inserted through
        // addItem.
        if (names.containsKey(languageId)) {
            names.set_Item(languageId, s);
        } else {
            names.addItem(languageId, s);
        }
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.FetchName(NameString)")
    public final String fetchName(int id) {
        String n = getName(id);
        // Only the family name (id 1) gets a derived fallback, built from the full name (id 4)
        // with every occurrence of the subfamily (id 2) removed and the result trimmed, e.g. full
        // 'Sans Bold' and subfamily 'Bold' give 'Sans'.
        if ((n == null) && (id == 1)) {
            n = getName(4);
            if (!Strings.isNullOrEmpty(n)) {
                String subName = getName(2);
                if (!Strings.isNullOrEmpty(subName)) {
                    String rm = Strings.replace(n, subName, "");
                    rm = Strings.trim(rm);
                    // If removing the subfamily leaves nothing, as when the full name equals the
                    // subfamily, the untouched full name is kept; with no subfamily the full name
                    // is returned as is.
                    if (!Strings.isNullOrEmpty(rm)) {
                        n = rm;
                    }
                }
            }
        }
        // Never returns null; a missing name becomes the empty string.
        return (n != null) ? n : Strings.Empty;
    }

    @ApiStatic
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetAnEntry(IDictionary<int, string>)")
    private static String getAnEntry(IGenericDictionary<Integer, String> dict) {
        // Returns the first value in the dictionary's iteration order, or null when it is empty;
        // the finally block disposes the iterator, when it implements Disposable, on both return
        // paths.
        Iterator iterator = dict.getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return (String) iterator.next();
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetFontEntry()")
    @ApiType
    final FontEntry getFontEntry() {
        // Returns null unless both the full-name and family-name tables hold at least one entry;
        // FontEntry receives the family table first, then the full-name table.
        IGenericDictionary<Integer, String> fullName = getNamesTable(NameId.fullFontName);
        IGenericDictionary<Integer, String> maxName = getNamesTable(NameId.familyName);
        if (fullName.size() == 0 || maxName.size() == 0) {
            return null;
        }
        return new FontEntry(maxName, fullName);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetName(NameString)")
    public final String getName(int id) {
        IGenericDictionary<Integer, String> names = getNamesTable(id);
        if (names == null) {
            return null;
        }
        if (names.size() <= 0) {
            return null;
        }
        // Language 1033 (Windows English, United States) is preferred; otherwise the first stored
        // entry is returned.
        String name = names.containsKey(1033) ? names.get_Item(1033) : null;
        if (name == null) {
            name = getAnEntry(names);
        }
        return name;
    }


    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetName(NameString,int)")
    public final String getNameForLanguage(int id, int lang) {
        IGenericDictionary<Integer, String> names = getNamesTable(id);
        if (names == null) {
            return null;
        }
        if (names.size() <= 0) {
            return null;
        }
        // No fallback to another language: null when the requested one is absent.
        return names.containsKey(lang)? names.get_Item(lang) : null;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetNames(NameString)")
    public final String[] getNames(int id) {
        IGenericDictionary<Integer, String> names = getNamesTable(id);
        // Null for an unsupported id but an empty array for a supported id with no names; element
        // order follows the dictionary's value order.
        if (names == null)
            return null;
        String[] nameArr = new String[names.size()];
        int i = 0;
        Iterator iterator = names.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                nameArr[i++] = (String) iterator.next();
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return nameArr;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontNames.GetNamesTable(NameString)")
    private IGenericDictionary<Integer, String> getNamesTable(int id) {
        // Only ids 1, 2, 4 and 6 map to tables; any other value, including valid NameId constants,
        // gives null.
        switch (id) {
            case NameId.familyName:
                return familyName;
            case NameId.fullFontName:
                return fullFontName;
            case NameId.postScriptName:
                return postScriptName;
            case NameId.subFamilyName:
                return subFamilyName;
            default:
                return null;
        }
    }
}
