/*
 * Base for records that carry no parameters: read ignores its input and leaves nothing set.
 */
package com.belvovio.editor.internal.wmf.base;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

import java.io.IOException;

public abstract class NoOpRecord extends WmfRecord2
{
	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException {

	}
}
