/*
 * Holds DXF string tokens as constants: group codes, section, table and block markers, header
 * variable names and other fixed names, plus a helper that builds an upper-cased name from an enum
 * value. javac copies each constant into its readers, so a changed value needs them rebuilt.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * DWG default values.
 */
public final class DxfConstants {
    public static final String code0 = "0";
    public static final String endSection = "ENDSEC";
    public static final String endTable = "ENDTAB";
    public static final String endBlock = "ENDBLK";
    public static final String code3 = "3";
    public static final String eof = "EOF";
    public static final String code2 = "2";
    public static final String section = "SECTION";
    public static final String thumbnailImage = "THUMBNAILIMAGE";
    public static final String header = "HEADER";
    public static final String tables = "TABLES";
    public static final String table = "TABLE";
    public static final String code100 = "100";
    public static final String code9 = "9";
    public static final String dollarSign = "$";
    public static final String dictionary = "DICTIONARY";
    public static final String standard = "STANDARD";
    public static final String threeDFace = "3DFACE";
    public static final String coordinationModel = "Coordination Model";
    public static final String threeDSolid = "3DSOLID";
    public static final String threeDdwfPrec = "3DDWFPREC";
    public static final String wfprec3dd = "WFPREC3DD";
    public static final String dwgCodePage = "DWGCODEPAGE";
    public static final String acadVer = "ACADVER";
    /**
     * standard and standardName differ only in case, so equals tells them apart and
     * equalsIgnoreCase does not.
     */
    public static final String standardName = "Standard";
    public static final String customPropertyTag = "CUSTOMPROPERTYTAG";
    public static final String customProperty = "CUSTOMPROPERTY";

    private DxfConstants() {
    }

    /**
     * Returns a literal, which Java interns, so every call yields the same String instance.
     */
    public static String getByLayer() {
        return "BYLAYER";
    }

    /**
     * Concatenates the prefix with the upper-cased name of the given enum value.
     */
    public static String formatWithEnumName(Object enumValue, String prefix) {
        // Looks up the registered name of enumValue for its runtime type through EnumBase.getName,
        // upper-cases it and puts prefix in front: for a name "Binary" and prefix "$" the result
        // is "$BINARY".
        return StringHelper.concat(new String[]{prefix, StringHelper.toUpperCase(com.belvovio.editor.internal.dotnet.System2.EnumBase.getName(ReferenceHelper.getType(enumValue), enumValue))});
    }
}
