/*
 * Keeps the upper-case names of DXF sections, tables and markers as string constants; several
 * repeat DxfConstants values, among them endSection, endTable, endBlock, header and table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class DxfNames {

    public static final String appId = "APPID";
    public static final String block = "BLOCK";
    public static final String classSection = "CLASS";
    /**
     * sectionName holds "SECTION" while classSection holds "CLASS", so go by the values, not the
     * field names.
     */
    public static final String sectionName = "SECTION";
    public static final String blockRecord = "BLOCK_RECORD";
    public static final String blocks = "BLOCKS";
    public static final String classes = "CLASSES";
    public static final String dictionary = "DICTIONARY";
    public static final String dimStyle = "DIMSTYLE";
    public static final String endBlock = "ENDBLK";
    public static final String eofMarker = "EOF";
    public static final String endSection = "ENDSEC";
    public static final String seqEnd = "SEQEND";
    public static final String endTable = "ENDTAB";
    public static final String entities = "ENTITIES";
    public static final String header = "HEADER";
    /**
     * The table names appId to viewport and blockRecord equal the names DxfTableType registers,
     * though linetype holds "LTYPE" and viewport holds "VPORT".
     */
    public static final String layer = "LAYER";
    public static final String linetype = "LTYPE";
    public static final String objects = "OBJECTS";
    public static final String table = "TABLE";
    public static final String tables = "TABLES";
    public static final String style = "STYLE";
    public static final String ucs = "UCS";
    public static final String emptyValue = "";
    public static final String viewport = "VPORT";
    public static final String view = "VIEW";

    private DxfNames() {}
}
