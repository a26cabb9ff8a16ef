package com.belvovio.editor.internal.c.a.c;

/**
 * Represents reflection effect.
 */
public final class ReflectionEffectType {
    /**
     * Reflection effect isn't applied.
     */
    public static final int NONE = 0;
    /**
     * Custom reflection effect.
     */
    public static final int CUSTOM = 1;
    /**
     * Tight reflection near shape.
     */
    public static final int TIGHT_REFLECTION_TOUCHING = 2;
    /**
     * Half reflection near shape.
     */
    public static final int HALF_REFLECTION_TOUCHING = 3;
    /**
     * Full reflection near shape.
     */
    public static final int FULL_REFLECTION_TOUCHING = 4;
    /**
     * Tight reflection with 4pt space.
     */
    public static final int TIGHT_REFLECTION_4_PT_OFFSET = 5;
    /**
     * Half reflection with 4pt space.
     */
    public static final int HALF_REFLECTION_4_PT_OFFSET = 6;
    /**
     * Full reflection with 4pt space.
     */
    public static final int FULL_REFLECTION_4_PT_OFFSET = 7;
    /**
     * Tight reflection with 8pt space.
     */
    public static final int TIGHT_REFLECTION_8_PT_OFFSET = 8;
    /**
     * Half reflection with 8pt space.
     */
    public static final int HALF_REFLECTION_8_PT_OFFSET = 9;
    /**
     * Full reflection with 8pt space.
     */
    public static final int FULL_REFLECTION_8_PT_OFFSET = 10;

    /**
     * The private constructor blocks instances; the values are plain ints. Codes 2 to 10 come in
     * groups of three (tight, half, full), first touching the shape, then with a 4pt gap, then
     * with an 8pt gap.
     */
    private ReflectionEffectType() {
    }
}
