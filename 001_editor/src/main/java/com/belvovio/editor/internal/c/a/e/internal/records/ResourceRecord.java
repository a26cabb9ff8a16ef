/*
 * Reads an object id followed by a ColorPalette2 palette block. This class declares no
 * renderRecord override, so its render behaviour is whatever BaseRecord provides.
 */
package com.belvovio.editor.internal.c.a.e.internal.records;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.fonts.model.ColorPalette2;

import java.io.IOException;

public final class ResourceRecord extends BaseRecord {
	int objectId;
	ColorPalette2 resource;

	@Override
	public void load(byte[] buf, int baseOffset, int size) throws EmfException2, IOException {

		int offset = baseOffset;
		objectId = BinaryReader2.readInt(buf, offset);
		offset += 4;

		resource = new ColorPalette2();
		// readPalette parses from just after the 4-byte id, and its return is added to offset as a
		// byte length.
		int spectOffset = offset + resource.readPalette(buf, offset);
	}

	@Override
	public int getRecordType() {
		return 0x31;
	}

}
