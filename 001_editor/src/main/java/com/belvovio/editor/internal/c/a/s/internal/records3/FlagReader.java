/*
 * Parses optional transform and blend blocks, each one present or absent according to bit masks in
 * the flags given to the constructor. Mask 2 adds a matrix that is read first. Masks 4, 8 and 16
 * decide what fills the two slots of the blend array.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendPositions;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformBlend;

public class FlagReader extends RecordReader {
	private final long flags;

	public FlagReader(long flags) {
		this.flags = flags;
	}

	@Override
	public SizedObject read(BinaryReader2 reader) {
		TransformBlend record = new TransformBlend();
		if ((flags & 2) > 0)
			record.setTransformMatrix((Matrix2) new HeaderReader().read(reader));

		// Bits 4, 8 and 16 decide which blend entries follow
		BlendPositions[] blendPositions = new BlendPositions[2];
		// With 4 clear and 8 set, 16 chooses between filling both slots and filling only slot 1.
		// With 4 and 8 both clear, nothing is read. With 4 set and 8 clear, 16 chooses a
		// ColorPairReader or a PaletteEntryParser for slot 0. With 4 and 8 both set, nothing is
		// read. For example, flags 0x1A read a matrix and then two blend records.
		if ((flags & 4) == 0) {
			if ((flags & 8) != 0) {
				if ((flags & 16) != 0) {
					blendPositions[0] = (BlendRecord) new ColorPairReader().read(reader);
					blendPositions[1] = (BlendRecord) new ColorPairReader().read(reader);
				} else
					blendPositions[1] = (BlendRecord) new ColorPairReader().read(reader);
			}
		} else if ((flags & 8) == 0)
			if ((flags & 16) != 0)
				blendPositions[0] = (BlendRecord) new ColorPairReader().read(reader);
			else
				blendPositions[0] = (BlendColors) new PaletteEntryParser().read(reader);

		// The array always has two slots, and any slot not read above stays null.
		record.setBlendPattern(blendPositions);
		return record;
	}
}
