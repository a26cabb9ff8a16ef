/*
 * Wraps a shape in a ShapeAdapter and builds one NodeCollector over it in the constructor; collect
 * hands the result to that collector with its flag fixed at true.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Collection;

import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

/** Shape content collector. 

*/
final class ShapeFrame
{
    private NodeCollector collector;

    ShapeFrame(Shape shape)
    {
        ShapeAdapter format = new ShapeAdapter(shape);
        collector = new NodeCollector(format);
    }

    final Collection<ShapeNode> collect(ShapeResult result, boolean removeShapeTexts) throws Exception
    {
        return collector.collect(result, true);
    }
}
