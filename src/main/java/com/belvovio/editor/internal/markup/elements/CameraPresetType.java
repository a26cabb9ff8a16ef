/*
 * Converts between camera preset names and integer codes through a single name table, in both
 * directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CameraPresetType {
    /**
     * The names run in alphabetical order; the codes parseValue hands out come from the table's
     * lookup of this array, so inserting or reordering names can change the numbers that existing
     * names map to.
     */
    private static final NameIndexTable nameTable = new NameIndexTable(
                    new String[]{"isometricBottomDown", "isometricBottomUp", "isometricLeftDown", "isometricLeftUp", "isometricOffAxis1Left", "isometricOffAxis1Right",
                            "isometricOffAxis1Top", "isometricOffAxis2Left", "isometricOffAxis2Right", "isometricOffAxis2Top",
                            "isometricOffAxis3Bottom", "isometricOffAxis3Left", "isometricOffAxis3Right", "isometricOffAxis4Bottom",
                            "isometricOffAxis4Left", "isometricOffAxis4Right", "isometricRightDown", "isometricRightUp",
                            "isometricTopDown", "isometricTopUp", "legacyObliqueBottom", "legacyObliqueBottomLeft", "legacyObliqueBottomRight",
                            "legacyObliqueFront", "legacyObliqueLeft", "legacyObliqueRight", "legacyObliqueTop", "legacyObliqueTopLeft", "legacyObliqueTopRight",
                            "legacyPerspectiveBottom", "legacyPerspectiveBottomLeft", "legacyPerspectiveBottomRight", "legacyPerspectiveFront",
                            "legacyPerspectiveLeft", "legacyPerspectiveRight", "legacyPerspectiveTop", "legacyPerspectiveTopLeft",
                            "legacyPerspectiveTopRight", "obliqueBottom", "obliqueBottomLeft", "obliqueBottomRight", "obliqueLeft", "obliqueRight",
                            "obliqueTop", "obliqueTopLeft", "obliqueTopRight", "orthographicFront", "perspectiveAbove", "perspectiveAboveLeftFacing",
                            "perspectiveAboveRightFacing", "perspectiveBelow", "perspectiveContrastingLeftFacing", "perspectiveContrastingRightFacing",
                            "perspectiveFront", "perspectiveHeroicExtremeLeftFacing", "perspectiveHeroicExtremeRightFacing",
                            "perspectiveHeroicLeftFacing", "perspectiveHeroicRightFacing", "perspectiveLeft", "perspectiveRelaxed",
                            "perspectiveRelaxedModerately", "perspectiveRight"});

    public static int parseValue(String text) {
        // Unlike the lookups that check contains first, this returns indexOf directly, so an
        // unknown preset name yields whatever the table gives for a missing name rather than a
        // fixed fallback of 0.
        return nameTable.indexOf(text);
    }

    public static String formatValue(int value) {
        // The value should be a code this table produced; formatValue does no range check of its
        // own before calling nameAt.
        return nameTable.nameAt(value);
    }
}
