/*
 * A block of type UNSUPPORTED whose readData always throws NotImplementedException. It can
 * therefore be constructed only without a stream; with a stream, the base constructor calls
 * readData and the exception escapes construction.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class UnsupportedBlock extends DataBlock2 {
    public UnsupportedBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.UNSUPPORTED;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        throw new NotImplementedException();
    }
}
