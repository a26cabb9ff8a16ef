package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.Path3;

/**
 * Supplies a fixed color order for quads and never joins triangle paths.
 */
final class ShapeStyleFactory extends TriangleTessellator
{
    /** 
     Returns the four color sources in the order third, first, second, fourth.


     @return A list of the four sources.
    */
    @Override
    protected final ColorList splitQuad(ColorSource topLeft, ColorSource top, ColorSource bottom, ColorSource topRight)
    {
        // Result order is bottom, topLeft, top, topRight, which differs from the parameter order.
        ColorList result = new ColorList();
        result.add(bottom);
        result.add(topLeft);
        result.add(top);
        result.add(topRight);
        return result;
    }

    /** 
     Does not join the paths.


     @return Always <c>null</c>.
    */
    @Override
    protected final Path3 joinTriangles(int operation, Path3 first, Path3 second)
    {
        // Callers receive null in place of a joined path.
        return null;
    }

}
