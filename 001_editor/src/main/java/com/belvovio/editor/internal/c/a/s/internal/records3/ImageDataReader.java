/*
 * Reads a versioned header and an image type, then parses the body by that type. Type 1 is a
 * bitmap read by BitmapDataReader and type 2 is a metafile read by ExtentReader. Type 0 logs a
 * verbose message and stores a null body. Any other value raises WmfStructureException.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusImageDataType;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageDataReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		ImageData3 record = new ImageData3();
		record.setVersion(ArrayReaders.readHeaderRecord(reader));
		record.setType(reader.readUInt32() & 0xffffffffL);
		ImageRecord data;
		// The unsigned type is cast to int for the switch, so very large codes become negative and
		// reach the default branch.
		switch ((int) record.getType()) {
			case 1:
				data = (BitmapData2) new BitmapDataReader().read(reader);
				break;
			case 2:
				data = (Metafile) new ExtentReader().read(reader);
				break;
			case 0:
				// Type 0 is logged rather than rejected, so callers must accept a null image body.
				data = null;
				Debug2
						.writeVerbose(StringHelper.concat("Unknown image type: ", EnumFormatter.getName(EmfPlusImageDataType.class, record.getType())));
				break;
			default:
				throw new WmfStructureException(
						StringHelper.concat("Unknown image type: ", EnumFormatter.getName(EmfPlusImageDataType.class, record.getType())));
		}

		record.setImageData(data);
		return record;
	}
}
