package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * This enumeration defines which type of tables available in DXF file.
 */
public final class DxfTableType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * APPID table TABLE.
     */
    public static final int appId = 0;
    /**
     * DIMSTYLE table TABLE.
     */
    public static final int dimStyle = 1;
    /**
     * LAYER table TABLE.
     */
    public static final int layer = 2;
    /**
     * LTYPE table TABLE.
     */
    public static final int linetype = 3;
    /**
     * STYLE table TABLE.
     */
    public static final int style = 4;
    /**
     * UCS table TABLE.
     */
    public static final int ucs = 5;
    /**
     * VIEW table TABLE.
     */
    public static final int view = 6;
    /**
     * VPORT table TABLE.
     */
    public static final int viewport = 7;
    /**
     * BLOCK_RECORD table TABLE.
     */
    public static final int blockRecord = 8;

    static {
        // Runs once, when the class is first initialised, and hands the name/value table below to
        // Enum.register. That table is written out separately from the int fields above, so the
        // two lists must be kept in step by hand.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DxfTableTypeValues());
    }

    private DxfTableType() {
    }

    private static final class DxfTableTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public DxfTableTypeValues() {
            super(DxfTableType.class, Integer.class);
            // Registered names are the DXF table names, so linetype registers as LTYPE and
            // viewport as VPORT.
            addConstant("APPID", 0L);
            addConstant("DIMSTYLE", 1L);
            addConstant("LAYER", 2L);
            addConstant("LTYPE", 3L);
            addConstant("STYLE", 4L);
            addConstant("UCS", 5L);
            addConstant("VIEW", 6L);
            addConstant("VPORT", 7L);
            addConstant("BLOCK_RECORD", 8L);
        }
    }
}
