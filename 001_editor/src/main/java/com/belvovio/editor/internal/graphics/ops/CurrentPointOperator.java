/*
 * Supplies the device context's current matrix as the context object for the text-visitor base
 * class. It draws nothing itself.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractTextVisitor;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class CurrentPointOperator extends AbstractTextVisitor
{
    public CurrentPointOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    /**
     * Nothing is stored in this class; each call asks the device context for its matrix again.
     */
    @Override
    public Matrix2 createContext(DeviceContext devContext)
    {
        return devContext.computeMatrix();
    }
}
