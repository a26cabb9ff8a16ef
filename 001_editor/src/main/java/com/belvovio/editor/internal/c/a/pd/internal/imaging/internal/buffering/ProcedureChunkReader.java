/*
 * Supplies ChunkedByteReader with bytes produced by a PostScript procedure. Each refill runs the
 * procedure through the context's interpreter and turns the string it leaves on the operand stack
 * into the next chunk. An empty string marks the end of data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

public class ProcedureChunkReader extends ChunkedByteReader {

    private final RenderContext2 context;
    private final PsArray procedure;

    public ProcedureChunkReader(RenderContext2 ctx, PsArray proc) {
        if (ctx == null) {
            throw new ArgumentNullException("context");
        }
        if (proc == null) {
            throw new ArgumentNullException("procedure");
        }

        this.context = ctx;
        this.procedure = proc;
    }

    @Override
    protected boolean fillBuffer(byte[][] bufferRef) {
        // Cleared first so the caller gets null at end of data. ensureData stores this slot into
        // its buffer, so the next read runs the procedure again.
        bufferRef[0] = null;

        // Run the procedure and take the string it leaves on the operand stack.
        context.getInterpreter().execute(this.procedure);
        PsString rawString = context.getState().<PsString>pop(PsString.class);

        if (rawString.length() == 0) {
            return false;
        }

        bufferRef[0] = new byte[rawString.length()];
        rawString.copyFromBytes(bufferRef[0], 0, rawString.length());
        return true;
    }
}
