/*
 * Supplies bytes produced by running a PostScript procedure. Each refill executes the procedure
 * through the context's interpreter and takes the string it leaves on the operand stack as the
 * next buffer.
 */
package com.belvovio.editor.internal.postscript.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.netport.render.internal.context.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;

public class ProcedureByteSource extends RefillingByteSource {
    private final ExecutionContext context;
    private final ArrayObject procedure;

    public ProcedureByteSource(ExecutionContext context, ArrayObject procedure) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        if (procedure == null) {
            throw new ArgumentNullException("procedure");
        }

        this.context = context;
        this.procedure = procedure;
    }

    @Override
    protected int fillBuffer() {
        context.getInterpreter().executeOperands(procedure);
        StringObject bytesOperand = context.getOperandStack().pop(StringObject.class);

        int length = bytesOperand.length();
        // An empty string leaves the current buffer and position as they are, so no new bytes
        // become available.
        if (length == 0) {
            return 0;
        }

        buffer = new byte[length];
        bytesOperand.copyTo(buffer, 0, length);

        // Reading restarts at the beginning of the new buffer.
        position = 0;
        return length;
    }
}
