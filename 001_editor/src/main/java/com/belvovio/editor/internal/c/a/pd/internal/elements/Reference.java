/*
 * Builds a reference element holding either an int argument or a color, and passes that value on
 * to ContentBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;

/**
 * Reference argument
 *
 */
public class Reference extends ContentBase {
    /**
     * Ctor
     */
    public Reference(int argument) {
        super(3, 3, argument);
    }

    /**
     * Ctor
     */
    public Reference(Color2 color) {
        super(3, 3, color);
    }

    /**
     * Parse reference argument
     * @param reader Reader used to parse the data stream
     */
    public static Reference read(CgmBinaryReader reader) {
        // Context type 0 takes the color from a coordinate read; any other type reads a VDC value
        // and converts it to a color.
        if (0 == reader.getContext().getType())
        {
            return new Reference(reader.readCoordinate().getColor());
        }
        else
        {
            return new Reference(reader.readVdc().getValue().toColor());
        }
    }
}
