/*
 * Holds three shared color constants created when the class loads: the known Control and
 * ControlDark colors and the palette default.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.ColorPalette;
import com.belvovio.editor.internal.c.a.c.KnownColor;
import com.belvovio.editor.internal.c.a.c.Color;

class SystemColors
{
    final static Color controlColor = Color.fromKnownColor(KnownColor.Control);
    final static Color controlDarkColor = Color.fromKnownColor(KnownColor.ControlDark);
    final static Color defaultColor = ColorPalette.getDefault();
}
