/*
 * Reads one int at the record's offset in load and, when rendered, hands it to the controller's
 * selectObject. Load has to run first, or the field is still 0 when renderRecord passes it on.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.objects;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.metafile.Metafile;
import java.io.IOException;

/** 
 Selects an object into the Dc.
*/
public final class ValueRecord37 extends BaseRecord
{
	/** 
	 the value of the ObjectIndex
	*/
	int value;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		// Only the first four bytes are read; any further bytes within length are ignored.
		this.value = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x25;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.selectObject(this.value);
	}
}
