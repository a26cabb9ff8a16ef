/*
 * Maps thirty system color names to integer values and back through one NameIndexTable built from
 * the array below.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SystemColorIndex {

    /**
     * The position of each name fixes its number, so inserting or reordering entries changes the
     * values parse returns and nameOf expects.
     */
    private static final NameIndexTable systemColors = new NameIndexTable(new String[]{
            "scrollBar", "background", "activeCaption", "inactiveCaption",
            "menu", "window", "windowFrame", "menuText",
            "windowText", "captionText", "activeBorder", "inactiveBorder",
            "appWorkspace", "highlight", "highlightText", "btnFace",
            "btnShadow", "grayText", "btnText", "inactiveCaptionText",
            "btnHighlight", "3dDkShadow", "3dLight", "infoText",
            "infoBk", "hotLight", "gradientActiveCaption", "gradientInactiveCaption",
            "menuHighlight", "menuBar"});

    public static int parse(String name) {
        return systemColors.indexOf(name);
    }

    public static String nameOf(int value) {
        return systemColors.nameAt(value);
    }
}
