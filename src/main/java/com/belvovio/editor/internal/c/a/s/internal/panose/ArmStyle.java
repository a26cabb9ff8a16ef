/*
 * Registers the ArmStyle names with EnumBase in a static initializer, keyed by integer value.
 * Panose.toString uses this to turn the arm-style byte into a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ArmStyle extends EnumBase
{
	static
	{
		register(new ValueInfo(ArmStyle.class, Integer.class)
		{
			
			{
				// Values 2 to 6 are straight-arm styles and 7 to 11 non-straight ones, with the
				// same five endings. So a non-straight value is its straight counterpart plus 5.
				addConstant("Any", 0L);
				addConstant("NoFit", 1L);
				addConstant("StraightArms_Horizontal", 2L);
				addConstant("StraightArms_Wedge", 3L);
				addConstant("StraightArms_Vertical", 4L);
				addConstant("StraightArms_SingleSerif", 5L);
				addConstant("StraightArms_DoubleSerif", 6L);
				addConstant("NonStraightArms_Horizontal", 7L);
				addConstant("NonStraightArms_Wedge", 8L);
				addConstant("NonStraightArms_Vertical", 9L);
				addConstant("NonStraightArms_SingleSerif", 10L);
				addConstant("NonStraightArms_DoubleSerif", 11L);
			}
		});
	}
}
