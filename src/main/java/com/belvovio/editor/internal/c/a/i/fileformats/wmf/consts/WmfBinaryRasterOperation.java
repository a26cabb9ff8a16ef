/*
 * Holds sixteen contiguous int codes, 1 through 16, and registers each under its name with the
 * base Enum class from a static initializer. Nothing is registered for 0 or for values above 16,
 * so a code outside that range has no registered name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

public final class WmfBinaryRasterOperation extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int Black = 1;
	public static final int Notmergepen = 2;
	public static final int Masknotpen = 3;
	public static final int Notcopypen = 4;
	public static final int Maskpennot = 5;
	public static final int Not = 6;
	public static final int Xorpen = 7;
	public static final int Notmaskpen = 8;
	public static final int Maskpen = 9;
	public static final int Notxorpen = 10;
	public static final int Nop = 11;
	public static final int Mergenotpen = 12;
	public static final int Copypen = 13;
	public static final int Mergepennot = 14;
	public static final int Mergepen = 15;
	public static final int White = 16;
	
	private WmfBinaryRasterOperation() {}
	
	/**
	 * Runs once when the class is initialized; reading a constant does not trigger it, since
	 * static final ints are inlined at compile time.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new WmfBinaryRasterOperationConstants());
	}
	
	private static final class WmfBinaryRasterOperationConstants extends SimpleEnum
	{
		WmfBinaryRasterOperationConstants()
		{
			// The class and Integer.class passed here tie the registered set to this holder and to
			// int values; each addConstant call pairs a name with its autoboxed value.
			super(WmfBinaryRasterOperation.class, Integer.class);
			addConstant("Black", Black);
			addConstant("Notmergepen", Notmergepen);
			addConstant("Masknotpen", Masknotpen);
			addConstant("Notcopypen", Notcopypen);
			addConstant("Maskpennot", Maskpennot);
			addConstant("Not", Not);
			addConstant("Xorpen", Xorpen);
			addConstant("Notmaskpen", Notmaskpen);
			addConstant("Maskpen", Maskpen);
			addConstant("Notxorpen", Notxorpen);
			addConstant("Nop", Nop);
			addConstant("Mergenotpen", Mergenotpen);
			addConstant("Copypen", Copypen);
			addConstant("Mergepennot", Mergepennot);
			addConstant("Mergepen", Mergepen);
			addConstant("White", White);
		}
	}
}
