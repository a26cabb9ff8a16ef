package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Line join constants with contiguous values 0 to 3. Each must also appear in LineJoinRegistrar to
 * resolve by name.
 */
public final class LineJoin2 extends EnumBase
{
	/// <summary><![CDATA[Specifies mitered joins.]]></summary>
	public static final int Miter = 0;
	/// <summary><![CDATA[Specifies beveled joins.]]></summary>
	public static final int Bevel = 1;
	/// <summary><![CDATA[Specifies rounded joins.]]></summary>
	public static final int Round = 2;
	/// <summary><![CDATA[Specifies clipped mitered joins.]]></summary>
	public static final int MiterClipped = 3;

	private LineJoin2()
	{
	}

	/// <summary>
	/// Registers the names and values of the LineJoin constants.
	/// </summary>
	private static final class LineJoinRegistrar extends ConstantEnumBuilder
	{
		LineJoinRegistrar()
		{
			super(LineJoin2.class, Integer.class);
			addConstant("Miter", LineJoin2.Miter);
			addConstant("Bevel", LineJoin2.Bevel);
			addConstant("Round", LineJoin2.Round);
			addConstant("MiterClipped", LineJoin2.MiterClipped);
		}
	}

	static
	{
		// Runs once at class initialization; reading the constants alone does not trigger it.
		EnumBase.register(new LineJoin2.LineJoinRegistrar());
	}
}
