/*
 * Defines ten layer effect kinds as int constants 0 to 9, and registers the same names and numbers
 * with the shared Enum registry so that names and values can be mapped to each other.
 */
package com.belvovio.editor.internal.psd.effects;

public final class LayerEffectType extends com.belvovio.editor.internal.c.a.e.system.Enum 
{
    static
    {
        // Registration runs once, when the class is first initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new LayerEffectType.LayerEffectTypeConstants());
    }
    
    private static final class LayerEffectTypeConstants extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        LayerEffectTypeConstants() 
        {
            // The constants are registered with Integer as their underlying type.
            super(LayerEffectType.class, Integer.class);
            this.addConstant("DropShadow", 0L);
            this.addConstant("OuterGlow", 1L);
            this.addConstant("PatternOverlay", 2L);
            this.addConstant("GradientOverlay", 3L);
            this.addConstant("ColorOverlay", 4L);
            this.addConstant("Satin", 5L);
            this.addConstant("InnerGlow", 6L);
            this.addConstant("InnerShadow", 7L);
            this.addConstant("Stroke", 8L);
            this.addConstant("BevelEmboss", 9L);
        }
    }        
    
    private LayerEffectType() 
    {
    } 

    /**
     * Each int here must equal the value registered above under the matching name, or looking up a
     * name gives a different number than the constant.
     */
    public static final int DROP_SHADOW = 0;
    public static final int OUTER_GLOW = 1;
    public static final int PATTERN_OVERLAY = 2;
    public static final int GRADIENT_OVERLAY = 3;
    public static final int COLOR_OVERLAY = 4;
    public static final int SATIN = 5;
    public static final int INNER_GLOW = 6;
    public static final int INNER_SHADOW = 7;
    public static final int STROKE = 8;
    public static final int BEVEL_EMBOSS = 9;
    
}
