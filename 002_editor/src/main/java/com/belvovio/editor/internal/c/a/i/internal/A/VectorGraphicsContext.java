/*
 * Extends f and passes the traits accessor straight to the parent constructor; its override of a()
 * returns a new k on every call.
 */
package com.belvovio.editor.internal.c.a.i.internal.A;

import com.belvovio.editor.internal.c.a.i.internal.bt.f;
import com.belvovio.editor.internal.c.a.i.internal.mw.k;

public class VectorGraphicsContext extends f {
	public VectorGraphicsContext(com.belvovio.editor.internal.c.a.i.internal.bF.a.a_2 traitsAccessor) {
		super(traitsAccessor);
	}

    @Override
    protected k a() {
        return new k();
    }
}
