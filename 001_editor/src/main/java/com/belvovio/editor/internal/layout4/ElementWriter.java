/*
 * Callback that writes an element from an image fill, a drawing state and colours.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

interface ElementWriter
{
    void write(
        com.belvovio.editor.internal.support.internal.ImageFill imageFill,
        DrawingState drawing,
        ArrayList<TypedValue> colors) throws Exception;
}
