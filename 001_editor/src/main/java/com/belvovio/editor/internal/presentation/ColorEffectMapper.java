/*
 * Converts a color effect between its object form (IColorEffect) and the ColorAnimation markup
 * element, in both directions. readColorEffect copies the from and to colors through
 * ColorTransforms, then the direction and color space, then turns the optional by offset from
 * percent or degree form into three fractional components. writeColorEffect asks the factory for a
 * new "animClr" element, returns that element's behavior through a one-element array, and writes
 * the reverse conversion. What the three by components mean depends on the color space: either RGB
 * fractions, or hue in degrees followed by saturation and luminance fractions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.ColorAnimation;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.NamedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ColorEffectMapper {

    /**
     * The order matters: index 0 is "rgb" and index 1 is "hsl", and the switch in readColorEffect
     * relies on these positions.
     */
    private static final NameIndex colorSpaceNames = new NameIndex("rgb", "hsl");

    public static void readColorEffect(IColorEffect effect,
                                       ColorAnimation animation) {
        // Only the animation is checked here; the effect is dereferenced right away without a
        // check.
        if (animation == null) {
            throw new InvalidOperationException();
        }
        ColorTransforms.applyColor(effect.getFrom(), animation.getFrom());
        ColorTransforms.applyColor(effect.getTo(), animation.getTo());
        effect.setDirection(animation.getDirection());
        effect.setColorSpace(animation.getColorSpace());
        if (animation.getBy() != null) {
            // The conversion is chosen by the name of the by element's color choice; any result
            // other than 0 or 1 reaches the default branch and throws.
            switch (ColorEffectMapper.colorSpaceNames.indexOf(animation.getBy().getColorChoice().getName())) {
                case 0:
                    com.belvovio.editor.internal.markup.elements.RgbPercentColor rgbColor = (com.belvovio.editor.internal.markup.elements.RgbPercentColor) animation.getBy().getColorChoice().getElement();
                    // Markup stores percentages, so each channel is divided by 100; for example, a
                    // red of 50 becomes 0.5.
                    effect.getBy().setValue0(rgbColor.getRed() / 100.0f);
                    effect.getBy().setValue1(rgbColor.getGreen() / 100.0f);
                    effect.getBy().setValue2(rgbColor.getBlue() / 100.0f);
                    break;
                case 1:
                    com.belvovio.editor.internal.markup.elements.HslColor hslColor = (com.belvovio.editor.internal.markup.elements.HslColor) animation.getBy().getColorChoice().getElement();
                    effect.getBy().setValue0(hslColor.getHue());
                    // Hue is brought into [0, 360). Java's % keeps the sign of the dividend, so
                    // -30 % 360 is -30, and the check below adds 360 to give 330; a hue of 400
                    // becomes 40.
                    effect.getBy().setValue0(effect.getBy().getValue0() % 360.0f);
                    if (effect.getBy().getValue0() < 0.0f) {
                        effect.getBy().setValue0(effect.getBy().getValue0() + 360.0f);
                    }
                    // Saturation and luminance are percentages like the RGB channels; a saturation
                    // of 75 is stored as 0.75.
                    effect.getBy().setValue1(hslColor.getSaturation() / 100.0f);
                    effect.getBy().setValue2(hslColor.getLuminance() / 100.0f);
                    break;
                default:
                    // Any by element that is neither rgb nor hsl is rejected, and the exception
                    // message names the element.
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"",
                            animation.getBy().getColorChoice().getName(), "\""}));
            }
        }
    }

    public static void writeColorEffect(IColorEffect effect,
                                        NamedObjectFactory factory,
                                        AnimateBehavior[] refBehavior) {
        // The cast assumes the factory builds a ColorAnimation for the name "animClr".
        ColorAnimation animation = (ColorAnimation) factory.create("animClr").getElement();
        // refBehavior acts as an out-parameter, so the caller must pass an array with at least one
        // slot.
        refBehavior[0] = animation.getBehavior();
        animation.setColorSpace((byte) effect.getColorSpace());
        // A color type of -1 marks an unset color; in that case no from element is created at all.
        if (effect.getFrom().getColorType() != -1) {
            ColorChoice7 fromChoice = animation.newFrom();
            ColorTransforms.applyColorWithDefault(effect.getFrom(), fromChoice);
        }
        // The to element follows the same rule as from: it is written only when the color is set.
        if (effect.getTo().getColorType() != -1) {
            ColorChoice7 toChoice = animation.newTo();
            ColorTransforms.applyColorWithDefault(effect.getTo(), toChoice);
        }
        animation.setDirection((byte) effect.getDirection());
        // The by element is written only when all three components are numbers and a color space
        // is set (not -1); otherwise it is left out entirely.
        if (!SingleUtils.isNaN(effect.getBy().getValue0()) && !SingleUtils.isNaN(effect.getBy().getValue1()) && !SingleUtils.isNaN(effect.getBy().getValue2()) && animation.getColorSpace() != -1) {
            animation.newBy();
            // Color space 1 writes an HSL offset; every other set value writes RGB percentages.
            if (animation.getColorSpace() == 1) {
                com.belvovio.editor.internal.markup.elements.HslColor hslColor = (com.belvovio.editor.internal.markup.elements.HslColor) animation.getBy().parseLong("hsl").getElement();
                // The hue is normalized in the effect's own by value as well, so writing changes
                // the effect; a hue of 370 becomes 10 in both places.
                effect.getBy().setValue0(effect.getBy().getValue0() % 360.0f);
                if (effect.getBy().getValue0() < 0.0f) {
                    effect.getBy().setValue0(effect.getBy().getValue0() + 360.0f);
                }
                hslColor.setHue(effect.getBy().getValue0());
                // Fractions are scaled back to percentages; for example, 0.25 is written as 25.
                hslColor.setSaturation(effect.getBy().getValue1() * 100.0f);
                hslColor.setLuminance(effect.getBy().getValue2() * 100.0f);
            } else {
                com.belvovio.editor.internal.markup.elements.RgbPercentColor rgbColor = (com.belvovio.editor.internal.markup.elements.RgbPercentColor) animation.getBy().parseLong("rgb").getElement();
                // The RGB components map in order: value0 is red, value1 is green and value2 is
                // blue, each multiplied by 100.
                rgbColor.setRed(effect.getBy().getValue0() * 100.0f);
                rgbColor.setGreen(effect.getBy().getValue1() * 100.0f);
                rgbColor.setBlue(effect.getBy().getValue2() * 100.0f);
            }
        }
    }

}
