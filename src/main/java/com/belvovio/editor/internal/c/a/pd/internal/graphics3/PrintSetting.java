package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * An enumeration of the different types of print settings.
 */
public final class PrintSetting extends EnumBase {
    /**
     * Defines auto size print setting which is used in order to fit page into printable area.
     */
    public static final int AUTO_SIZE = 0;

    /**
     * Defines auto size to print setting.
     */
    public static final int AUTO_SIZE_TO = 1;

    /**
     * Defines coordinate type.
     */
    public static final int COORDINATE_TYPE = 2;

    /**
     * Define document instance.
     */
    public static final int DOCUMENT_INSTANCE = 3;

    /**
     * Define paper size.
     */
    public static final int PAPER_SIZE = 4;

    /**
     * Defines rotate to portrait orientation.
     */
    public static final int ROTATE_TO_PORTRAIT = 5;

    /**
     * Defines page dimension.
     */
    public static final int SET_DIMENSIONS = 6;

    /**
     * Define form presentation mode printing
     */
    public static final int SET_FORM_PRESENTATION_MODE = 7;

    /**
     * Define horizontal alignment.
     */
    public static final int SET_HORIZONTAL_ALIGNMENT = 8;

    /**
     * Defines page margins.
     */
    public static final int SET_MARGINS = 9;

    /**
     * Define optional content properties printing.
     */
    public static final int SET_OC_PROPERTIES = 10;

    /**
     * Defines origin.
     */
    public static final int SET_ORIGIN = 11;

    /**
     * Define rendering options.
     */
    public static final int SET_RENDERING_OPTIONS = 12;

    /**
     * Define resolution.
     */
    public static final int SET_RESOLUTION = 13;

    /**
     * Define scale factor.
     */
    public static final int SET_SCALE_FACTOR = 14;

    /**
     * Define vertical alignment.
     */
    public static final int SET_VERTICAL_ALIGNMENT = 15;

    /**
     * Define XPS printing.
     */
    public static final int XPS_PRINTING = 16;

    /**
     * Never instantiated. The settings are the plain int constants above; this class only
     * registers their names.
     */
    private PrintSetting() {
        super();
    }

    static {
        // Each constant needs a matching addValue line here, or it is not registered with
        // EnumBase. Codes run from 0 to 16 without gaps. The constants are compile-time constants
        // copied into callers, so reading one does not initialize this class and does not run this
        // block.
        EnumBase.register(new EnumBase.EnumRegistration(PrintSetting.class, java.lang.Integer.class) {
            {
                this.addValue("AutoSize", AUTO_SIZE);
                this.addValue("AutoSizeTo", AUTO_SIZE_TO);
                this.addValue("CoordinateType", COORDINATE_TYPE);
                this.addValue("DocumentInstance", DOCUMENT_INSTANCE);
                this.addValue("PaperSize", PAPER_SIZE);
                this.addValue("RotateToPortrait", ROTATE_TO_PORTRAIT);
                this.addValue("SetDimensions", SET_DIMENSIONS);
                this.addValue("SetFormPresentationMode", SET_FORM_PRESENTATION_MODE);
                this.addValue("SetHorizontalAlignment", SET_HORIZONTAL_ALIGNMENT);
                this.addValue("SetMargins", SET_MARGINS);
                this.addValue("SetOCProperties", SET_OC_PROPERTIES);
                this.addValue("SetOrigin", SET_ORIGIN);
                this.addValue("SetRenderingOptions", SET_RENDERING_OPTIONS);
                this.addValue("SetResolution", SET_RESOLUTION);
                this.addValue("SetScaleFactor", SET_SCALE_FACTOR);
                this.addValue("SetVerticalAlignment", SET_VERTICAL_ALIGNMENT);
                this.addValue("XpsPrinting", XPS_PRINTING);
            }
        });
    }
}
