/*
 * Writes a pair of commands by passing the first and then the second back to PathCommandWriter.
 * Their order in the stream follows the pair.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemPair;

public class ShapeWriter {
    public static void writeShape(ItemPair pontOp, BinaryWriter writer)
    {
        PathCommandWriter.writeCommand(pontOp.getFirst(), writer);
        PathCommandWriter.writeCommand(pontOp.getSecond(), writer);
    }
}
