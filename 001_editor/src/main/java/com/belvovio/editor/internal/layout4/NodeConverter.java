/*
 * Converts a LayoutState2 into a ShapeElement2; implementations may throw checked exceptions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;

interface NodeConverter
{
    ShapeElement2 convert(LayoutState2 state) throws Exception;
}
