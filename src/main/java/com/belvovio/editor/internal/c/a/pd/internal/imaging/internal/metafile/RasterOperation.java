/*
 * Sixteen raster operation codes, numbered 1 through 16 with no zero, kept as int constants and
 * registered by name with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class RasterOperation extends EnumBase
{
	static
	{
		// Reading one of the int constants does not run this block, because Java inlines
		// compile-time constants; registration happens only when the class itself is initialized.
		EnumBase.register(new RasterOperationRegistry());
	}

	private RasterOperation()
	{
	}

	public static final int BLACK = 0x0001;
	public static final int NOT_MERGE_PEN = 0x0002;
	public static final int MASK_NOT_PEN = 0x0003;
	public static final int NOT_COPY_PEN = 0x0004;
	public static final int MASK_PEN_NOT = 0x0005;
	public static final int NOT = 0x0006;
	public static final int XOR_PEN = 0x0007;
	public static final int NOT_MASK_PEN = 0x0008;
	public static final int MASK_PEN = 0x0009;
	public static final int NOT_XOR_PEN = 0x000A;
	public static final int NOP = 0x000B;
	public static final int MERGE_NOT_PEN = 0x000C;
	public static final int COPY_PEN = 0x000D;
	public static final int MERGE_PEN_NOT = 0x000E;
	public static final int MERGE_PEN = 0x000F;
	public static final int WHITE = 0x0010;

	private static final class RasterOperationRegistry extends ConstantEnumBuilder
	{
		RasterOperationRegistry()
		{
			super(RasterOperation.class, Integer.class);
			// Names are registered with the same values as the constants, with 0x000A to 0x0010
			// written here as 10 to 16, so adding a code means adding it in both places.
			this.addConstant("Black", 1L);
			this.addConstant("NotMergePen", 2L);
			this.addConstant("MaskNotPen", 3L);
			this.addConstant("NotCopyPen", 4L);
			this.addConstant("MaskPenNot", 5L);
			this.addConstant("Not", 6L);
			this.addConstant("XorPen", 7L);
			this.addConstant("NotMaskPen", 8L);
			this.addConstant("MaskPen", 9L);
			this.addConstant("NotXorPen", 10L);
			this.addConstant("Nop", 11L);
			this.addConstant("MergeNotPen", 12L);
			this.addConstant("CopyPen", 13L);
			this.addConstant("MergePenNot", 14L);
			this.addConstant("MergePen", 15L);
			this.addConstant("White", 16L);
		}
	}
}
