/*
 * Declares the layer effect kinds as int constants numbered 0 through 9, and registers each value
 * under a display name with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents type of the effect
 */
public final class LayerEffectType extends EnumBase {
    /**
     * Private, so the type is never instantiated and serves only as a holder for its constants.
     */
    private LayerEffectType() {
        super();
    }

    /**
     * Values run from 0 to 9 with no gaps, and each one is registered below under a matching name.
     */
    public static final int DROP_SHADOW = 0;
    public static final int INNER_SHADOW = 1;
    public static final int OUTER_GLOW = 2;
    public static final int INNER_GLOW = 3;
    public static final int SATIN = 4;
    public static final int COLOR_OVERLAY = 5;
    public static final int GRADIENT_OVERLAY = 6;
    public static final int PATTERN_OVERLAY = 7;
    public static final int STROKE = 8;
    public static final int BEVEL_EMBOSS = 9;

    static {
        // Runs once, at class initialization, and declares the registered values as Integer.
        register(new EnumBase.ConstantEnumBuilder(LayerEffectType.class, Integer.class) {
            {
                // Each registered name is its constant's name in camel case, for example
                // DROP_SHADOW as "DropShadow".
                addConstant("DropShadow", DROP_SHADOW);
                addConstant("InnerShadow", INNER_SHADOW);
                addConstant("OuterGlow", OUTER_GLOW);
                addConstant("InnerGlow", INNER_GLOW);
                addConstant("Satin", SATIN);
                addConstant("ColorOverlay", COLOR_OVERLAY);
                addConstant("GradientOverlay", GRADIENT_OVERLAY);
                addConstant("PatternOverlay", PATTERN_OVERLAY);
                addConstant("Stroke", STROKE);
                addConstant("BevelEmboss", BEVEL_EMBOSS);
            }
        });
    }
}
