/*
 * Folds the current source clip into the context's region, then returns the context to its
 * defaults with an identity pen matrix.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Restore state operation class
 */
public class RestoreStateOp extends StateOperator
{
    @Override
	protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
	{
		restoreState(deviceContext);
	}

    /**
     * Restore state
     * @param deviceContext - context to work with
     */
    public static void restoreState(DeviceContext deviceContext)
    {
        // With no region yet, the region becomes a copy of the source clip. Otherwise the existing
        // region is narrowed to its overlap with the clip.
        if (deviceContext.getRegion() == null)
        {
				deviceContext.setRegion(deviceContext.getSourceClip().copy());
        }
        else
        {
				deviceContext.getRegion().intersect(deviceContext.getSourceClip());
        }

			// Defaults are reset only after the source clip has been read, because the reset may
			// replace that clip.
			deviceContext.resetDefaults();

			// The pen matrix gets a new Matrix2 here, after the reset, so resetDefaults cannot
			// overwrite it.
			deviceContext.setPenMatrix(new Matrix2());
    }
}
