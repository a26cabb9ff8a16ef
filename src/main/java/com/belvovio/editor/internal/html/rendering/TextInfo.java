package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Represents the text information.
 */
@PreservedMember
@ApiMember
@DocReference(mapped = true, matchKind = "origin", aliasId = "", paramCountId = "", nameId = "", truncatedId = "", docId = "T:Aspose.Html.Rendering.TextInfo")
public class TextInfo implements Cloneable {

    /**
     * Gets the character information.
     *
     * @return The character information.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", aliasId = "", paramCountId = "", nameId = "", truncatedId = "", docId = "P:Aspose.Html.Rendering.TextInfo.CharacterInfos")
    public final IGenericList<CharacterInfo> getCharacterInfos() {
        // Returns the stored list itself, so changes made by the caller show up in this instance.
        // It is null until set.
        return characterInfos;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", aliasId = "", paramCountId = "", nameId = "", truncatedId = "", docId = "P:Aspose.Html.Rendering.TextInfo.CharacterInfos")
    private void setCharacterInfos(IGenericList<CharacterInfo> value) {
        // Private; other code sets the list through TextInfoHelper.
        characterInfos = value;
    }

    private IGenericList<CharacterInfo> characterInfos;

    /**
     * Creates a new instance of <see cref="T:Aspose.Html.Rendering.TextInfo"/>.
     */
    @ApiType
    @DocReference(docId = "M:Aspose.Html.Rendering.TextInfo.#ctor()")
    TextInfo() {
    }

    /**
     * Makes a deep copy of the current instance
     *
     * @return The deep copy of the current instance
     */
    @ApiType
    @DocReference(docId = "M:Aspose.Html.Rendering.TextInfo.Clone()")
    final TextInfo deepCopy() {
        // Object.clone copies fields, so the copy first shares the list. The list is then replaced
        // by one built from a copied array. A null list stays null.
        TextInfo obj = (TextInfo) cloneShallow();

        if (getCharacterInfos() != null)
            obj.setCharacterInfos(new List<CharacterInfo>(EnumerableHelper.<CharacterInfo>toArray(CharacterInfo.class, getCharacterInfos())));

        return obj;
    }

    /**
     * Should not throw, since TextInfo implements Cloneable. The checked exception is wrapped so
     * callers need not handle it.
     */
    protected Object cloneShallow() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(docId = "T:Aspose.Html.Rendering.TextInfo.TextInfoHelper")
    public static class TextInfoHelper {
        /**
         * Sets the character infos.
         *
         * @param textInfo       Text info
         * @param characterInfos Character infos
         */
        @ApiMember
        @ApiStatic
        @DocReference(docId = "M:Aspose.Html.Rendering.TextInfo.TextInfoHelper.SetCharacterInfos(TextInfo,IList<CharacterInfo>)")
        public static void setCharacterInfos(TextInfo textInfo, IGenericList<CharacterInfo> characterInfos) {
            // Stores the given list as is, without copying it.
            textInfo.setCharacterInfos(characterInfos);
        }
    }
}
