/*
 * Serialises a defined-name model into a record of type 0x23 holding the options, the index, the
 * formula length, a compression flag, the formula bytes and any extra data.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class NameRecord2 extends RecordBase2 {
	NameRecord2() {
		setType(0x23);
	}

	void fillFromName(BinaryBlock nameModel) {
		byte[] formula = null;
		if (nameModel.isShared()) {
			formula = new byte[] { (byte) nameModel.flags };
		} else {
			formula = RecordUtils.toCompressedBytes(nameModel.getFormula());
		}
		// Length is 8 header bytes plus the formula bytes, plus either the extra data or, with no
		// data and an owner of kind 0, two trailing zero bytes; a 3-byte formula with such an
		// owner gives 13.
		setLength((short) (8 + formula.length));
		if (nameModel.getData() != null) {
			setLengthInt(getLength() + (short) nameModel.getData().length);
		} else if (nameModel.getOwner().getKind() == 0) {
			setLengthInt(getLength() + 2);
		}
		data = new byte[getLength()];
		System.arraycopy(ByteConverter2.getBytes(nameModel.getOptions()), 0, data, 0, 2);
		System.arraycopy(ByteConverter2.getBytes(nameModel.getIndex()), 0, data, 2, 4);
		if (nameModel.isShared()) {
			data[6] = 1;
		} else {
			data[6] = (byte) nameModel.getFormula().length();
			// 1 when the name is not stored compressed
			data[7] = (byte) (formula.length == nameModel.getFormula().length() ? 0 : 1);
		}
		System.arraycopy(formula, 0, data, 8, formula.length);
		if (nameModel.getData() != null) {
			System.arraycopy(nameModel.getData(), 0, data, (8 + formula.length), nameModel.getData().length);
		}
	}
}
