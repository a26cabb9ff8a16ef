/*
 * Draws onto a Graphics surface passed in by the caller.
 */
package com.belvovio.editor.internal.c.a.i.internal.effects;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;

public interface GraphicsPainter {
    void paint(Graphics graphics);
}
