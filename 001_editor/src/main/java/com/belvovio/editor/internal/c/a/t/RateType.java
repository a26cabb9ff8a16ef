/*
 * Integer constants for a rate kind, Undefined plus five lettered values, registered by name with
 * the enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RateType extends EnumBase
{
	/**
	 * Undefined is -1, outside the 0 to 4 range of A through E.
	 */
	public static final int Undefined = -1;
    public static final int A = 0;
	public static final int B = 1;
    public static final int C = 2;
	public static final int D = 3;
    public static final int E = 4;

	private RateType()
	{
    }

	static
	{
        // Registers all six values, Undefined included, with their decoded names.
        register(new SimpleEnum(RateType.class, Integer.class)
		{
			{
                addConstant(StringDecoder.decode(new byte[]{
                }), Undefined);
                addConstant(StringDecoder.decode(new byte[]{
                }), A);
                addConstant(StringDecoder.decode(new byte[]{
                }), B);
                addConstant(StringDecoder.decode(new byte[]{
                }), C);
                addConstant(StringDecoder.decode(new byte[]{
                }), D);
                addConstant(StringDecoder.decode(new byte[]{
                }), E);
			}
		});
    }
}
