/*
 * Record kinds extending this keep no data: load reads nothing from the buffer, whatever offset or
 * length it gets.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

import java.io.IOException;

/**
 * 
 * Generic type of records which do nothing
 */
public abstract class NoOpRecord extends BaseRecord
{
	@Override
	public void load(byte[] buf, int offset, int length) throws EmfException2, IOException
	{
	}
}
