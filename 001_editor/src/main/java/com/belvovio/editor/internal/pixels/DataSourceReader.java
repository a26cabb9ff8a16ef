/*
 * Runs each procedure array through the shared interpreter and gathers the strings it leaves on
 * the operand stack into one flat array. readAll walks the sources in order. For each one,
 * readSource notes the stack depth, executes the procedure, and readItems pops back down to that
 * depth, so entries already lower on the stack are left alone.
 */
package com.belvovio.editor.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.thirdparty.imaging.eps.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DataSourceReader {
	
	private final ExecutionContext context;
	
	public DataSourceReader(ExecutionContext context) {
		if (context == null) 
			throw new ArgumentNullException("context");

        this.context = context;
	}
	
	public final StringObject[] readAll(ArrayObject[] arrays) {
        if (arrays == null)
            throw new ArgumentNullException("arrays");

        List<StringObject> result = new List<>();
        for (ArrayObject source : arrays) {
            result.addRange(readSource(source));
        }

        return result.toArray(new StringObject[0]);
	}

    // Executes the source and collects everything it pushed onto the operand stack
    private List<StringObject> readSource(ArrayObject arrayObject) {
        // This depth is the boundary: only items the procedure pushes end up above it.
        int startSize = context.getOperandStack().size();
        context.getInterpreter().execute(arrayObject, true);

        return readItems(startSize);
    }

    private List<StringObject> readItems(int startSize) {
    	List<StringObject> result = new List<>();
        while (context.getOperandStack().size() > startSize)
        {
            // Pops from the top first, so results come out in reverse push order; a procedure
            // pushing "a" then "b" yields [b, a].
            result.addItem(context.getOperandStack().pop(StringObject.class));
        }

        return result;
    }

}
