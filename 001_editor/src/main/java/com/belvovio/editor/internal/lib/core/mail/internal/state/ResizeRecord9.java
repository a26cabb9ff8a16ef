/*
 * Uses the Dimension loaded by SizedRecord: rendering passes it to controller.setSize, and getSize
 * returns it. Both hand out the field itself rather than a copy, and both see null before load
 * runs.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;
import java.awt.Dimension;

/**
 Specifies the desired width and height
*/
public final class ResizeRecord9 extends SizedRecord
{
	@Override
	public int getRecordType()
	{
		return 0x9;
	}

	@Override
	protected void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		controller.setSize(this.size);
	}

    public Dimension getSize()
    {
        return this.size;
    }
}
