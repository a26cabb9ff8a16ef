/*
 * Reads one int at the record's offset in load and, on render, passes it to
 * controller.setLineWidth. The value is taken as a plain int, so no scaling or range check happens
 * here before the controller sees it.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.metafile.Metafile;
import java.io.IOException;

/**
Sets the polygon fill mode for DC specified.
*/
public final class ValueRecord58 extends BaseRecord
{
	int value;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		// Only four bytes are read, whatever length says.
		this.value = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x3a;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setLineWidth(this.value);
	}
}
