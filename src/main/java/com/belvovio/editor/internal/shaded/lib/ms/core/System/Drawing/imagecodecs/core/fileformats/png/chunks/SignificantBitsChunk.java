/*
 * Declares a chunk whose getChunkData throws NotImplementedException, so save propagates it before
 * writing anything.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class SignificantBitsChunk extends PngChunk {
    

    @Override
    protected byte[] getChunkData() {
        throw new NotImplementedException();
    }

}
