/*
 * Builds the payload of record 0x01DE from a PageSetup. Print settings go at offsets 0–16, the
 * first page number at 20, and fit-to-pages wide and tall at 24 and 28. Two flag bytes sit at 32,
 * followed by the optional custom printer name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PageSetupRecord3 extends com.belvovio.editor.internal.shapes.BaseRecord {

	PageSetupRecord3(PageSetup setup, String customPrinter) throws Exception {
		recordId = 0x01DE;
		int size = 38;
		// Each name character adds two bytes: a null name gives 38 bytes and "ABC" gives 44.
		if (customPrinter != null)
			size += 2 * customPrinter.length();
		data = new byte[size];
		int flags = 0;

		// Without print settings, bytes 0–19 stay zero and flag 4 is set.
		if (setup.hasPrintSettings()) {
			if (setup.getOrientation() == 0)
				flags |= 2;

			System.arraycopy(ByteConverter2.toBytes(setup.getPaperSize()), 0,
					data, 0, 4);
			System.arraycopy(ByteConverter2.toBytes(setup.getZoom()), 0, data,
					4, 4);
			System.arraycopy(ByteConverter2.toBytes(setup.getHorizontalDpi()),
					0, data, 8, 4);
			System.arraycopy(ByteConverter2.toBytes(setup.getVerticalDpi()), 0,
					data, 12, 4);
			System.arraycopy(ByteConverter2.toBytes(setup.getPrintCopies()), 0,
					data, 16, 4);
		} else {
			flags |= 4;// No printer settings
		}

		// When the first page number is automatic, bytes 20–23 stay zero.
		if (!setup.isAutoFirstPageNumber()) {
			System.arraycopy(ByteConverter2.toBytes(setup.getFirstPageNumber()),
					0, data, 20, 4);
			flags |= 0x80;// Custom first page number
		}
		System.arraycopy(ByteConverter2.toBytes(setup
				.getFitToPagesWide()), 0, data, 24, 4);
		System.arraycopy(ByteConverter2.toBytes(setup
				.getFitToPagesTall()), 0, data, 28, 4);

		if (setup.getOrder() == 1)
			flags |= 1;
		if (setup.getBlackAndWhite())
			flags |= 8; // Black-and-white printing
		if (setup.getPrintDraft())
			flags |= 0x10;// Draft printing
		// Print notes
		if (setup.getPrintComments() != 1) {
			flags |= 0x20;
			if (setup.getPrintComments() == 2)
				flags |= 0x100;
		}
		// These bits are ORed with any set above. For example, comments 2 (0x120) plus errors 1
		// (0x200) gives 0x320.
		switch (setup.getPrintErrors()) {
		case 0:
			flags |= 0x100;
			break;
		case 1:
			flags |= 0x200;
			break;
		case 3:
			flags |= 0x300;
			break;
		default:
			break;
		}

		// Only the low two bytes of flags are copied; the highest bit used here is 0x200, which
		// fits.
		System.arraycopy(ByteConverter2.toBytes(flags), 0, data, 32, 2);
		BinaryRecordIO.writeNullableString(data, 34, customPrinter);
	}
}
