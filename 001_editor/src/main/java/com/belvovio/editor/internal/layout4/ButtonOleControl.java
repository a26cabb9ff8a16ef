package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ButtonOleControl extends Forms2OleControl {
	/**
	 * Default 72 by 72 size, applied in the constructor.
	 */
	private Dimensions2 size = Dimensions2.fromDoubles(72.0, 72.0);

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="ButtonOleControl"/> class.
	 </summary>
	 <param name="clsid">The class identifier.</param>
	*/
	ButtonOleControl(String clsid) {
		super(clsid, new DefaultPropertyTable2());
		setSize(size);
	}

	/** 
	 <summary>
	 Reads the control properties; the attribute mask selects which properties follow.
	 </summary>
	*/
	@Override
	final void readProperties(BinaryReader2 reader) throws Exception {
		// Two 16-bit fields before the attribute mask are skipped; writeProperties writes 512 and
		// a placeholder in their place.
		reader.readUInt16();
		reader.readUInt16();
		int attributeRangeBits = (int) reader.readUInt32();
		PropertyReader propReader = new PropertyReader(reader, propertyTable);
		propReader.attributeMask = attributeRangeBits;
		// Flagged properties are read in the same order and byte widths that writeProperties
		// writes them; reordering either side desynchronizes the stream.
		propReader.dispatchIntIfFlagged(8, 4, 31050);
		propReader.dispatchIntIfFlagged(16, 4, 31005);
		propReader.dispatchIntIfFlagged(32, 1, 31020);
		propReader.dispatchIntIfFlagged(64, 1, 31045);
		propReader.dispatchIntIfFlagged(128, 1, 31235);
		propReader.dispatchIntIfFlagged(256, 1, 31055);
		propReader.dispatchIntIfFlagged(1024, 2, 31060);
		propReader.dispatchIntIfFlagged(2048, 1, 31230);
		propReader.dispatchIntIfFlagged(8192, 4, 31010);
		propReader.dispatchIntIfFlagged(16384, 2, 31070);
		// Bits 2 and 12 carry no payload: the flag itself is the enabled and locked value.
		propertyTable.setBoolean(31400, ((attributeRangeBits) & (1 << 2)) != 0);
		propertyTable.setBoolean(31405, ((attributeRangeBits) & (1 << 12)) != 0);
		propReader.dispatchBlob((attributeRangeBits) & (1 << 9), 8, 31025);
		// Picture and mouse icon data follow the fixed block, so they are read last.
		if (((attributeRangeBits) & (1 << 10)) != 0) {
			propReader.readBinaryData(31060);
		}
		if (((attributeRangeBits) & (1 << 14)) != 0) {
			propReader.readBinaryData(31070);
		}
	}

	@Override
	final int writeProperties(BinaryWriter writer) throws Exception {
		int startPosition = (int) writer.getBaseStream().getPosition();
		writer.writeShort((short) 512);
		// This space is completed by writeHeader once the final mask is known.
		writer.writeFill(2, 1);
		writer.writeFill(4, 1);
		ObjectPropertyWriter propertyWriter = new ObjectPropertyWriter(writer, propertyTable);
		// Operands are evaluated left to right, so properties are written in the order
		// readProperties expects.
		int attrs = 0 | (propertyWriter.writeProperty(31050, 4) ? 8 : 0) | (propertyWriter.writeProperty(31005, 4) ? 16 : 0) | (propertyWriter.writeProperty(31020, 1) ? 32 : 0) | (propertyWriter.writeProperty(31045, 1) ? 64 : 0) | (propertyWriter.writeProperty(31235, 1) ? 128 : 0) | (propertyWriter.writeProperty(31055, 1) ? 256 : 0) | (propertyWriter.writeProperty(31060, 2) ? 1024 : 0) | (propertyWriter.writeProperty(31230, 1) ? 2048 : 0) | (propertyWriter.writeProperty(31010, 4) ? 8192 : 0) | (propertyWriter.writeProperty(31070, 2) ? 16384 : 0) | (getEnabled() ? 4 : 0) | (isLocked() ? 1 << 12 : 0);
		propertyWriter.align(4);
		// The 8-byte value for bit 9 goes after 4-byte alignment of the preceding block.
		attrs = attrs | (propertyWriter.writeProperty(31025, 8) ? 512 : 0);
		propertyWriter.align(4);
		propertyWriter.writeHeader(startPosition, attrs);
		if (((attrs) & (1 << 10)) != 0) {
			propertyWriter.writeOle(getPicture());
		}
		if (((attrs) & (1 << 14)) != 0) {
			propertyWriter.writeOle(getMouseIcon());
		}
		// Byte count from the start position, including any picture and mouse icon data.
		return (int) (writer.getBaseStream().getPosition() - startPosition);
	}

	/** 
	 <summary>
	 Gets the type of the MS Office visual component.
	 </summary>
	 <value>
	 The type.
	 </value>
	*/
	@Override
	public final int getType() {
		return 11;
	}

	/** 
	 <summary>
	 Gets the sub type.
	 </summary>
	 <value>
	 The sub type.
	 </value>
	*/
	@Override
	final int getClsidCacheIndex() {
		return 12;
	}

	/** 
	 <summary>
	 Gets a value indicating whether this <see cref="ButtonOleControl" /> is locked.
	 </summary>
	 <value>
	   <c>true</c> if locked; otherwise, <c>false</c>.
	 </value>
	*/
	private boolean isLocked() {
		return (Boolean) propertyTable.getValue(31405);
	}

	/** 
	 <summary>
	 Gets the clsid virtual.
	 </summary>
	 <value>
	 The clsid virtual.
	 </value>
	*/
	@Override
	protected final String getClsidVirtual() {
		return "4c599241-6926-101b-9992-00000b65c6f9";
	}
}
