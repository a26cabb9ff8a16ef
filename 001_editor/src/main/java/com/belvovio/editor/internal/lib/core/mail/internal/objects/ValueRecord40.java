/*
 * Reads one int in load and passes it to controller.removeObject on render, so the controller
 * drops whatever it keeps under that value. Unlike most records here, the class is not final and
 * renderRecord is public, so subclasses and outside callers can reach it.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.objects;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.metafile.Metafile;
import java.io.IOException;

/** 
 Removes an object from the graphics state
*/
public class ValueRecord40 extends BaseRecord
{
	int value;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.value = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x28;
	}

	@Override
	public void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.removeObject(this.value);
	}
}
