package com.belvovio.editor.internal.presentation;

/**
 * Represents Hyperlink Action value.
 */
final public class HyperlinkActionType extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper {

    /**
     * Type of Link Action is unknown.
     */
    public static final int Unknown = -1;

    /**
     * No action happens on click.
     */
    public static final int NoAction = 0;

    /**
     * Hyperlink.
     */
    public static final int Hyperlink = 1;

    /**
     * Jump to first slide.
     */
    public static final int JumpFirstSlide = 2;

    /**
     * Jump to previous slide.
     */
    public static final int JumpPreviousSlide = 3;

    /**
     * Jump to next slide.
     */
    public static final int JumpNextSlide = 4;

    /**
     * Jump to last slide.
     */
    public static final int JumpLastSlide = 5;

    /**
     * Jump to slideshow end.
     */
    public static final int JumpEndShow = 6;

    /**
     * Jump to last viewed slide.
     */
    public static final int JumpLastViewedSlide = 7;

    /**
     * Jump to specific slide.
     */
    public static final int JumpSpecificSlide = 8;

    /**
     * Start custom slideshow.
     */
    public static final int StartCustomSlideShow = 9;

    /**
     * Open specific file.
     */
    public static final int OpenFile = 10;

    /**
     * Open presentation file.
     */
    public static final int OpenPresentation = 11;

    /**
     * Start or pause media.
     */
    public static final int StartStopMedia = 12;

    /**
     * Run macro.
     */
    public static final int StartMacro = 13;

    /**
     * Run program.
     */
    public static final int StartProgram = 14;

    static {
        // Registers the name of each int constant for EnumHelper. Every field above needs a
        // matching addConstant entry with the same name and value, given here as a long.
        register(new ValueInfo(HyperlinkActionType.class, Integer.class) {{
            addConstant("Unknown", -1L);
            addConstant("NoAction", 0L);
            addConstant("Hyperlink", 1L);
            addConstant("JumpFirstSlide", 2L);
            addConstant("JumpPreviousSlide", 3L);
            addConstant("JumpNextSlide", 4L);
            addConstant("JumpLastSlide", 5L);
            addConstant("JumpEndShow", 6L);
            addConstant("JumpLastViewedSlide", 7L);
            addConstant("JumpSpecificSlide", 8L);
            addConstant("StartCustomSlideShow", 9L);
            addConstant("OpenFile", 10L);
            addConstant("OpenPresentation", 11L);
            addConstant("StartStopMedia", 12L);
            addConstant("StartMacro", 13L);
            addConstant("StartProgram", 14L);
        }});
    }

    /**
     * Holds only constants. The private constructor stops instances from being created.
     */
    private HyperlinkActionType() {
    }

}
