/*
 * Runs an abstract unpack step over a raw image, its context and its block set, either directly or
 * on an AsyncRunner. beginUnpack calls unpack on the runner and then stores the three arrays with
 * pushOutRefParams. endUnpack waits on the returned AsyncResult2 and copies element 0 of stored
 * slots 0, 1 and 2 back into the caller's arrays, so it must receive the result that beginUnpack
 * returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.ImageContext;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class UnpackStep extends AsyncOperation
{
	public abstract void unpack(RawImage[] image, ImageContext[] context, RawBlockSet[] source);

	public final AsyncResult2 beginUnpack(RawImage[] image, ImageContext[] context, RawBlockSet[] source, AsyncCallback2 callback, Object asyncStateObject)
	{
		return AsyncRunner.execute(new AsyncAction<Object>(this, callback, asyncStateObject) {
			@Override
			public void run()
			{
				UnpackStep.this.unpack(image, context, source);
				UnpackStep.this.pushOutRefParams(image, context, source);
			}
		});
	}

	public final void endUnpack(RawImage[] image, ImageContext[] context, RawBlockSet[] source, AsyncResult2 asyncResult)
	{
		AsyncRunner.await(this, asyncResult);
		image[0] = ((RawImage[])peekOutRefParam(0))[0];
		context[0] = ((ImageContext[])peekOutRefParam(1))[0];
		source[0] = ((RawBlockSet[])peekOutRefParam(2))[0];
	}
}
