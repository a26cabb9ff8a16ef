package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfTypeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.BinaryDxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ExtendedReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.GroupCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class ReaderFactory {

	/**
	 * Entity type names that map directly to a fixed type code.
	 */
	public static final KeywordTable entityNames = new KeywordTable(
			"3DSOLID",
			"3DFACE",
			"MLEADER",
			"Coordination Model");

	/**
	 * @param fileFormat 0 for text DXF, 1 for binary DXF
	 */
	public static DxfReader createReader(Stream2 stream, int fileFormat, CursorState cursorState) {
		switch (fileFormat) {
			case 0:
				return new GroupCodeReader(stream, cursorState);
			case 1: {
				byte[] buf = new byte[2];
				// Offset 22 is the first byte after the 22-byte header that isBinaryDxf checks.
				stream.setPosition(22L);
				if (stream.read(buf, 0, 2) == 2) {
					if ((buf[0] & 0xFF) == 0 && (buf[1] & 0xFF) != 0) {
						// A zero byte followed by a non-zero byte after the header selects the extended reader.
						stream.setPosition(0L);
						// Both binary readers start at offset 0, so each sees the header itself.
						return new ExtendedReader(new StreamContainer2(stream, false), cursorState);
					}
				}
				// This also covers a stream too short to give two bytes at offset 22.
				stream.setPosition(0L);
				return new BinaryDxfReader(new StreamContainer2(stream, false), cursorState);
			}
			default:
				// The FileFormat2 name for the code is put into the message.
				throw new ArgumentOutOfRangeException(StringUtils.join(new String[]{"Unknown file format", EnumBase.getName(FileFormat2.class, fileFormat)}));
		}
	}

	/**
	 * Attempts to locate an entity whose type is given as a string.
	 *
	 * @param typeOut is set to the type code to use to create an instance of the entity.
	 * @return the located entity.
	 */
	public static CadEntity resolveEntity(String typeName, boolean getSingleton, int[] typeOut) {
		// typeOut needs at least one element. Zero here means no code has been found yet.
		typeOut[0] = 0;
		// Listed names take precedence over parsing, so their codes stay fixed even if DxfTypeInfo
		// has a constant of the same name.
		switch (entityNames.indexOf(typeName)) {
			case 0: // 3DSOLID
				typeOut[0] = 2;
				break;
			case 1: // 3DFACE
				typeOut[0] = 1;
				break;
			case 2: // MLEADER
				typeOut[0] = 25;
				break;
			case 3: // Coordination Model
				typeOut[0] = 8;
				break;
			default:
				break;
		}
		if (typeOut[0] == 0) {
			try {
				// Any name not in the table is parsed against the DxfTypeInfo names.
				typeOut[0] = (int) EnumBase.parse(TypeHelper.typeOf(DxfTypeInfo.class), typeName);
			} catch (RuntimeException exception) {
				// An unknown name ends as code 0 instead of throwing, and 0 is still passed to the
				// factory below.
				typeOut[0] = 0;
			}
		}
		CadEntity entity;
		// getSingleton picks findEntity; otherwise getEntityByCode is used, with the same type
		// code.
		if (getSingleton) {
			entity = DxfObjectFactory.findEntity(typeOut[0]);
		} else {
			entity = DxfObjectFactory.getEntityByCode(typeOut[0]);
		}
		return entity;
	}

	private ReaderFactory(){

	}
}
