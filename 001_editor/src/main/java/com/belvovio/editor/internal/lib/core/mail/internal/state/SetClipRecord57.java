/*
 * Reads one int in load and, on render, passes it to controller.applyClip, so the clip the
 * controller applies is chosen by that value. Load has to come first, since the field is 0 until
 * then.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.metafile.Metafile;
import java.io.IOException;

/**
 Sets the clip path to the dc.
*/
public final class SetClipRecord57 extends BaseRecord
{
	int value;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		// Only the first four bytes at offset are read.
		this.value = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x39;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.applyClip(this.value);
	}
}
