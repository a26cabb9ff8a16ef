/*
 * Configures up to four lights through the static GlState calls before a shape is drawn. The
 * preset is chosen from the shape's mode when its dirty flag is set, and the default preset is
 * used otherwise. Every preset builds its light positions from one packed long. The x value comes
 * from the low 32 bits reinterpreted as float bits, y comes from PointFactory.getYFloat, and z is
 * the scene extent scaled per light. The presets differ in how many lights they set (soft one,
 * default three, the rest four) and in their ambient, diffuse and specular colours.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.GlCapability;
import com.belvovio.editor.internal.support.internal.GlState;
import com.belvovio.editor.internal.support.internal.LightParameter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class LightingSetup {
    /**
     * Opaque white, handed by reference to many setLightParameter calls across presets; since the
     * array is mutable and shared, writing into it would change every later preset that passes it.
     */
    private static float[] WHITE_COLOR = new float[]{1f, 1f, 1f, 1f};
    /**
     * Opaque black, shared the same way as WHITE_COLOR; it is passed wherever a preset switches a
     * light's ambient, diffuse or specular term off.
     */
    private static float[] BLACK_COLOR = new float[]{0f, 0f, 0f, 1f};

    /**
     * The extent arrives in each preset as the parameter named direction and only ever scales the
     * z component of a light position.
     */
    public static void applyLighting(ShapeProperties3 shape, float maxSceneExtent) {
        if (shape.getDirty()) {
            // Modes map 0 to soft, 1 to warm, 3 to sharp and 4 to dramatic; mode 2 and any other
            // value fall through to the default preset.
            switch (shape.getMode()) {
                case 0:
                    setupSoftLighting(shape.getPosition(), maxSceneExtent);
                    break;

                case 1:
                    setupWarmLighting(shape.getPosition(), maxSceneExtent);
                    break;

                case 3:
                    setupSharpLighting(shape.getPosition(), maxSceneExtent);
                    break;

                case 4:
                    setupDramaticLighting(shape.getPosition(), maxSceneExtent);
                    break;

                default:
                    setupDefaultLighting(shape.getPosition(), maxSceneExtent);
                    break;
            }
        } else {
            // A shape whose dirty flag is false gets the default preset whatever its mode, the
            // same result as an unmatched mode.
            setupDefaultLighting(shape.getPosition(), maxSceneExtent);
        }
    }

    // Light parameters are addressed by the ids 16384..16387 (lights 0..3).
    private static void setupSharpLighting(long position, float direction) {
        // Casting the long to int keeps its low 32 bits, and intBitsToFloat reads them as IEEE
        // float bits; for example, low bits 0x3F800000 give x = 1.0, so with getYFloat returning
        // 1.0 and extent 10 this vector is (-1.5, -3.0, 10.0, 0.0).
        float[] position0 = new float[]{
                Float.intBitsToFloat((int) position) * -1.5f, PointFactory.getYFloat(position) * -3.0f, direction,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_0);
        GlState.setLightParameter(16384, LightParameter.AMBIENT, BLACK_COLOR);
        GlState.setLightParameter(16384, LightParameter.DIFFUSE, new float[]{0.5f, 0.5f, 0.5f, 1f});
        GlState.setLightParameter(16384, LightParameter.SPECULAR, new float[]{0.5f, 0.5f, 0.5f, 1f});
        GlState.setLightParameter(16384, LightParameter.POSITION, position0);

        // The z component is five times the extent, so an extent of 10 puts it at 50.0 while x and
        // y are halved and y is negated.
        float[] position1 = new float[]{
                Float.intBitsToFloat((int) position) * 0.5f, PointFactory.getYFloat(position) * -0.5f, direction * 5.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_1);
        GlState.setLightParameter(16385, LightParameter.AMBIENT, new float[]{0f, 0f, 0f, 1f});
        GlState.setLightParameter(16385, LightParameter.DIFFUSE, new float[]{1f, 1f, 1f, 1f});
        GlState.setLightParameter(16385, LightParameter.POSITION, position1);

        // Multiplying by 0.0f gives z = 0 for any finite extent, but NaN when the extent is
        // infinite or NaN.
        float[] position2 = new float[]{
                Float.intBitsToFloat((int) position) * -0.2f, PointFactory.getYFloat(position) * 3.0f, direction * 0.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_2);
        // This light gets only diffuse, specular and position here; its ambient term is not set by
        // this preset.
        GlState.setLightParameter(16386, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16386, LightParameter.SPECULAR, new float[]{0.7f, 0.7f, 0.7f, 1f});
        GlState.setLightParameter(16386, LightParameter.POSITION, position2);

        float[] position3 = new float[]{
                Float.intBitsToFloat((int) position) * -2.5f, PointFactory.getYFloat(position) * 0.5f, direction * 0.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_3);
        GlState.setLightParameter(16387, LightParameter.DIFFUSE, new float[]{0.2f, 0.2f, 0.2f, 1f});
        GlState.setLightParameter(16387, LightParameter.SPECULAR, new float[]{0.5f, 0.5f, 0.5f, 1f});
        GlState.setLightParameter(16387, LightParameter.POSITION, position3);
    }

    /**
     * Light 0 in this preset has a black diffuse term, so it contributes only its small ambient
     * and specular parts.
     */
    private static void setupDramaticLighting(long position, float direction) {
        float[] position0 = new float[]{
                Float.intBitsToFloat((int) position) * -0.5f, PointFactory.getYFloat(position) * -1.5f, direction, 0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_0);
        GlState.setLightParameter(16384, LightParameter.AMBIENT, new float[]{0.05f, 0.05f, 0.05f, 1f});
        GlState.setLightParameter(16384, LightParameter.DIFFUSE, BLACK_COLOR);
        GlState.setLightParameter(16384, LightParameter.SPECULAR, new float[]{0.3f, 0.3f, 0.3f, 1f});
        GlState.setLightParameter(16384, LightParameter.POSITION, position0);

        // This is the only position vector in the class whose fourth component is 1.0 rather than
        // 0.0, and its x is unscaled; with x 2.0, y 1.0 and extent 10 it is (2.0, -0.5, 50.0,
        // 1.0).
        float[] position1 = new float[]{
                Float.intBitsToFloat((int) position),
                PointFactory.getYFloat(position) * -0.5f, direction * 5f, 1.0f
        };
        GlState.enableLight(GlCapability.LIGHT_1);
        GlState.setLightParameter(16385, LightParameter.AMBIENT, new float[]{0.1f, 0.1f, 0.1f, 1.0f});
        GlState.setLightParameter(16385, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16385, LightParameter.SPECULAR, new float[]{0.1f, 0.1f, 0.1f, 1.0f});
        GlState.setLightParameter(16385, LightParameter.POSITION, position1);

        float[] position2 = new float[]{
                Float.intBitsToFloat((int) position) * -0.5f, PointFactory.getYFloat(position) * 3.0f,
                direction * -1.5f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_2);
        GlState.setLightParameter(16386, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16386, LightParameter.SPECULAR, new float[]{0.1f, 0.1f, 0.1f, 1f});
        GlState.setLightParameter(16386, LightParameter.POSITION, position2);

        float[] position3 = new float[]{
                Float.intBitsToFloat((int) position) * -2.5f, PointFactory.getYFloat(position) * -2.0f, direction * 0.0f,
                0.0f
        };
        // Light 3 here receives only diffuse and position; ambient and specular are not set by
        // this preset.
        GlState.enableLight(GlCapability.LIGHT_3);
        GlState.setLightParameter(16387, LightParameter.DIFFUSE, new float[]{0.4f, 0.4f, 0.4f, 1f});
        GlState.setLightParameter(16387, LightParameter.POSITION, position3);
    }

    /**
     * Only light 0 is enabled and configured; this method neither enables nor changes lights 1 to
     * 3.
     */
    private static void setupSoftLighting(long position, float direction) {
        float[] position0 = new float[]{
                Float.intBitsToFloat((int) position) * -0.5f, PointFactory.getYFloat(position) * -1.5f, direction * 2.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_0);
        GlState.setLightParameter(16384, LightParameter.AMBIENT, new float[]{0.3f, 0.3f, 0.3f, 1.0f});
        GlState.setLightParameter(16384, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16384, LightParameter.SPECULAR, new float[]{0.4f, 0.4f, 0.4f, 1f});
        GlState.setLightParameter(16384, LightParameter.POSITION, position0);
    }

    private static void setupWarmLighting(long position, float direction) {
        // The default colour is converted to an array on each call and used only as light 1's
        // diffuse colour.
        float[] defaultColors = MapUtil.toFloatArray(ColorValue2.DEFAULT_COLOR);
        // Scaling x and y by zero leaves (0, 0, 3·extent, 0) for finite inputs, though a negative
        // x yields -0.0 rather than 0.0.
        float[] position0 = new float[]{
                Float.intBitsToFloat((int) position) * 0.0f, PointFactory.getYFloat(position) * 0.0f, direction * 3.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_0);
        // Ambient and diffuse use alpha 0.1 here, unlike the alpha of 1.0 used by every other
        // colour literal in the class.
        GlState.setLightParameter(16384, LightParameter.AMBIENT, new float[]{0.2f, 0.2f, 0.2f, 0.1f});
        GlState.setLightParameter(16384, LightParameter.DIFFUSE, new float[]{0.6f, 0.6f, 0.6f, 0.1f});
        GlState.setLightParameter(16384, LightParameter.SPECULAR, BLACK_COLOR);
        GlState.setLightParameter(16384, LightParameter.POSITION, position0);

        // Light 1 is set up exactly as in the default preset: mirrored x, y doubled and negated,
        // and z and w both zero.
        float[] position1 = new float[]{
                -Float.intBitsToFloat((int) position), PointFactory.getYFloat(position) * -2.0f, 0.0f, 0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_1);
        GlState.setLightParameter(16385, LightParameter.DIFFUSE, defaultColors);
        GlState.setLightParameter(16385, LightParameter.SPECULAR, BLACK_COLOR);
        GlState.setLightParameter(16385, LightParameter.POSITION, position1);

        // Light 2 matches the default preset's light 2, sitting at four times y and at minus three
        // times the extent on z.
        float[] position2 = new float[]{
                Float.intBitsToFloat((int) position) * 0.0f, PointFactory.getYFloat(position) * 4.0f, direction * -3.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_2);
        GlState.setLightParameter(16386, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16386, LightParameter.SPECULAR, BLACK_COLOR);
        GlState.setLightParameter(16386, LightParameter.POSITION, position2);

        // Light 3 has zero x, negated y and the unscaled extent as z, and is the only light in
        // this preset given a non-black specular term.
        float[] position3 = new float[]{
                Float.intBitsToFloat((int) position) * 0f, -PointFactory.getYFloat(position), direction, 0f
        };
        GlState.enableLight(GlCapability.LIGHT_3);
        GlState.setLightParameter(16387, LightParameter.AMBIENT, BLACK_COLOR);
        GlState.setLightParameter(16387, LightParameter.DIFFUSE, new float[]{0.1f, 0.1f, 0.1f, 1.0f});
        GlState.setLightParameter(16387, LightParameter.SPECULAR, new float[]{0.5f, 0.5f, 0.5f, 1.0f});
        GlState.setLightParameter(16387, LightParameter.POSITION, position3);
    }

    /**
     * Sets lights 0 to 2 only; light 3 is neither enabled nor changed by this method.
     */
    private static void setupDefaultLighting(long position, float direction) {
        float[] defaultColors = MapUtil.toFloatArray(ColorValue2.DEFAULT_COLOR);
        // For finite x and y this light points along z alone; with extent 10 the vector is (0, 0,
        // 20.0, 0).
        float[] position0 = new float[]{
                Float.intBitsToFloat((int) position) * 0.0f, PointFactory.getYFloat(position) * 0.0f, direction * 2.0f,
                0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_0);
        GlState.setLightParameter(16384, LightParameter.AMBIENT, new float[]{0.2f, 0.2f, 0.2f, 1f});
        GlState.setLightParameter(16384, LightParameter.DIFFUSE, new float[]{0.8f, 0.8f, 0.8f, 1.0f});
        GlState.setLightParameter(16384, LightParameter.SPECULAR, new float[]{0.1f, 0.1f, 0.1f, 1f});
        GlState.setLightParameter(16384, LightParameter.POSITION, position0);

        float[] position1 = new float[]{
                -Float.intBitsToFloat((int) position), PointFactory.getYFloat(position) * -2.0f, 0.0f, 0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_1);
        GlState.setLightParameter(16385, LightParameter.DIFFUSE, defaultColors);
        GlState.setLightParameter(16385, LightParameter.SPECULAR, BLACK_COLOR);
        GlState.setLightParameter(16385, LightParameter.POSITION, position1);

        // With y 1.0 and extent 10 this vector is (0, 4.0, -30.0, 0) for any finite x.
        float[] position2 = new float[]{
                Float.intBitsToFloat((int) position) * 0.0f, PointFactory.getYFloat(position) * 4.0f,
                direction * -3.0f, 0.0f
        };
        GlState.enableLight(GlCapability.LIGHT_2);
        GlState.setLightParameter(16386, LightParameter.DIFFUSE, WHITE_COLOR);
        GlState.setLightParameter(16386, LightParameter.SPECULAR, BLACK_COLOR);
        GlState.setLightParameter(16386, LightParameter.POSITION, position2);
    }
}
