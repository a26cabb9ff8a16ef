/*
 * Reads and writes a control's property record. The record holds a header with two bit masks, a
 * fixed-size value for each flagged property and the length of each string. After these come the
 * blob and string bytes, two optional binary OLE values and the alternate font data. Each mask bit
 * tells whether its property is present, so readProperties and writeProperties must keep the same
 * bits, sizes and order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

abstract class ShapeOptionsRecord extends Forms2OleControl
{
	protected ShapeOptionsRecord(String name)
	{
		super(name, new DefaultPropertyTable3());
	}

	@Override
    final void readProperties(BinaryReader2 recordReader) throws Exception
	{
		// The two leading 16-bit fields are skipped; writeProperties writes 0x0200 and a reserved
		// field here.
		recordReader.readUInt16();
		recordReader.readUInt16();
		// writeProperties writes placeholder bytes in these slots and passes startPosition and
		// both masks to writeRecordHeader once they are known.
		int complexProperties = (int)(long)recordReader.readUInt32();
		int blipProperties = (int)(long)recordReader.readUInt32();

        PropertyReader propReader;
		(propReader = new PropertyReader(recordReader, this.propertyTable)).attributeMask = complexProperties;

		propReader.dispatchIntIfFlagged(0x0001, 4, 31010);
		propReader.dispatchIntIfFlagged(0x0002, 4, 31005);
		propReader.dispatchIntIfFlagged(0x0004, 4, 31000);
		propReader.dispatchIntIfFlagged(0x0008, 4, 31075);
		propReader.dispatchIntIfFlagged(0x0010, 1, 31020);
		propReader.dispatchIntIfFlagged(0x0020, 1, 31080);
		propReader.dispatchIntIfFlagged(0x0040, 1, 31085);
		propReader.dispatchIntIfFlagged(0x0080, 1, 31045);
		propReader.dispatchIntIfFlagged(0x0200, 2, 31090);
		propReader.dispatchIntIfFlagged(0x0400, 4, 31095);
		propReader.dispatchIntIfFlagged(0x0800, 2, 31100);
		propReader.dispatchIntIfFlagged(0x1000, 2, 31105);
		propReader.dispatchIntIfFlagged(0x2000, 2, 31110);
		propReader.dispatchIntIfFlagged(0x4000, 2, 31115);
		propReader.dispatchIntIfFlagged(0x8000, 2, 31120);
		propReader.dispatchIntIfFlagged(0x10000, 1, 31125);
		propReader.dispatchIntIfFlagged(0x20000, 1, 31130);
		propReader.dispatchIntIfFlagged(0x40000, 1, 31135);
		propReader.dispatchIntIfFlagged(0x100000, 1, 31140);
		propReader.dispatchIntIfFlagged(0x200000, 1, 31145);

		// Only the lengths of the hyperlink and alt text are read here, and their bytes come after
		// the blob.
		int lstrHyperlink = propReader.readInt(0x400000, 4);
		int lstrAltText = propReader.readInt(0x800000, 4);

		propReader.dispatchIntIfFlagged(0x1000000, 4, 31040);
		propReader.dispatchIntIfFlagged(0x2000000, 4, 31050);
		propReader.dispatchIntIfFlagged(0x4000000, 4, 31055);
		propReader.dispatchIntIfFlagged(0x8000000, 2, 31070);
		propReader.dispatchIntIfFlagged(0x10000000, 2, 31060);
		propReader.dispatchIntIfFlagged(0x20000000, 2, 31065);

		// The group name length sits under bit 0x0001 of the second mask, so the active mask
		// switches before and after reading it.
		propReader.attributeMask = blipProperties;

		int lstrGroupNames = propReader.readInt(0x0001, 4);

		propReader.attributeMask = complexProperties;

		// This order must match writeProperties: blob, hyperlink, alt text, then group name.
		propReader.dispatchBlob(0x0100, 8, 31025);
		propReader.dispatchStringIfFlagged(0x400000, lstrHyperlink, 31030);
		propReader.dispatchStringIfFlagged(0x800000, lstrAltText, 31015);

		propReader.attributeMask = blipProperties;

		propReader.dispatchStringIfFlagged(0x0001, lstrGroupNames, 31155);

		// Padding to 4 bytes matches the align(4) after the group name bytes in writeProperties.
		propReader.alignTo(4);

		// Bits 0x08000000 and 0x10000000 also mark a 2-byte field read above. When either is set,
		// binary data for that property follows, which writeOle produces from the mouse icon and
		// the picture.
		if ((complexProperties & (int)0x08000000) != 0)
		{
			propReader.readBinaryData(31070);
		}

		if ((complexProperties & (int)0x10000000) != 0)
		{
			propReader.readBinaryData(31060);
		}

		AltFontReader.read(recordReader, this.propertyTable);
	}

	@Override
    final int writeProperties(BinaryWriter writer) throws Exception
	{
		// Start of the record, used for the header and for the returned length.
		int startPosition = (int)writer.getStream().getPosition();

		// Four header fields: 0x0200, a 2-byte fill and two 4-byte fills where the masks belong.
		writer.writeInt16((short)0x0200);
		writer.writeFill(2, 1);
		writer.writeFill(4, 1);
		writer.writeFill(4, 1);

        // Each writeProperty that returns true sets its bit; with only 31020 present, the mask is
        // 0x80000000 | 0x10 = 0x80000010.
        ObjectPropertyWriter propWriter;
		// Bit 0x80000000 is always set. The write order and bits must match the dispatch calls in
		// readProperties.
		int complexProperties = 0x80000000 |
			((propWriter = new ObjectPropertyWriter(writer, this.propertyTable)).writeProperty(31010, 4) ? 0x00000001 : 0) |
		   (propWriter.writeProperty(31005, 4) ? 0x00000002 : 0) |
		   (propWriter.writeProperty(31000, 4) ? 0x00000004 : 0) |
		   (propWriter.writeProperty(31075, 4) ? 0x00000008 : 0) |
		   (propWriter.writeProperty(31020, 1) ? 0x00000010 : 0) |
		   (propWriter.writeProperty(31080, 1) ? 0x00000020 : 0) |
		   (propWriter.writeProperty(31085, 1) ? 0x00000040 : 0) |
		   (propWriter.writeProperty(31045, 1) ? 0x00000080 : 0) |
		   (propWriter.writeProperty(31090, 2) ? 0x00000200 : 0) |
		   (propWriter.writeProperty(31095, 4) ? 0x00000400 : 0) |
		   (propWriter.writeProperty(31100, 2) ? 0x00000800 : 0) |
		   (propWriter.writeProperty(31105, 2) ? 0x00001000 : 0) |
		   (propWriter.writeProperty(31110, 2) ? 0x00002000 : 0) |
		   (propWriter.writeProperty(31115, 2) ? 0x00004000 : 0) |
		   (propWriter.writeProperty(31120, 2) ? 0x00008000 : 0) |
		   (propWriter.writeProperty(31125, 1) ? 0x00010000 : 0) |
		   (propWriter.writeProperty(31130, 1) ? 0x00020000 : 0) |
		   (propWriter.writeProperty(31135, 1) ? 0x00040000 : 0) |
		   (propWriter.writeProperty(31140, 1) ? 0x00100000 : 0) |
		   (propWriter.writeProperty(31145, 1) ? 0x00200000 : 0);

		// String properties are prepared where readProperties reads their lengths; the bytes go out
		// after the blob.
		byte[] baHyperlink = propWriter.writeStringProperty(this.getValue());
		// Hyperlink text is taken from getValue and alt text from getCaption.
		byte[] baAltText = propWriter.writeStringProperty(this.getCaption());

		complexProperties |= (propWriter.writeProperty(31040, 4) ? 0x01000000 : 0) |
			(propWriter.writeProperty(31050, 4) ? 0x02000000 : 0) |
			(propWriter.writeProperty(31055, 4) ? 0x04000000 : 0) |
			(propWriter.writeProperty(31070, 2) ? 0x08000000 : 0) |
			(propWriter.writeProperty(31060, 2) ? 0x10000000 : 0) |
			(propWriter.writeProperty(31065, 2) ? 0x20000000 : 0);

		// The group name, from getGroupName, is written after the hyperlink and alt text, and its
		// presence alone decides bit 0x0001 of the second mask.
		byte[] baGroupName = propWriter.writeStringProperty(this.getGroupName());

		propWriter.align(4);

		complexProperties |= (propWriter.writeProperty(31025, 8) ? 0x00000100 : 0) |
			(propWriter.writeBytes(baHyperlink, 4) ? 0x00400000 : 0) |
			(propWriter.writeBytes(baAltText, 4) ? 0x00800000 : 0);

		int blipProperties =
			(propWriter.writeBytes(baGroupName, 4) ? 0x00000001 : 0);

		propWriter.align(4);

		// The masks are final only here, after every property has been written.
		propWriter.writeRecordHeader(startPosition, complexProperties, blipProperties);

		if ((complexProperties & (int)0x08000000) != 0)
		{
			propWriter.writeOle(this.getMouseIcon());
		}

		if ((complexProperties & (int)0x10000000) != 0)
		{
			propWriter.writeOle(this.getPicture());
		}

		AltFontReader.write(writer, this.propertyTable);

		// Returns the bytes written from startPosition, including the OLE data and alternate
		// fonts.
		return (int)(writer.getStream().getPosition() - startPosition);
	}

    /**
     * Stores into property 31085, the 1-byte value under bit 0x0040.
     */
    protected final void setOptionFlag(int value)
	{
		this.propertyTable.put(31085, value);
	}
}
