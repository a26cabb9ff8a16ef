package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ObjectFrameRecord extends OleControlBase
{
	
	/**
	 * Reads the layout that writeProperties produces: a header, a reserved field, the flag mask, and
	 * then each flagged property. The properties must come in the same order, with the same
	 * widths, that writeProperties writes them.
	 */
	@Override
	final void readProperties(BinaryReader2 reader) throws Exception
	{
		reader.readUInt16();
		reader.readUInt16();
		int attributeMask = (int)(long)reader.readUInt32();
		
		PropertyReader propertyReader = new PropertyReader(reader,
			this.propertyTable);
		propertyReader.attributeMask = attributeMask;
		
		// Each call takes a flag bit, a width in bytes and a property id. A property is read only
		// when its bit is set in attributeMask.
		propertyReader.dispatchIntIfFlagged(1, 4, 31000);
		propertyReader.dispatchIntIfFlagged(2, 4, 31005);
		propertyReader.dispatchIntIfFlagged(4, 4, 31010);
		propertyReader.dispatchIntIfFlagged(32, 4, 31160);
		propertyReader.dispatchIntIfFlagged(64, 4, 31165);
		propertyReader.dispatchIntIfFlagged(128, 4, 31170);
		propertyReader.dispatchIntIfFlagged(256, 4, 31175);
		propertyReader.dispatchIntIfFlagged(512, 4, 31180);
		propertyReader.dispatchIntIfFlagged(1024, 4, 31185);
		propertyReader.dispatchIntIfFlagged(2048, 4, 31190);
		propertyReader.dispatchIntIfFlagged(4096, 4, 31195);
		propertyReader.dispatchIntIfFlagged(8192, 2, 31070);
		propertyReader.dispatchIntIfFlagged(16384, 1, 31045);
		// The 8-byte property uses bit 8 but is read last. writeProperties writes it after the other
		// properties, following a 4-byte alignment.
		propertyReader.dispatchBlob(8, 8, 31025);
		
		// 0x2000 is 8192, the same bit as property 31070. When it is set, binary data for 31070
		// follows the fixed properties.
		if ((attributeMask & 0x2000) != 0)
		{
			propertyReader.readBinaryData(31070);
		}
	}
	
	/**
	 * Initializes a new instance of the ObjectFrameRecord class.
	 */
	ObjectFrameRecord(String name)
	{
		super(name);
		// The field initializer for defaultSize runs after super(name) and before this line, so
		// defaultSize is already set here (13 x 26).
		setSize(defaultSize);
	}
	
	private Dimensions2 defaultSize = Dimensions2.fromDoubles(13.0, 26.0);
	
	@Override
	public final int getType()
	{
		return 0x0005;
	}
	
	/**
	 * Gets the CLSID of this control.
	 */
	@Override
	protected final String getClsidVirtual()
	{
		return "79176fb0-b7f2-11ce-97ef-00aa006d2776";
	}
	
	@Override
	final int getClsidCacheIndex()
	{
		return 0x0010;
	}
	
	@Override
	final int writeProperties(BinaryWriter writer) throws Exception
	{
		// Kept so that the header can be rewritten later and so that the total length can be
		// returned.
		int startPosition = (int)writer.getStream().getPosition();
		writer.writeShort((short)512);
		writer.writeFill(2, 1);
		writer.writeFill(4, 1);
		ObjectPropertyWriter propertyWriter = new ObjectPropertyWriter(writer,
			this.propertyTable);
		
		// writeProperty reports whether it wrote the value, and that result sets the matching bit.
		// The bit, width and id pairs mirror readProperties.
		int attributeFlags = (int)(long)((((((((((((((propertyWriter.writeProperty(31000, 4)
			? 1 : 0) | (propertyWriter.writeProperty(31005, 4) ? 2 : 0)) | (propertyWriter
				.writeProperty(31010, 4) ? 4 : 0)) | (propertyWriter.writeProperty(
					31160, 4) ? 32 : 0)) | (propertyWriter.writeProperty(
						31165, 4) ? 64 : 0)) | (propertyWriter.writeProperty(
							31170, 4) ? 128 : 0)) | (propertyWriter.writeProperty(
								31175, 4) ? 256 : 0)) | (propertyWriter.writeProperty(
									31180, 4) ? 512 : 0)) | (propertyWriter.writeProperty(
										31185, 4) ? 1024 : 0)) | (propertyWriter.writeProperty(
											31190, 4) ? 2048 : 0)) | (propertyWriter.writeProperty(
												31195, 4) ? 4096 : 0)) | (propertyWriter
													.writeProperty(31070, 2) ? 8192 : 0)) | (propertyWriter
														.writeProperty(31045, 1) ? 16384 : 0)));
		
		// The 8-byte property is aligned to 4 bytes, and so is the data that follows it.
		propertyWriter.align(4);
		attributeFlags |= (propertyWriter.writeProperty(31025, 8) ? 8
			: 0);
		propertyWriter.align(4);
		
		// The header is written last because the flags are only known once every property has been
		// attempted.
		propertyWriter.writeHeader(startPosition, attributeFlags);
		
		if ((attributeFlags & 0x2000) != 0)
		{
			propertyWriter.writeOle(this.getMouseIcon());
		}
		// The length includes the header fields written at startPosition.
		return (int)(writer.getStream().getPosition() - startPosition);
	}
}
