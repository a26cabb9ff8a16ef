/*
 * Defines the integer name ids used to select font name strings, numbered 0 to 10 in TrueType
 * name-table order, and registers each value with a string label through EnumBase. TTFontNames
 * switches on these constants, so changing a value changes which dictionary that id reaches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(name = "T:Aspose.Html.Font.TrueType.NameString")
@ApiType
final class NameId extends EnumBase {
    public static final int copyrightNotice = 0;
    public static final int familyName = 1;
    public static final int subFamilyName = 2;
    public static final int fontId = 3;
    public static final int fullFontName = 4;
    public static final int version = 5;
    public static final int postScriptName = 6;
    public static final int trademark = 7;
    public static final int manufacturer = 8;
    public static final int designed = 9;
    public static final int description = 10;
    /**
     * Private so the class serves only as a holder of static constants.
     */
    private NameId() {
    }
    static {
        // Registration runs once, at class initialization; the anonymous subclass's instance
        // initializer pairs each label with its constant through addConstant.
        register(new EnumRegistration(NameId.class, Integer.class) {
            {
                addConstant("CopyrightNotice", NameId.copyrightNotice);
                addConstant("FamilyName", NameId.familyName);
                addConstant("SubFamilyName", NameId.subFamilyName);
                addConstant("FontId", NameId.fontId);
                addConstant("FullFontName", NameId.fullFontName);
                addConstant("Version", NameId.version);
                addConstant("PostSciptName", NameId.postScriptName);
                addConstant("Trademark", NameId.trademark);
                addConstant("Manufacturer", NameId.manufacturer);
                addConstant("Designed", NameId.designed);
                addConstant("Description", NameId.description);
            }
        });
    }

}
