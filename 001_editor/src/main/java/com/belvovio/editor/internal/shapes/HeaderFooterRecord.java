/*
 * Serializes page header and footer texts into this record's byte payload. Six strings are fetched
 * from the page setup and the buffer is sized for them. When any string is non-empty, an option
 * byte and six string slots are written in a fixed order; when all six are empty, the payload
 * stays all zeros.
 */
package com.belvovio.editor.internal.shapes;

class HeaderFooterRecord extends BaseRecord {
	HeaderFooterRecord() {
		recordId = 479;
	}

	void encodeHeaderFooter(PageSetup pss) throws Exception {
		String rightHeader = pss.a(true, 2);
		String rightFooter = pss.a(false, 2);
		String leftHeader = pss.a(true, 0);
		String leftFooter = pss.a(false, 0);
		String centralHeader = pss.a(true, 1);
		String centralFooter = pss.a(false, 1);

		// The buffer reserves 26 bytes (the 2 leading bytes plus 4 for each of the six slots),
		// then two bytes per character; a two-character central header with the rest empty gives
		// 26 + 4 = 30 bytes.
		data = new byte[26 + 2 * rightHeader.length() + 2 * rightFooter.length() + 2 * leftHeader.length() + 2 * leftFooter.length() + 2 * centralHeader.length() + 2 * centralFooter.length()];

		// Only data[0] receives these flags; data[1] stays zero, which is why slot writing starts
		// at offset 2.
		byte options = 0;
		if (rightHeader.length() > 0 || rightFooter.length() > 0 || leftHeader.length() > 0 || leftFooter.length() > 0 || centralHeader.length() > 0 || centralFooter.length() > 0) {
			if (pss.isHFDiffOddEven()) {
				options |= 1; // bit:0
			}

			if (pss.isHFDiffFirst()) {
				options |= 2; // bit:1
			}

			if (pss.isHFScaleWithDoc()) {
				options |= 4; // bit:2
			}

			if (pss.isHFAlignMargins()) {
				options |= 8; // bit:3
			}

			data[0] = options;

			int offset = 2;
			// an empty string is written as four 0xFF bytes
			byte[] data_FFFFFFFF = {(byte) -1, (byte) -1, (byte) -1, (byte) -1};
			// Slots go central, then left, then right, each header before its footer. Every empty
			// slot still takes its four marker bytes, so later slots keep their positions.
			if (centralHeader.length() > 0) {
				offset = BinaryRecordIO.writeNullableString(data, offset, centralHeader);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}

			if (centralFooter.length() > 0) {
				offset = BinaryRecordIO.writeNullableString(data, offset, centralFooter);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}

			if (leftHeader.length() > 0) {
				offset = BinaryRecordIO.writeNullableString(data, offset, leftHeader);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}

			if (leftFooter.length() > 0) {
				offset = BinaryRecordIO.writeNullableString(data, offset, leftFooter);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}

			if (rightHeader.length() > 0) {
				offset = BinaryRecordIO.writeNullableString(data, offset, rightHeader);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}

			if (rightFooter.length() > 0) {
				BinaryRecordIO.writeNullableString(data, offset, rightFooter);
			} else {
				System.arraycopy(data_FFFFFFFF, 0, data, offset, 4);
				offset += 4;
			}
		}
	}

}
