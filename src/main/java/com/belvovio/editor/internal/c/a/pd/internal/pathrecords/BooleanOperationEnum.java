/*
 * Integer codes, numbered 0 to 3, for how path shapes are combined, exposed as constants and
 * registered by display name when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BooleanOperationEnum extends EnumBase
{
	public final static int excludeOverlappingShapes = 0;

	public final static int combineShapes = 1;

	public final static int subtractFrontShape = 2;

	public final static int intersectShapeAreas = 3;

	static
	{
		register(new BooleanOperationRegistry());
	}

	private BooleanOperationEnum()
	{
	}

	private static final class BooleanOperationRegistry extends ConstantEnumBuilder
	{
		BooleanOperationRegistry()
		{
			// Each addConstant value must equal the matching field, so changing a constant means
			// changing both places.
			super(BooleanOperationEnum.class, Integer.class);
			this.addConstant("ExcludeOverlappingShapes", 0L);
			this.addConstant("CombineShapes", 1L);
			this.addConstant("SubtractFrontShape", 2L);
			this.addConstant("IntersectShapeAreas", 3L);
		}
	}
}
