package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Represents presentation's load format.
 */
public final class LoadFormat extends EnumHelper {

    /**
     * Private constructor; the class only holds int constants.
     */
    private LoadFormat() {}

    /**
     * Automatic recognize format.
     */
    public static final int Auto = 0;

    /**
     * The Microsoft PowerPoint 97-2003 presentation format file extension.
     */
    public static final int Ppt = 1;

    /**
     * The Microsoft PowerPoint 97-2003 slideshow format file extension.
     */
    public static final int Pps = 2;

    /**
     * The Microsoft PowerPoint Presentation format file extension.
     * Microsoft PowerPoint 2007 Open XML.
     */
    public static final int Pptx = 3;

    /**
     * The PowerPoint OpenXML slideshow file extension.
     * Microsoft PowerPoint 2007 Open XML.
     */
    public static final int Ppsx = 4;

    /**
     * The OpenDocument ODP format.
     */
    public static final int Odp = 5;


    /**
     * The Microsoft PowerPoint Template Open XML format file extension.
     */
    public static final int Potx = 6;


    /**
     * The Microsoft PowerPoint Presentation Macro-Enabled format file extension.
     */
    public static final int Pptm = 7;


    /**
     * The Microsoft PowerPoint Slide Show Macro Enabled file extension.
     */
    public static final int Ppsm = 8;


    /**
     * The Microsoft PowerPoint Template Macro-Enabled file extension.
     * Uses for .potm files.
     */
    public static final int Potm = 9;


    /**
     * The OpenDocument presentation template format.
     * Uses for .otp files.
     */
    public static final int Otp = 10;


    /**
     * The Microsoft PowerPoint 95 Format.
     * Uses for .ppt files.
     */
    public static final int Ppt95 = 11;


    /**
     * The Microsoft PowerPoint 97-2003 template format.
     */
    public static final int Pot = 12;

    /**
     * The Flat OpenDocument presentation format.
     */
    public static final int Fodp = 13;

    /**
     * The unknown file extension.
     */
    public static final int Unknown = 255;

    static {
        // Registered as Integer rather than Byte because Unknown is 255, which a signed byte
        // cannot hold. Auto is 0, which is also the value of an int field that was never assigned.
        register(new EnumHelper.ValueInfo(LoadFormat.class, Integer.class) {{
            addConstant("Auto", LoadFormat.Auto);
            addConstant("Ppt", LoadFormat.Ppt);
            addConstant("Pps", LoadFormat.Pps);
            addConstant("Pptx", LoadFormat.Pptx);
            addConstant("Ppsx", LoadFormat.Ppsx);
            addConstant("Odp", LoadFormat.Odp);
            addConstant("Potx", LoadFormat.Potx);
            addConstant("Pptm", LoadFormat.Pptm);
            addConstant("Ppsm", LoadFormat.Ppsm);
            addConstant("Potm", LoadFormat.Potm);
            addConstant("Otp", LoadFormat.Otp);
            addConstant("Ppt95", LoadFormat.Ppt95);
            addConstant("Pot", LoadFormat.Pot);
            addConstant("Fodp", LoadFormat.Fodp);
            // Unknown sits at 255, apart from the consecutive run 0 to 13, so formats added at 14
            // onward do not meet it.
            addConstant("Unknown", LoadFormat.Unknown);
        }});
    }
}
