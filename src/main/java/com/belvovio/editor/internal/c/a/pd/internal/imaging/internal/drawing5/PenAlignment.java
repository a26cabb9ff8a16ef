package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// The PenAlignment enum defines possible positions of the pen stroke relative to some domain region.
/// </summary>
public final class PenAlignment extends EnumBase
{
    /// <summary>
    /// The pen stroke is centered over the domain boundary.
    /// </summary>
    public static final int CENTER=0;

    /// <summary>
    /// The pen stroke is inside the domain.
    /// </summary>
    public static final int INSET=1;

    /// <summary>
    /// The pen stroke is outside the domain.
    /// </summary>
    public static final int OUTSET=2;

    /// <summary>
    /// The pen stroke is left of the center of the path. 
    /// </summary>
    public static final int LEFT=3;

    /// <summary>
    /// The pen stroke is right of the center of the path.
    /// </summary>
    public static final int RIGHT=4;


    /**
     * The names registered here are the strings that EnumBase associates with each int value.
     */
    private static final class AlignmentInfo extends EnumBase.ConstantEnumBuilder
	{
		AlignmentInfo()
		{
			super(PenAlignment.class, Integer.class);

			addConstant("Center", CENTER);
			addConstant("Inset", INSET);
			addConstant("Outset", OUTSET);
			addConstant("Left", LEFT);
			addConstant("Right", RIGHT);

		}
	}

	/**
	 * This registration runs when PenAlignment is initialized. Reading CENTER or the other
	 * compile-time int constants does not by itself start that.
	 */
	static
	{
		register(new AlignmentInfo());
	}

	private PenAlignment()
	{
	}

}
