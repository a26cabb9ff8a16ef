package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the effect lighting types used within a 3-D Scene.
 */
public final class LightRigType {
    /**
     * A balanced lighting type.
     */
    public static final int BALANCED = 0;
    /**
     * A bright room lighting type.
     */
    public static final int BRIGHT_ROOM = 1;
    /**
     * A chilly lighting type.
     */
    public static final int CHILLY = 2;
    /**
     * A contrasting lighting type.
     */
    public static final int CONTRASTING = 3;
    /**
     * A flat lighting type.
     */
    public static final int FLAT = 4;
    /**
     * A flood lighting type.
     */
    public static final int FLOOD = 5;
    /**
     * A freezing lighting type.
     */
    public static final int FREEZING = 6;
    /**
     * A glow lighting type.
     */
    public static final int GLOW = 7;
    /**
     * A harsh lighting type.
     */
    public static final int HARSH = 8;
    /**
     * A legacy flat1 lighting type.
     */
    public static final int LEGACY_FLAT_1 = 9;
    /**
     * A legacy flat2 lighting type.
     */
    public static final int LEGACY_FLAT_2 = 10;
    /**
     * A legacy flat3 lighting type.
     */
    public static final int LEGACY_FLAT_3 = 11;
    /**
     * A legacy flat4 lighting type.
     */
    public static final int LEGACY_FLAT_4 = 12;
    /**
     * A legacy harsh1 lighting type.
     */
    public static final int LEGACY_HARSH_1 = 13;
    /**
     * A legacy harsh2 lighting type.
     */
    public static final int LEGACY_HARSH_2 = 14;
    /**
     * A legacy harsh3 lighting type.
     */
    public static final int LEGACY_HARSH_3 = 15;
    /**
     * A legacy harsh4 lighting type.
     */
    public static final int LEGACY_HARSH_4 = 16;
    /**
     * A legacy normal1 lighting type.
     */
    public static final int LEGACY_NORMAL_1 = 17;
    /**
     * A legacy normal2 lighting type.
     */
    public static final int LEGACY_NORMAL_2 = 18;
    /**
     * A legacy normal3 lighting type.
     */
    public static final int LEGACY_NORMAL_3 = 19;
    /**
     * A legacy normal4 lighting type.
     */
    public static final int LEGACY_NORMAL_4 = 20;
    /**
     * A morning lighting type.
     */
    public static final int MORNING = 21;
    /**
     * A soft lighting type.
     */
    public static final int SOFT = 22;
    /**
     * A sunrise lighting type.
     */
    public static final int SUNRISE = 23;
    /**
     * A sunset lighting type.
     */
    public static final int SUNSET = 24;
    /**
     * A three-point lighting type.
     */
    public static final int THREE_POINT = 25;
    /**
     * A two-point lighting type.
     */
    public static final int TWO_POINT = 26;
    /**
     * Placed after the named types, so those keep the codes 0 to 26 in the listed order.
     */
    public static final int NONE = 27;

    /**
     * Private so the class cannot be instantiated from outside; it only holds int constants, and
     * callers pass them as plain int values.
     */
    private LightRigType() {
    }
}
