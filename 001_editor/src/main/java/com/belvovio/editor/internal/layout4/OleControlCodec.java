/*
 * Reads and writes the property block of an OLE control. The block is a short prefix, then a
 * 32-bit mask whose bits say which properties follow. The fixed-size values and string lengths
 * come next, then the strings and an 8-byte blob, each group padded to 4 bytes. The constructor
 * reads this layout into a ControlOptions keyed by property id, and createControl and the getters
 * read from that store. writeOleControl produces the same order: it reserves the header, writes
 * what the control has, and fills in the mask at the end from what was actually written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class OleControlCodec {
	private ControlOptions options;

	/**
	 * The two leading bytes are read and dropped. Each string length is read before its string, so
	 * the order of reads below must match the order writeOleControl writes. For example, when bit
	 * 1 is set, nameLength gives the byte count later read into property 31300.
	 */
	OleControlCodec(BinaryReader2 reader) throws Exception {
		options = new ControlOptions();
		reader.readByte();
		reader.readByte();
		int mask = (int) reader.readUInt32();
		PropertyReader propertyReader = new PropertyReader(reader, options);
		propertyReader.attributeMask = mask;
		int nameLength = propertyReader.readInt(1, 4);
		int tagLength = propertyReader.readInt(2, 4);
		propertyReader.dispatchIntIfFlagged(4, 4, 31265);
		propertyReader.dispatchIntIfFlagged(8, 4, 31270);
		propertyReader.dispatchIntIfFlagged(16, 4, 31275);
		propertyReader.dispatchIntIfFlagged(32, 4, 31280);
		propertyReader.dispatchIntIfFlagged(64, 2, 31285);
		propertyReader.dispatchIntIfFlagged(128, 2, 31290);
		propertyReader.dispatchIntIfFlagged(512, 2, 31295);
		int length2048 = propertyReader.readInt(2048, 4);
		int length4096 = propertyReader.readInt(4096, 4);
		int length8192 = propertyReader.readInt(8192, 4);
		int length16384 = propertyReader.readInt(16384, 4);
		propertyReader.dispatchStringIfFlagged(1, nameLength, 31300);
		propertyReader.dispatchStringIfFlagged(2, tagLength, 31305);
		propertyReader.dispatchBlob(256, 8, 31026);
		propertyReader.dispatchStringIfFlagged(2048, length2048, 31310);
		propertyReader.dispatchStringIfFlagged(4096, length4096, 31315);
		propertyReader.dispatchStringIfFlagged(8192, length8192, 31320);
		propertyReader.dispatchStringIfFlagged(16384, length16384, 31325);
		propertyReader.alignTo(4);
	}

	static void writeOleControl(BinaryWriter writer, Forms2OleControl control)
			throws Exception {
		// The header position is kept so that writeHeader can go back and fill in the mask once
		// every property has been written.
		int headerPosition = (int) writer.getBaseStream().getPosition();
		writer.writeInt16((short) 0);
		writer.writeFill(2, 1);
		writer.writeFill(4, 1);

		ObjectPropertyWriter propertyWriter = new ObjectPropertyWriter(writer,
				control.propertyTable);
		// If present, property 31290 is refreshed from the control's clsid cache index before it
		// is written.
		if (control.propertyTable.containsKey(31290))
			control.propertyTable.set(31290, control.getClsidCacheIndex());
		byte[] nameBytes = propertyWriter.writeStringProperty(control.getName());
		byte[] tagBytes = propertyWriter.writeStringProperty(control.getTag());
		// A bit is set only when writeProperty reports the property was written. If only 31265 and
		// 31290 are written, the mask is 4 | 128 = 132.
		int fixedMask = (int) (0L
				| (propertyWriter.writeProperty(31265, 4) ? 4L : 0L)
				| (propertyWriter.writeProperty(31270, 4) ? 8L : 0L)
				| (propertyWriter.writeProperty(31275, 4) ? 16L : 0L)
				| (propertyWriter.writeProperty(31280, 4) ? 32L : 0L)
				| (propertyWriter.writeProperty(31285, 2) ? 64L : 0L)
				| (propertyWriter.writeProperty(31290, 2) ? 128L : 0L)
				| (propertyWriter.writeProperty(31295, 2) ? 512L : 0L));
		byte[] bytes2048 = propertyWriter.writeStringProperty(control.getControlTipText());
		byte[] bytes4096 = propertyWriter.writeStringProperty(control.getRuntimeLicKey());
		byte[] bytes8192 = propertyWriter.writeStringProperty(control.getControlSource());
		byte[] bytes16384 = propertyWriter.writeStringProperty(control.getRowSource());
		propertyWriter.align(4);
		// The variable data comes after the first alignment. The final mask merges the fixed and
		// variable bits and is written back at the saved header position.
		int fullMask = (int) (fixedMask
				| (propertyWriter.writeBytes(nameBytes, 4) ? 1L : 0L)
				| (propertyWriter.writeBytes(tagBytes, 4) ? 2L : 0L)
				| (propertyWriter.writeProperty(31026, 8) ? 256L : 0L)
				| (propertyWriter.writeBytes(bytes2048, 4) ? 2048L : 0L)
				| (propertyWriter.writeBytes(bytes4096, 4) ? 4096L : 0L)
				| (propertyWriter.writeBytes(bytes8192, 4) ? 8192L : 0L)
				| (propertyWriter.writeBytes(bytes16384, 4) ? 16384L : 0L));
		propertyWriter.align(4);
		propertyWriter.writeHeader(headerPosition, fullMask);
	}

	final Forms2OleControl createControl() {
		Forms2OleControl control = Forms2OleControl.create(
				mapClsidIndex(getFlags()), getName());
		options.copyTo(control.propertyTable);
		return control;
	}

	/**
	 * Maps a clsid cache index to the index that Forms2OleControl.create expects; for example, 26
	 * gives 3 and 7 gives 13. Any index not listed throws IllegalStateException.
	 */
	private static int mapClsidIndex(int clsidCacheIndex) {
		switch (clsidCacheIndex) {
		case 26:
			return 3;
		case 23:
			return 2;
		case 21:
			return 1;
		case 27:
			return 0;
		case 57:
			return 8;
		case 25:
			return 6;
		case 24:
			return 14;
		case 47:
			return 12;
		case 18:
			return 9;
		case 17:
			return 10;
		case 16:
			return 5;
		case 14:
			return 7;
		case 12:
			return 11;
		case 28:
			return 4;
		case 7:
			return 13;
		default:
			throw new IllegalStateException(StringFormatter.format(
					"Unexpected ClsidCacheIndex: {0}", clsidCacheIndex));
		}
	}

	/**
	 * Expects property 31280 to be stored as an Integer. If it is absent, unboxing fails.
	 */
	final int getSize() {
		return (int) (long) ((Integer) options.get(31280)).intValue();
	}

	/**
	 * Needs property 31265 as an Integer and prefixes the formatted number with "i".
	 */
	final String getIndexLabel() {
		int index = ((Integer) options.get(31265)).intValue();
		return StringFormatter.format("i{0:d2}", index);
	}

	private String getName() {
		return (String) options.get(31300);
	}

	private int getFlags() {
		return ((Integer) options.get(31290)).intValue();
	}
}
