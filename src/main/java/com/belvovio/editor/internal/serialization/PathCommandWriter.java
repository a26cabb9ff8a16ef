/*
 * Writes one path command as its type code followed by a payload chosen by that code. A sub-figure
 * goes to SubFigureWriter, a bounds rectangle to BoundsWriter, and types 1 to 5 go to ShapeWriter.
 * ShapeWriter calls back into this method for both halves of its pair, so commands nest to any
 * depth.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.ContentItem;
import com.belvovio.editor.internal.c.a.e.internal.state.IndexedItem;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemPair;

public class PathCommandWriter {
    public static void writeCommand(ContentItem command, BinaryWriter writer)
    {
        // The type is widened to long and written before the switch, so a reader sees the tag even
        // for a type with no payload.
        writer.write((long) command.getType());
        // Any type not listed below falls through the switch, leaving only the type code in the
        // stream.
        switch (command.getType())
        {
            case 0x10000001:
                SubFigureWriter.writeSubFigure((IndexedItem)command.getContent(), writer);
                break;
            case 0x10000000:
                BoundsWriter.writeBounds(command.getContent(), writer);
                break;
            case 0x1:
            case 0x2:
            case 0x3:
            case 0x4:
            case 0x5:
                ShapeWriter.writeShape((ItemPair)command.getContent(), writer);
                break;
        }
    }
}
