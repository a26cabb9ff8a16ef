/*
 * Holds three integers fixed at construction and readable through getters only, and nests a
 * registered enumeration of two stages, layout building and conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class IntTriple
{
	private int first;

	public int getFirst()
	{
		return this.first;
	}

	private int second;

	public int getSecond()
	{
		return this.second;
	}

	private int third;

	public int getThird()
	{
		return this.third;
	}

	public IntTriple(int first, int second, int third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public static final class ConversionStage extends EnumBase
	{
		static
		{
			// Registers each stage name with the same number that the matching int constant below
			// holds, 0 and 1.
			EnumBase.register(new EnumBase.EnumRegistration(ConversionStage.class, Integer.class)
			{{
				addConstant("LayoutBuilding", 0L);
				addConstant("Conversion", 1L);
			}});
		}

		public static final int LAYOUT_BUILDING = 0;
		public static final int CONVERSION = 1;

		private ConversionStage()
		{
		}
	}
}
