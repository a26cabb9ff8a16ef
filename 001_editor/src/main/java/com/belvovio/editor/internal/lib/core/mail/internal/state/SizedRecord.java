/*
 * Loads a Dimension from the record's offset for subclasses to use. The protected size field is
 * null until load runs, and ResizeRecord9 passes it to setSize and exposes it through getSize.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.awt.Dimension;
import java.io.IOException;

/**
 represent record with dimensions
*/
public abstract class SizedRecord extends BaseRecord
{
	/**
	 the dimension read from the record
	*/
	protected Dimension size;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.size = BinaryReader2.readDimension(source, offset);
	}
}
