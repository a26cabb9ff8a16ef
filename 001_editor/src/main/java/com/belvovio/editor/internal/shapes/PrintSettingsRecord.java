/*
 * Serializes sheet view, print and protection settings into a fixed 64-byte record body.
 * fillPageSetup fills the buffer slot by slot: 16 protection bytes, three 4-byte slots holding
 * 2-byte values, the active pane byte, a 32-bit flag word, four 2-byte selection bounds, two
 * 8-byte scale doubles and a final 4-byte pane slot. Bytes that are never written stay zero,
 * because the buffer is freshly allocated.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PrintSettingsRecord extends RecordBase2
{

	public PrintSettingsRecord()
	{
		// Record type 426, with a declared length that matches the 64-byte buffer built in
		// fillPageSetup.
		setType(426);
		setLengthInt(64);
	}

	void fillPageSetup(WorkbookView sheetProtection)
	{
		// Zero-filled buffer; slots that are skipped, or only partly written, keep zeros.
		this.data = new byte[64];

		int offset = 0;

		// Protection
		System.arraycopy(sheetProtection.protection.toByteArray(), 0, this.data, offset, 16);
		offset += 16;

		// Copies 2 bytes into a 4-byte slot, so the upper 2 bytes stay zero.
		System.arraycopy(ByteConverter2.toBytes(sheetProtection.index), 0, this.data, offset, 2);
		offset += 4;

		System.arraycopy(ByteConverter2.toBytes(sheetProtection.getFreezeRow()), 0, this.data, offset, 2);
		offset += 4;

		System.arraycopy(ByteConverter2.toBytes(sheetProtection.findRowLimit()), 0, this.data, offset, 2);
		offset += 4;

		// The active pane.
		this.data[offset] = sheetProtection.getPanes().getActivePane();
		offset += 4;

		// Flags
		int flags = 0;

		if (sheetProtection.isFlagBit0()) flags |= 0x01;
		if (sheetProtection.isFlagBit1()) flags |= 0x02;
		if (sheetProtection.isFlagBit2()) flags |= 0x04;
		if (sheetProtection.isFlagBit3()) flags |= 0x08;
		if (sheetProtection.isFlagBit4()) flags |= 0x10;
		if (sheetProtection.isFlagBit5()) flags |= 0x20;

		if (sheetProtection.getPageSetup().getCenterHorizontally()) flags |= 0x40;
		if (sheetProtection.getPageSetup().getCenterVertically()) flags |= 0x80;
		if (sheetProtection.getPageSetup().getPrintHeadings()) flags |= 0x100;
		if (sheetProtection.getPageSetup().getPrintGridlines()) flags |= 0x200;
		if (sheetProtection.getPageSetup().isPercentScale()) flags |= 0x400;
		if (sheetProtection.isFlagBit11()) flags |= 0x800;
		if (sheetProtection.isFlagBit12()) flags |= 0x1000;
		if (sheetProtection.isFlagBit13()) flags |= 0x2000;
		if (sheetProtection.isFlagBit14()) flags |= 0x4000;
		if (sheetProtection.isFlagBit15()) flags |= 0x8000;
		if (!sheetProtection.isFlagBit16Cleared()) flags |= 0x10000;
		if (sheetProtection.isFlagBit17()) flags |= 0x20000;
		if (sheetProtection.isFlagBit18()) flags |= 0x40000;
		if (sheetProtection.isFlagBit19()) flags |= 0x80000;
		if (sheetProtection.isFlagBit21()) flags |= 0x200000;
		if (sheetProtection.isFlagBit25()) flags |= 0x2000000;
		// Freeze column 1 sets 0x4000000 and 2 sets 0x8000000; any other value adds no bit.
		switch (sheetProtection.getFreezeColumn())
		{
		case 1:
			flags |= 0x4000000;
			break;
		case 2:
			flags |= 0x8000000;
			break;
		}

		if (sheetProtection.isSelectedTab())
		{
			// Bit 0x20000000 is set only for the selected tab when the freeze column is 1.
			if (sheetProtection.getFreezeColumn() == 1) flags |= 0x20000000;
		}

		System.arraycopy(ByteConverter2.toBytes(flags), 0, this.data, offset, 4);
		offset += 4;

		// Selection
		System.arraycopy(ByteConverter2.toBytes(sheetProtection.selectedArea.StartRow), 0, this.data, offset, 2);
		System.arraycopy(ByteConverter2.toBytes(sheetProtection.selectedArea.EndRow), 0, this.data, offset + 2, 2);
		System.arraycopy(ByteConverter2.toBytes(sheetProtection.selectedArea.StartColumn), 0, this.data, offset + 4, 2);
		System.arraycopy(ByteConverter2.toBytes(sheetProtection.selectedArea.EndColumn), 0, this.data, offset + 6, 2);

		offset += 8;

		// Scale
		if (sheetProtection.scaleX > 0)
			System.arraycopy(ByteConverter2.toDoubleBytes(sheetProtection.scaleX), 0, this.data, offset, 8);

		if (sheetProtection.scaleY > 0)
			System.arraycopy(ByteConverter2.toDoubleBytes(sheetProtection.scaleY), 0, this.data, offset + 8, 8);

		offset += 16;

		// Auto sized.
		if (sheetProtection.autoSized == false) this.data[offset + 3] = this.data[offset + 2] = this.data[offset + 1] = this.data[offset] = (byte) 0xFF;
		else
		{
			System.arraycopy(ByteConverter2.toBytes(sheetProtection.getPanes().getFirstVisibleColumnOfRightPane()), 0, this.data, offset, 2);
			System.arraycopy(ByteConverter2.toBytes(sheetProtection.getPanes().getFirstVisibleRowOfBottomPane()), 0, this.data, offset + 2, 2);
		}

		offset += 4;
	}
}
