/*
 * Declares one method returning a RectangleF2 for a boolean argument.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

interface ShapeFactory2 extends ElementSource {
    RectangleF2 createShape(boolean model);
}
