package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

/**
 * Binary reader whose group codes are normally a single byte.
 */
public class ExtendedReader extends BinaryDxfReader {
    public ExtendedReader(StreamContainer2 stream, CursorState state) {
        super(stream, state);
    }
    
    // A byte value of 255 marks that the group code follows as a short.
    @Override
    protected void readGroupCode() {
        // Codes below 255 take one byte. A code needing the escape takes the byte plus a short.
        groupCode = readByte();
        if (groupCode == 255) {
            groupCode = readShort();
        }
    }
}
