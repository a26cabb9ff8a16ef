package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.ColorPalette;
import com.belvovio.editor.internal.graphics.NamedColor;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Shared colors, resolved once when the class is first loaded.
 */
class SystemColors
{
    final static Color controlColor = Color.fromNamedColor(NamedColor.Control);
    final static Color controlDarkColor = Color.fromNamedColor(NamedColor.ControlDark);
    final static Color defaultColor = ColorPalette.getDefault();
}
