/*
 * Gives package subclasses a single color field, filled in load from the 4-byte color at the
 * record's offset. Subclasses supply the record type and decide in renderRecord what to do with
 * the color.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.awt.Color;
import java.io.IOException;

/**
 Defines a base record for operation with colors
*/
abstract class ColorBase extends BaseRecord
{
	Color color;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.color = BinaryReader2.readColor(source, offset);
	}
}
