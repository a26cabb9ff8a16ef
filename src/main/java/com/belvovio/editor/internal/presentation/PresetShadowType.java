package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Preset shadow types.
 */
public final class PresetShadowType extends EnumHelper
{
	/**
	 * Top left drop preset shadow.
	 */
	public final static int TopLeftDropShadow = 0;

	/**
	 * Top left drop large preset shadow.
	 */
	public final static int TopLeftLargeDropShadow = 1;

	/**
	 * Back left long perspective preset shadow.
	 */
	public final static int BackLeftLongPerspectiveShadow = 2;

	/**
	 * Back right long perspective preset shadow.
	 */
	public final static int BackRightLongPerspectiveShadow = 3;

	/**
	 * Top left double drop preset shadow.
	 */
	public final static int TopLeftDoubleDropShadow = 4;

	/**
	 * Bottom right small drop preset shadow.
	 */
	public final static int BottomRightSmallDropShadow = 5;

	/**
	 * Front left long perspective preset shadow.
	 */
	public final static int FrontLeftLongPerspectiveShadow = 6;

	/**
	 * Front right long perspective preset shadow.
	 */
	public final static int FrontRightLongPerspectiveShadow = 7;

	/**
	 * Outer box preset shadow.
	 */
	public final static int OuterBoxShadow3D = 8;

	/**
	 * Inner box preset shadow.
	 */
	public final static int InnerBoxShadow3D = 9;

	/**
	 * Back center perspective preset shadow.
	 */
	public final static int BackCenterPerspectiveShadow = 10;

	/**
	 * Top right drop preset shadow.
	 */
	public final static int TopRightDropShadow = 11;

	/**
	 * Front bottom preset shadow.
	 */
	public final static int FrontBottomShadow = 12;

	/**
	 * Back left perspective preset shadow.
	 */
	public final static int BackLeftPerspectiveShadow = 13;

	/**
	 * Back right perspective preset shadow.
	 */
	public final static int BackRightPerspectiveShadow = 14;

	/**
	 * Bottom left drop preset shadow.
	 */
	public final static int BottomLeftDropShadow = 15;

	/**
	 * Bottom right drop preset shadow.
	 */
	public final static int BottomRightDropShadow = 16;

	/**
	 * Front left perspective preset shadow.
	 */
	public final static int FrontLeftPerspectiveShadow = 17;

	/**
	 * Front right perspective preset shadow.
	 */
	public final static int FrontRightPerspectiveShadow = 18;

	/**
	 * Top left small drop preset shadow.
	 */
	public final static int TopLeftSmallDropShadow = 19;

	/**
	 * Private so no instance is made; the shadow types exist only as int constants.
	 */
	private PresetShadowType()
	{
	}

	/**
	 * Follows the same pattern as the other enumerations: the anonymous ValueInfo subclass adds
	 * all twenty names in its initializer before register receives it. Reading a constant such as
	 * TopLeftDropShadow is inlined at compile time and does not run this block.
	 */
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(PresetShadowType.class, Integer.class)
		{
			{
				// Unlike PresetColor, there is no NotDefined entry and the values run from 0 to
				// 19. An int left at its default 0 therefore means TopLeftDropShadow rather than
				// no shadow.
				addConstant("TopLeftDropShadow", TopLeftDropShadow);
				addConstant("TopLeftLargeDropShadow", TopLeftLargeDropShadow);
				addConstant("BackLeftLongPerspectiveShadow", BackLeftLongPerspectiveShadow);
				addConstant("BackRightLongPerspectiveShadow", BackRightLongPerspectiveShadow);
				addConstant("TopLeftDoubleDropShadow", TopLeftDoubleDropShadow);
				addConstant("BottomRightSmallDropShadow", BottomRightSmallDropShadow);
				addConstant("FrontLeftLongPerspectiveShadow", FrontLeftLongPerspectiveShadow);
				addConstant("FrontRightLongPerspectiveShadow", FrontRightLongPerspectiveShadow);
				addConstant("OuterBoxShadow3D", OuterBoxShadow3D);
				addConstant("InnerBoxShadow3D", InnerBoxShadow3D);
				addConstant("BackCenterPerspectiveShadow", BackCenterPerspectiveShadow);
				addConstant("TopRightDropShadow", TopRightDropShadow);
				addConstant("FrontBottomShadow", FrontBottomShadow);
				addConstant("BackLeftPerspectiveShadow", BackLeftPerspectiveShadow);
				addConstant("BackRightPerspectiveShadow", BackRightPerspectiveShadow);
				addConstant("BottomLeftDropShadow", BottomLeftDropShadow);
				addConstant("BottomRightDropShadow", BottomRightDropShadow);
				addConstant("FrontLeftPerspectiveShadow", FrontLeftPerspectiveShadow);
				addConstant("FrontRightPerspectiveShadow", FrontRightPerspectiveShadow);
				addConstant("TopLeftSmallDropShadow", TopLeftSmallDropShadow);
			}
		});
	}
}
