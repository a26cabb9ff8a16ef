/*
 * Defines named integer codes 0 through 32 for line, edge, marker, text and fill properties. It
 * also registers each code with EnumBase under a display name when the class is initialized. The
 * constants and the registration list are kept in step by hand. Each constant's value must equal
 * the number passed with its name in the static block. The class cannot be instantiated; only its
 * static members are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The GraphicsPropertyNames enum.
 */
public final class GraphicsPropertyNames extends EnumBase {
    /**
     * The codes run from 0 with no gaps, so the numeric order here is the same as the order of
     * registration below.
     */
    public static final int LINE_WIDTH = 0;

    public static final int LINE_DASH_STYLE = 1;

    public static final int LINE_CAP = 2;

    public static final int LINE_DASH_CAP = 3;

    public static final int LINE_BUNDLE_INDEX = 4;

    public static final int LINE_JOIN = 5;

    public static final int EDGE_WIDTH = 6;

    public static final int EDGE_DASH_STYLE = 7;

    public static final int IS_EDGE_VISIBLE = 8;

    public static final int EDGE_CAP = 9;

    public static final int EDGE_DASH_CAP = 10;

    public static final int EDGE_JOIN = 11;

    public static final int CONNECTING_EDGE = 12;

    public static final int EDGE_BUNDLE_INDEX = 13;

    /**
     * Codes 14–16 cover marker settings, and 17–27 cover text settings such as font, height,
     * spacing, path and alignment.
     */
    public static final int MARKER_TYPE = 14;

    public static final int MARKER_BUNDLE_INDEX = 15;

    public static final int MARKER_SIZE = 16;

    public static final int TEXT_BUNDLE_INDEX = 17;

    public static final int FONT_NAMES = 18;

    public static final int FONT_INDEX = 19;

    public static final int CHARACTER_HEIGHT = 20;

    public static final int CHARACTER_SPACING = 21;

    public static final int CHARACTER_ORIENTATION = 22;

    public static final int TEXT_PATH = 23;

    public static final int TEXT_H_ALIGNMENT = 24;

    public static final int TEXT_V_ALIGNMENT = 25;

    public static final int CONTINUOUS_H_ALIGNMENT = 26;

    public static final int CONTINUOUS_V_ALIGNMENT = 27;

    /**
     * Codes 28–31 cover fill settings, and 32 is the last code in the range.
     */
    public static final int INTERIOR_STYLE = 28;

    public static final int FILL_BUNDLE_INDEX = 29;

    public static final int FILL_COLOUR = 30;

    public static final int HATCH_STYLE = 31;

    public static final int SEGMENT_DISPLAY_PRIORITY = 32;

    static {

        /**
         * Registers the enum.
         */
        register(
                new EnumRegistration(GraphicsPropertyNames.class, Integer.class) {
                    {
                        // Each name is registered with a long value equal to its int constant; for
                        // example, "EdgeCap" pairs with 9L, which matches EDGE_CAP. A new or
                        // renumbered constant needs the same change here, or name lookups and the
                        // constants will no longer agree.
                        this.addName("LineWidth", 0L);
                        this.addName("LineDashStyle", 1L);
                        this.addName("LineCap", 2L);
                        this.addName("LineDashCap", 3L);
                        this.addName("LineBundleIndex", 4L);
                        this.addName("LineJoin", 5L);
                        this.addName("EdgeWidth", 6L);
                        this.addName("EdgeDashStyle", 7L);
                        this.addName("IsEdgeVisible", 8L);
                        this.addName("EdgeCap", 9L);
                        this.addName("EdgeDashCap", 10L);
                        this.addName("EdgeJoin", 11L);
                        this.addName("ConnectingEdge", 12L);
                        this.addName("EdgeBundleIndex", 13L);
                        this.addName("MarkerType", 14L);
                        this.addName("MarkerBundleIndex", 15L);
                        this.addName("MarkerSize", 16L);
                        this.addName("TextBundleIndex", 17L);
                        this.addName("FontNames", 18L);
                        this.addName("FontIndex", 19L);
                        this.addName("CharacterHeight", 20L);
                        this.addName("CharacterSpacing", 21L);
                        this.addName("CharacterOrientation", 22L);
                        this.addName("TextPath", 23L);
                        this.addName("TextHAlignment", 24L);
                        this.addName("TextVAlignment", 25L);
                        this.addName("ContinuousHAlignment", 26L);
                        this.addName("ContinuousVAlignment", 27L);
                        this.addName("InteriorStyle", 28L);
                        this.addName("FillBundleIndex", 29L);
                        this.addName("FillColour", 30L);
                        this.addName("HatchStyle", 31L);
                        // This is the final registration, and it matches SEGMENT_DISPLAY_PRIORITY
                        // = 32, the largest code defined.
                        this.addName("SegmentDisplayPriority", 32L);
                    }
                });
    }

    /**
     * Prevents a default instance of the GraphicsPropertyNames type from being created.
     */
    private GraphicsPropertyNames() {
    }
}
