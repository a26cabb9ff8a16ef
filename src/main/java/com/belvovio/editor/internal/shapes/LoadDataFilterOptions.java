package com.belvovio.editor.internal.shapes;

/**
 * Loading options, with these options users can limit the amount of data loaded from a file.
 */
public final class LoadDataFilterOptions {
    /**
     * Bit flags combined with OR. Several members are unions: CELL_DATA 0x400003F is
     * 0x1F|0x20|STYLE, and SHAPE 0x18000200 already holds PICTURE 0x8000000 and OLE_OBJECT
     * 0x10000000, so SHAPE & ~PICTURE still loads OLE objects. ALL is Integer.MAX_VALUE, with
     * every bit but the sign bit set, so it contains every flag here. Test a flag with (options &
     * FLAG) != 0. A test such as == SHAPE is true only when all of SHAPE's bits are set.
     */
    private LoadDataFilterOptions() {
    }

    /**
     * none
     */
    public static final int NONE = 0x0;

    /**
     * All
     */
    public static final int ALL = Integer.MAX_VALUE;


    /**
     * Empty cells (no value or formatting)
     */
    public static final int CELL_BLANK = 0x1;

    /**
     * Cells contain strings
     */
    public static final int CELL_STRING = 0x2;

    /**
     * Cells contain numbers
     */
    public static final int CELL_NUMERIC = 0x4;

    /**
     * Cells contain errors
     */
    public static final int CELL_ERROR = 0x8;

    /**
     * Cells contain boolean values
     */
    public static final int CELL_BOOL = 0x10;

    /**
     * CELL_BLANK | CELL_STRING | CELL_NUMERIC | CELL_ERROR | CELL_BOOL
     */
    public static final int CELL_VALUE = 0x1F;

    /**
     * Load formulas
     */
    public static final int FORMULA = 0x20;

    /**
     * CELL_VALUE | FORMULA | STYLE
     */
    public static final int CELL_DATA = 0x400003F;

    /**
     * Load charts
     */
    public static final int CHART = 0x100;

    /**
     * Load shapes (including OLE, pictures, connectors etc)
     */
    public static final int SHAPE = 0x18000200;

    /**
     * CHART | SHAPE
     */
    public static final int DRAWING = 0x18000300;

    /**
     * Load merged areas
     */
    public static final int MERGED_AREA = 0x400;

    /**
     * Load conditional formatting
     */
    public static final int CONDITIONAL_FORMATTING = 0x800;

    /**
     * Load data validation
     */
    public static final int DATA_VALIDATION = 0x1000;

    /**
     * Load pivot tables
     */
    public static final int PIVOT_TABLE = 0x2000;

    /**
     * Load ListObjects
     */
    public static final int TABLE = 0x4000;

    /**
     * Load hyperlinks
     */
    public static final int HYPERLINKS = 0x8000;

    /**
     * Load sheet settings
     */
    public static final int SHEET_SETTINGS = 0x10000;

    /**
     * OLE_OBJECT | PICTURE | 0xFFFFF
     */
    public static final int SHEET_DATA = 0x180FFFFF;


    /**
     * Load book settings
     */
    public static final int BOOK_SETTINGS = 0x100000;

    /**
     * BOOK_SETTINGS | SHEET_SETTINGS
     */
    public static final int SETTINGS = 0x110000;

    /**
     * Load Xml map
     */
    public static final int XML_MAP = 0x200000;

    /**
     * Load book structure
     */
    public static final int STRUCTURE = 0x400000;

    /**
     * Load document properties
     */
    public static final int DOCUMENT_PROPERTIES = 0x800000;

    /**
     * Load defined names
     */
    public static final int DEFINED_NAMES = 0x1000000;


    /**
     * Load VBA
     */
    public static final int VBA = 0x2000000;

    /**
     * Load styles
     */
    public static final int STYLE = 0x4000000;

    /**
     * Load pictures
     */
    public static final int PICTURE = 0x8000000;

    /**
     * Load OLE objects
     */
    public static final int OLE_OBJECT = 0x10000000;

    /**
     * Load revision logs
     */
    public static final int REVISION = 0x20000000;
}
