/*
 * Defines integer object-type codes twice: as public int constants and as named entries registered
 * with EnumBase. The nested registry lists each name with its value, and a static initializer
 * hands the registry to EnumBase when the class is initialized. The two lists are kept by hand and
 * must agree. A constant added in one place but not the other leaves the registered name and the
 * numeric constant out of step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objecttypes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
    /// Standard AutoCAD entity (object) type constants.
    /// </summary>
public final class DxfObjectTypes extends EnumBase
{
    /**
     * The private constructor means the class cannot be instantiated from outside; it is used only
     * through its static members.
     */
    private DxfObjectTypes()
    {
    }

    /**
     * Builder that describes the constants to EnumBase: the owning class and Integer.class as the
     * value type, then one addConstant call per name and value pair.
     */
    private static final class DxfTypeRegistry extends ConstantEnumBuilder
    {
        public DxfTypeRegistry()
        {
            // Values are passed as long literals although the value type is Integer; every value
            // listed fits in an int, the largest being 4099.
            super(DxfObjectTypes.class, Integer.class);
            // Names are spelled exactly as the field names below, mixed case included, as in
            // DIMENSION_ANG_3Pt, so the registered name and the Java constant read the same.
            this.addConstant("UNUSED", 0L);
            this.addConstant("TEXT", 1L);
            this.addConstant("ATTRIB", 2L);
            this.addConstant("ATTDEF", 3L);
            this.addConstant("BLOCK", 4L);
            this.addConstant("ENDBLK", 5L);
            this.addConstant("SEQEND", 6L);
            this.addConstant("INSERT", 7L);
            this.addConstant("MINSERT", 8L);
            // Value 9 is skipped between MINSERT (8) and VERTEX_2D (10). The numbering has gaps,
            // so code must not assume consecutive values.
            this.addConstant("VERTEX_2D", 10L);
            this.addConstant("VERTEX_3D", 11L);
            this.addConstant("VERTEX_MESH", 12L);
            this.addConstant("VERTEX_PFACE", 13L);
            this.addConstant("VERTEX_PFACE_FACE", 14L);
            this.addConstant("POLYLINE_2D", 15L);
            this.addConstant("POLYLINE_3D", 16L);
            this.addConstant("ARC", 17L);
            this.addConstant("CIRCLE", 18L);
            this.addConstant("LINE", 19L);
            this.addConstant("DIMENSION_ORDINATE", 20L);
            this.addConstant("DIMENSION_LINEAR", 21L);
            this.addConstant("DIMENSION_ALIGNED", 22L);
            this.addConstant("DIMENSION_ANG_3Pt", 23L);
            this.addConstant("DIMENSION_ANG_2Ln", 24L);
            this.addConstant("DIMENSION_RADIUS", 25L);
            this.addConstant("DIMENSION_DIAMETER", 26L);
            this.addConstant("POINT", 27L);
            this.addConstant("FACE3D", 28L);
            this.addConstant("POLYLINE_PFACE", 29L);
            this.addConstant("POLYLINE_MESH", 30L);
            this.addConstant("SOLID", 31L);
            this.addConstant("TRACE", 32L);
            this.addConstant("SHAPE", 33L);
            this.addConstant("VIEWPORT", 34L);
            this.addConstant("ELLIPSE", 35L);
            this.addConstant("SPLINE", 36L);
            this.addConstant("REGION", 37L);
            this.addConstant("SOLID3D", 38L);
            this.addConstant("BODY", 39L);
            this.addConstant("RAY", 40L);
            this.addConstant("XLINE", 41L);
            this.addConstant("DICTIONARY", 42L);
            this.addConstant("OLEFRAME", 43L);
            this.addConstant("MTEXT", 44L);
            this.addConstant("LEADER", 45L);
            this.addConstant("TOLERANCE", 46L);
            this.addConstant("MLINE", 47L);
            this.addConstant("BLOCK_CONTROL", 48L);
            this.addConstant("BLOCK_HEADER", 49L);
            this.addConstant("LAYER_CONTROL", 50L);
            this.addConstant("LAYER", 51L);
            this.addConstant("STYLE_CONTROL", 52L);
            this.addConstant("STYLE", 53L);
            // Values 54 and 55 are not assigned before LTYPE_CONTROL, and 58 and 59 are skipped
            // after LTYPE (57).
            this.addConstant("LTYPE_CONTROL", 56L);
            this.addConstant("LTYPE", 57L);
            this.addConstant("VIEW_CONTROL", 60L);
            this.addConstant("VIEW", 61L);
            this.addConstant("UCS_CONTROL", 62L);
            this.addConstant("UCS", 63L);
            this.addConstant("VPORT_CONTROL", 64L);
            this.addConstant("VPORT", 65L);
            this.addConstant("APPID_BLOCK", 66L);
            this.addConstant("APPID", 67L);
            this.addConstant("DIMSTYLE_BLOCK", 68L);
            this.addConstant("DIMSTYLE", 69L);
            // Value 70 is missing from this run between DIMSTYLE (69) and VP_ENT_HDR (71); it is
            // added at the end as DICTIONARYWDFLT, so the calls are not sorted by value.
            this.addConstant("VP_ENT_HDR", 71L);
            this.addConstant("GROUP", 72L);
            this.addConstant("MLINESTYLE", 73L);
            this.addConstant("OLE2FRAME", 74L);
            this.addConstant("DUMMY", 75L);
            this.addConstant("LONG_TRANSACTION", 76L);
            this.addConstant("LWPOLYLINE", 77L);
            this.addConstant("HATCH", 78L);
            this.addConstant("XRECORD", 79L);
            this.addConstant("ACDBPLACEHOLDER", 80L);
            this.addConstant("VBA_PROJECT", 81L);
            this.addConstant("LAYOUT", 82L);
            this.addConstant("ACAD_TABLE", 83L);
            this.addConstant("CELLSTYLEMAP", 84L);
            this.addConstant("DBCOLOR", 85L);
            this.addConstant("DICTIONARYVAR", 86L);
            // Value 87 is not assigned between DICTIONARYVAR (86) and FIELD (88).
            this.addConstant("FIELD", 88L);
            // Names with a _500 suffix have values distinct from the plain names: GROUP is 72 but
            // GROUP_500 is 89, and HATCH is 78 but HATCH_500 is 90. The same holds for OLE2FRAME,
            // VBA_PROJECT and XRECORD.
            this.addConstant("GROUP_500", 89L);
            this.addConstant("HATCH_500", 90L);
            this.addConstant("IDBUFFER", 91L);
            this.addConstant("IMAGE", 92L);
            this.addConstant("IMAGEDEF", 93L);
            this.addConstant("IMAGEDEFREACTOR", 94L);
            this.addConstant("LAYER_INDEX", 95L);
            // LWPLINE (96) is a separate value from LWPOLYLINE (77), so the two names do not
            // compare equal.
            this.addConstant("LWPLINE", 96L);
            this.addConstant("MATERIAL", 97L);
            this.addConstant("MLEADER", 98L);
            this.addConstant("MLEADERSTYLE", 99L);
            this.addConstant("MESH", 100L);
            this.addConstant("OLE2FRAME_500", 101L);
            // PLACEHOLDER (102) and ACDBPLACEHOLDER (80) are likewise two distinct values.
            this.addConstant("PLACEHOLDER", 102L);
            this.addConstant("PLOTSETTINGS", 103L);
            this.addConstant("RASTERVARIABLES", 104L);
            this.addConstant("SCALE", 105L);
            this.addConstant("SORTENTSTABLE", 106L);
            this.addConstant("SPATIAL_FILTER", 107L);
            this.addConstant("SPATIAL_INDEX", 108L);
            this.addConstant("TABLEGEOMETRY", 109L);
            this.addConstant("TABLESTYLES", 110L);
            this.addConstant("VBA_PROJECT_500", 111L);
            this.addConstant("VISUALSTYLE", 112L);
            this.addConstant("WIPEOUTVARIABLE", 113L);
            this.addConstant("XRECORD_500", 114L);
            this.addConstant("DGNUNDERLAY", 115L);
            this.addConstant("DGNDEFINITION", 116L);
            this.addConstant("DWFUNDERLAY", 117L);
            this.addConstant("DWFDEFINITION", 118L);
            this.addConstant("PDFUNDERLAY", 119L);
            this.addConstant("PDFDEFINITION", 120L);
            // From here on the values are sparse: after 120 they jump to 498, 509, 518, 522 and on
            // up to 777, then to 4097.
            this.addConstant("ACAD_PROXY_ENTITY", 498L);
            this.addConstant("WIPEOUT", 509L);
            this.addConstant("HISTORY", 518L);
            this.addConstant("PLANESURFACE", 522L);
            this.addConstant("EXTRUDEDSURFACE", 527L);
            this.addConstant("REVOLVEDSURFACE", 534L);
            this.addConstant("LOFTEDSURFACE", 536L);
            this.addConstant("SWEPTSURFACE", 538L);
            this.addConstant("GRAPHICSDATACONTAINER", 777L);
            this.addConstant("R11_COMMON_POLYLINE", 4097L);
            this.addConstant("R11_COMMON_VERTEX", 4098L);
            this.addConstant("R11_COMMON_DIMENSION", 4099L);
            // Added last although its value 70 lies between DIMSTYLE and VP_ENT_HDR, so reading
            // this list in order does not give the values in order.
            this.addConstant("DICTIONARYWDFLT", 70L);
        }
    }

    // Registers the constant names with the enum base.
    static
    {
        // Runs once, when the JVM initializes DxfObjectTypes, for example on first use of a
        // non-constant static member. Reading one of the public static final int fields alone does
        // not trigger it, because the compiler inlines such constants into the caller.
        EnumBase.register(new DxfObjectTypes.DxfTypeRegistry());
    }

    /**
     * These are compile-time constants: their values are copied into each calling class when it is
     * compiled, so changing a value here takes effect in callers only after they are recompiled.
     * Each value must equal the one passed to addConstant for the same name.
     */
    public static final int UNUSED = 0;
    public static final int TEXT = 1;
    public static final int ATTRIB = 2;
    public static final int ATTDEF = 3;
    public static final int BLOCK = 4;
    public static final int ENDBLK = 5;
    public static final int SEQEND = 6;
    public static final int INSERT = 7;
    public static final int MINSERT = 8;
    public static final int VERTEX_2D = 10;
    public static final int VERTEX_3D = 11;
    public static final int VERTEX_MESH = 12;
    public static final int VERTEX_PFACE = 13;
    public static final int VERTEX_PFACE_FACE = 14;
    public static final int POLYLINE_2D = 15;
    public static final int POLYLINE_3D = 16;
    public static final int ARC = 17;
    public static final int CIRCLE = 18;
    public static final int LINE = 19;
    public static final int DIMENSION_ORDINATE = 20;
    public static final int DIMENSION_LINEAR = 21;
    public static final int DIMENSION_ALIGNED = 22;
    public static final int DIMENSION_ANG_3Pt = 23;
    public static final int DIMENSION_ANG_2Ln = 24;
    public static final int DIMENSION_RADIUS = 25;
    public static final int DIMENSION_DIAMETER = 26;
    public static final int POINT = 27;
    public static final int FACE3D = 28;
    public static final int POLYLINE_PFACE = 29;
    public static final int POLYLINE_MESH = 30;
    public static final int SOLID = 31;
    public static final int TRACE = 32;
    public static final int SHAPE = 33;
    public static final int VIEWPORT = 34;
    public static final int ELLIPSE = 35;
    public static final int SPLINE = 36;
    public static final int REGION = 37;
    public static final int SOLID3D = 38;
    public static final int BODY = 39;
    public static final int RAY = 40;
    public static final int XLINE = 41;
    public static final int DICTIONARY = 42;
    public static final int OLEFRAME = 43;
    public static final int MTEXT = 44;
    public static final int LEADER = 45;
    public static final int TOLERANCE = 46;
    public static final int MLINE = 47;
    /**
     * Paired types sit on consecutive values with the first of each pair even: BLOCK_CONTROL 48
     * with BLOCK_HEADER 49, LAYER_CONTROL 50 with LAYER 51, and so on through DIMSTYLE_BLOCK 68
     * with DIMSTYLE 69.
     */
    public static final int BLOCK_CONTROL = 48;
    public static final int BLOCK_HEADER = 49;
    public static final int LAYER_CONTROL = 50;
    public static final int LAYER = 51;
    public static final int STYLE_CONTROL = 52;
    public static final int STYLE = 53;
    public static final int LTYPE_CONTROL = 56;
    public static final int LTYPE = 57;
    public static final int VIEW_CONTROL = 60;
    public static final int VIEW = 61;
    public static final int UCS_CONTROL = 62;
    public static final int UCS = 63;
    public static final int VPORT_CONTROL = 64;
    public static final int VPORT = 65;
    public static final int APPID_BLOCK = 66;
    public static final int APPID = 67;
    public static final int DIMSTYLE_BLOCK = 68;
    public static final int DIMSTYLE = 69;
    public static final int VP_ENT_HDR = 71;
    public static final int GROUP = 72;
    public static final int MLINESTYLE = 73;
    public static final int OLE2FRAME = 74;
    public static final int DUMMY = 75;
    public static final int LONG_TRANSACTION = 76;
    public static final int LWPOLYLINE = 77;
    public static final int HATCH = 78;
    public static final int XRECORD = 79;
    public static final int ACDBPLACEHOLDER = 80;
    public static final int VBA_PROJECT = 81;
    public static final int LAYOUT = 82;
    public static final int ACAD_TABLE = 83;
    public static final int CELLSTYLEMAP = 84;
    public static final int DBCOLOR = 85;
    public static final int DICTIONARYVAR = 86;
    public static final int FIELD = 88;
    public static final int GROUP_500 = 89;
    public static final int HATCH_500 = 90;
    public static final int IDBUFFER = 91;
    public static final int IMAGE = 92;
    public static final int IMAGEDEF = 93;
    public static final int IMAGEDEFREACTOR = 94;
    public static final int LAYER_INDEX = 95;
    public static final int LWPLINE = 96;
    public static final int MATERIAL = 97;
    public static final int MLEADER = 98;
    public static final int MLEADERSTYLE = 99;
    public static final int MESH = 100;
    public static final int OLE2FRAME_500 = 101;
    public static final int PLACEHOLDER = 102;
    public static final int PLOTSETTINGS = 103;
    public static final int RASTERVARIABLES = 104;
    public static final int SCALE = 105;
    public static final int SORTENTSTABLE = 106;
    public static final int SPATIAL_FILTER = 107;
    public static final int SPATIAL_INDEX = 108;
    public static final int TABLEGEOMETRY = 109;
    public static final int TABLESTYLES = 110;
    public static final int VBA_PROJECT_500 = 111;
    public static final int VISUALSTYLE = 112;
    public static final int WIPEOUTVARIABLE = 113;
    public static final int XRECORD_500 = 114;
    public static final int DGNUNDERLAY = 115;
    public static final int DGNDEFINITION = 116;
    public static final int DWFUNDERLAY = 117;
    public static final int DWFDEFINITION = 118;
    public static final int PDFUNDERLAY = 119;
    public static final int PDFDEFINITION = 120;
    /**
     * No constant exists for most numbers between 121 and 4096, so a type number read from data
     * may match none of these fields.
     */
    public static final int ACAD_PROXY_ENTITY = 498;
    public static final int WIPEOUT = 509;
    public static final int HISTORY = 518;
    public static final int PLANESURFACE = 522;
    public static final int EXTRUDEDSURFACE = 527;
    public static final int REVOLVEDSURFACE = 534;
    public static final int LOFTEDSURFACE = 536;
    public static final int SWEPTSURFACE = 538;
    public static final int GRAPHICSDATACONTAINER = 777;
    public static final int R11_COMMON_POLYLINE = 4097;
    public static final int R11_COMMON_VERTEX = 4098;
    public static final int R11_COMMON_DIMENSION = 4099;
    /**
     * Declared last to match its place in the registry; its value 70 fills the gap between
     * DIMSTYLE (69) and VP_ENT_HDR (71).
     */
    public static final int DICTIONARYWDFLT = 70;
}
