/*
 * Converts between a named preset geometry and a slide transition's numeric type and left/right
 * direction, in both directions. applyPreset finds the name in a twelve-entry list and sets types
 * 44 through 55 in list order. For eight of the presets it also sets the direction from the
 * horizontal flip flag, and extractPreset reverses the mapping. Both methods use the same
 * flip-to-direction rule for each preset. A value converted one way and back therefore keeps its
 * name and, where a direction exists, its flip.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.PresetGeometry2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TransitionPresets {
    /**
     * The position in this list is the case number in applyPreset, and type = 44 + position; for
     * example, "wind" at position 3 gives type 47. Reordering the list changes the mapping.
     */
    private static final NameIndex presetNames
            = new NameIndex("fallOver", "drape", "curtains", "wind", "prestige", "fracture", "crush", "peelOff", "pageCurlDouble", "pageCurlSingle", "airplane", "origami");

    public static void applyPreset(ISlideShowTransition slideTransit, PresetGeometry2 presetTransit) {
        // A null preset leaves the transition unchanged.
        if (presetTransit == null)
            return;

        // Any position other than 0 to 11 reaches the default branch and throws.
        switch (presetNames.indexOf(presetTransit.getPresetGeometry())) {
            case 0: // fallOver
                // The type is set first, then getValue is cast to LeftRightDirectionTransition; a
                // value of another class makes the cast throw ClassCastException.
                slideTransit.setType(44);
                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 1 : 0);
                break;
            case 1: // drape
                slideTransit.setType(45);
                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 1 : 0);

                break;
            case 2: // curtains
                // curtains, prestige, fracture and crush set only the type and leave the value's
                // direction as it was.
                slideTransit.setType(46);
                break;
            case 3: // wind
                slideTransit.setType(47);
                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 0 : 1);
                break;
            case 4: // prestige
                slideTransit.setType(48);
                break;
            case 5: // fracture
                slideTransit.setType(49);
                break;
            case 6: // crush
                slideTransit.setType(50);
                break;
            case 7: // peelOff
                slideTransit.setType(51);
                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 1 : 0);

                break;
            case 8: // pageCurlDouble
                slideTransit.setType(52);
                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 1 : 0);
                break;
            case 9: // pageCurlSingle
                slideTransit.setType(53);

                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 1 : 0);
                break;
            case 10: // airplane
                slideTransit.setType(54);

                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 0 : 1);

                break;
            case 11: // origami
                slideTransit.setType(55);

                ((LeftRightDirectionTransition) slideTransit.getValue())
                        .setDirection(presetTransit.isHorizontalFlip() ? 0 : 1);

                break;
            default:
                // Throws before anything is set, so an unknown name leaves the transition
                // untouched.
                throw new ArgumentException(StringHelper.concat(new String[]{"Unknown preset \"",
                        presetTransit.getPresetGeometry(), "\""}));
        }
    }

    /**
     * Reverse of applyPreset: reads a type from 44 to 55 and writes the matching name, plus the
     * flip flag for the eight direction presets. presetTransit must not be null.
     */
    public static void extractPreset(ISlideShowTransition slideTransit, PresetGeometry2 presetTransit) {
        switch (slideTransit.getType()) {
            case 44: //fallOver
                presetTransit.setPresetGeometry("fallOver");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 1);
                break;
            case 45: //drape
                presetTransit.setPresetGeometry("drape");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 1);
                break;
            case 46: //curtains
                // No flip is written here, so presetTransit keeps its earlier flip value; the same
                // holds for prestige, fracture and crush.
                presetTransit.setPresetGeometry("curtains");
                break;
            case 47: //wind
                presetTransit.setPresetGeometry("wind");
                // Direction 0 means flipped for wind, airplane and origami, matching the inverse
                // rule in applyPreset.
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 0);
                break;
            case 48: //prestige
                presetTransit.setPresetGeometry("prestige");
                break;
            case 49: //fracture
                presetTransit.setPresetGeometry("fracture");
                break;
            case 50: //crush
                presetTransit.setPresetGeometry("crush");
                break;
            case 51: //peelOff
                presetTransit.setPresetGeometry("peelOff");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 1);
                break;
            case 52: //pageCurlDouble
                presetTransit.setPresetGeometry("pageCurlDouble");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 1);
                break;
            case 53: //pageCurlSingle
                presetTransit.setPresetGeometry("pageCurlSingle");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 1);
                break;
            case 54: //airplane
                presetTransit.setPresetGeometry("airplane");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 0);
                break;
            case 55: //origami
                presetTransit.setPresetGeometry("origami");
                presetTransit.setHorizontalFlip(((LeftRightDirectionTransition) slideTransit.getValue()).getDirection() == 0);
                break;
            default:
                // The message quotes presetTransit's current geometry name, not the unrecognized
                // type number.
                throw new ArgumentException(StringHelper.concat(new String[]{"Unknown preset transition type \"",
                        presetTransit.getPresetGeometry(), "\""}));
        }
    }
}
