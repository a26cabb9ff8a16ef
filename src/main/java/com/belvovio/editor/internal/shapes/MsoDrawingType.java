package com.belvovio.editor.internal.shapes;

/**
 * Plain codes, not flags: LINE|RECTANGLE gives 3, which is OVAL. The values skip 0xA, 0xD,
 * 0x15–0x17 and 0x1A–0x1C. Declaration order does not follow numeric order: OLE_OBJECT 0x18 comes
 * before COMMENT 0x19, and UNKNOWN 0x1D sits between COMMENT and CELLS_DRAWING 0x1E. GROUP is 0,
 * so an unset int field reads as GROUP.
 */
public final class MsoDrawingType {
    private MsoDrawingType() {
    }

    /**
     * Group
     */
    public static final int GROUP = 0x0;

    /**
     * Line
     */
    public static final int LINE = 0x1;

    /**
     * Rectangle
     */
    public static final int RECTANGLE = 0x2;

    /**
     * Oval
     */
    public static final int OVAL = 0x3;

    /**
     * Arc
     */
    public static final int ARC = 0x4;

    /**
     * Chart
     */
    public static final int CHART = 0x5;

    /**
     * Text box
     */
    public static final int TEXT_BOX = 0x6;

    /**
     * Button
     */
    public static final int BUTTON = 0x7;

    /**
     * Picture
     */
    public static final int PICTURE = 0x8;

    /**
     * Polygon
     */
    public static final int POLYGON = 0x9;

    /**
     * Check box
     */
    public static final int CHECK_BOX = 0xB;

    /**
     * Radio Button
     */
    public static final int RADIO_BUTTON = 0xC;

    /**
     * Label
     */
    public static final int LABEL = 0xE;

    /**
     * Dialog BOX
     */
    public static final int DIALOG_BOX = 0xF;

    /**
     * Spinner
     */
    public static final int SPINNER = 0x10;

    /**
     * Scroll BAR
     */
    public static final int SCROLL_BAR = 0x11;

    /**
     * List BOX
     */
    public static final int LIST_BOX = 0x12;

    /**
     * Group BOX
     */
    public static final int GROUP_BOX = 0x13;

    /**
     * Combo BOX
     */
    public static final int COMBO_BOX = 0x14;

    /**
     * Comment
     */
    public static final int COMMENT = 0x19;

    /**
     * OLE Object
     */
    public static final int OLE_OBJECT = 0x18;

    /**
     * A drawing from Cells, example: Image and Shape
     */
    public static final int CELLS_DRAWING = 0x1E;

    /**
     * Unknown shape type
     */
    public static final int UNKNOWN = 0x1D;

    /**
     * Slicer
     */
    public static final int SLICER = 0x1F;

    /**
     * Web extension
     */
    public static final int WEB_EXTENSION = 0x20;

    /**
     * Smart art
     */
    public static final int SMART_ART = 0x21;

    /**
     * Custom XML
     */
    public static final int CUSTOM_XML = 0x22;

    /**
     * Timeline
     */
    public static final int TIMELINE = 0x23;

    /**
     * 3D model
     */
    public static final int MODEL_3_D = 0x24;
}
