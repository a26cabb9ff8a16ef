package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Values are not contiguous: plain caps use 0 to 3 and anchor caps 16 to 20, followed by
 * AnchorMask 240 (0xF0) and Custom 255 (0xFF). Every anchor value has a bit inside AnchorMask and
 * no plain cap does; for example, 20 & 240 = 16 while 2 & 240 = 0.
 */
public final class LineCapStyle2 extends EnumBase
{
	/// <summary><![CDATA[Specifies a flat line cap.]]></summary>
	public final static int Flat = 0;
	/// <summary><![CDATA[Specifies a square line cap.]]></summary>
	public final static int Square = 1;
	/// <summary><![CDATA[Specifies a round line cap.]]></summary>
	public final static int Round = 2;
	/// <summary><![CDATA[Specifies a triangular line cap.]]></summary>
	public final static int Triangle = 3;
	/// <summary><![CDATA[Specifies no anchor.]]></summary>
	public final static int NoAnchor = 16;
	/// <summary><![CDATA[Specifies a square anchor line cap.]]></summary>
	public final static int SquareAnchor = 17;
	/// <summary><![CDATA[Specifies a round anchor line cap.]]></summary>
	public final static int RoundAnchor = 18;
	/// <summary><![CDATA[Specifies a diamond anchor line cap.]]></summary>
	public final static int DiamondAnchor = 19;
	/// <summary><![CDATA[Specifies a arrow anchor cap.]]></summary>
	public final static int ArrowAnchor = 20;
	/// <summary><![CDATA[Specifies anchor mask.]]></summary>
	public final static int AnchorMask = 240;
	/// <summary><![CDATA[Specifies a custom line cap.]]></summary>
	public final static int Custom = 255;

	private LineCapStyle2()
	{
	}

	/// <summary>
	/// Registers the names and values of the LineCap constants.
	/// </summary>
	private static final class LineCapStyleRegistrar extends ConstantEnumBuilder
	{
		LineCapStyleRegistrar()
		{
			super(LineCapStyle2.class, Integer.class);
			addConstant("Flat", LineCapStyle2.Flat);
			addConstant("Square", LineCapStyle2.Square);
			addConstant("Round", LineCapStyle2.Round);
			addConstant("Triangle", LineCapStyle2.Triangle);
			addConstant("NoAnchor", LineCapStyle2.NoAnchor);
			addConstant("SquareAnchor", LineCapStyle2.SquareAnchor);
			addConstant("RoundAnchor", LineCapStyle2.RoundAnchor);
			addConstant("DiamondAnchor", LineCapStyle2.DiamondAnchor);
			addConstant("ArrowAnchor", LineCapStyle2.ArrowAnchor);
			// AnchorMask is registered as a name too, so 240 resolves to "AnchorMask" like any
			// cap.
			addConstant("AnchorMask", LineCapStyle2.AnchorMask);
			addConstant("Custom", LineCapStyle2.Custom);
		}
	}

	static
	{
		// Runs once at class initialization; reading the constants alone does not trigger it.
		EnumBase.register(new LineCapStyle2.LineCapStyleRegistrar());
	}
}
