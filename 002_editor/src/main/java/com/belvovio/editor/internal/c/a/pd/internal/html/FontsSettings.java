package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.SourceMapping;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.IFontFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 Provides options for specifying fonts folders that should be scanned on loading of fonts.
 */
@PreservedMember
@ApiMember
@SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "T:Aspose.Html.FontsSettings")
public class FontsSettings
{
    /**
     * The factory is fixed at construction, and every getter and setter goes through its folder
     * settings.
     */
    @ApiField
    @FieldMarker
    @SourceMapping(fullName = "F:Aspose.Html.FontsSettings.fontFactory")
    private final IFontFactory fontFactory;

    /**
     Initializes a new instance of the FontsSettings class.

     @param fontFactory The IFontFactory object.
     */
    @ApiType
    @SourceMapping(fullName = "M:Aspose.Html.FontsSettings.#ctor(IFontFactory)")
    public FontsSettings(IFontFactory fontFactory)
    {
        // No null check is made here. A null factory makes every later call throw
        // NullPointerException.
        this.fontFactory = fontFactory;
    }

    /**

     Gets folders defined for lookup of fonts.

     @return String array of folders.

     */

    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", arityName = "", bareName = "M:Aspose.Html.FontsSettings.GetFontsLookupFolders", truncatedName = "M:Aspose.Html.FontsSettings.GetFontsLookupFolders", fullName = "M:Aspose.Html.FontsSettings.GetFontsLookupFolders()")

    public final String[] getFontsLookupFolders()
    {
        // This method returns whatever the factory's folder settings hold and adds no copy of its
        // own.
        return fontFactory.getFolderSettings().getFolders();
    }

    /**

     Sets specified folder as the single folder where fonts should be searched for.

     @param folder Folder for fonts lookup.

     */

    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder(#1)", bareName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder", truncatedName = "", fullName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder(string)")

    public final void setFontsLookupFolder(String folder)
    {
        // A null folder still produces a one-element array holding null, not a null array.
        setFontsLookupFolders(new String[] {folder});
    }

    /**

     Sets specified folder as the single folder where fonts should be searched for.

     @param folder Folder for fonts lookup.

     @param isLocal Flag passed along with the folder.

     */

    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder(#2)", bareName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder", truncatedName = "", fullName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolder(string,bool)")

    public final void setFontsLookupFolder(String folder, boolean isLocal)
    {
        // isLocal is passed through unchanged to the array overload.
        setFontsLookupFolders(new String[] {folder}, isLocal);
    }

    /**

     Sets folders for lookup of fonts.

     @param folders String array of folders.

     */

    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders(#1)", bareName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders", truncatedName = "", fullName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders(string[])")

    public final void setFontsLookupFolders(String[] folders)
    {
        // When no flag is given, isLocal defaults to false. All four setters end in the
        // two-argument overload, so how folders reach the factory is decided only there.
        setFontsLookupFolders(folders, false);
    }

    /**

     Sets folders for lookup of fonts.

     @param folders String array of folders.

     @param isLocal Flag passed along with the folders.

     */

    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders(#2)", bareName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders", truncatedName = "", fullName = "M:Aspose.Html.FontsSettings.SetFontsLookupFolders(string[],bool)")

    public final void setFontsLookupFolders(String[] folders, boolean isLocal)
    {
        // the folders are deep-copied before being handed to the font factory
        fontFactory.getFolderSettings().setFolders(TypeHelper.cast(Arrays2.wrap((Object) folders).deepClone(), String[].class), isLocal);
    }
}
