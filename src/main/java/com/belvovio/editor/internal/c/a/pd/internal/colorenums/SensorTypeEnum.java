/*
 * Integer codes for the kind of image sensor, exposed as constants and registered by display name
 * in a static initializer. The codes run from 1 to 8 with no value 6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SensorTypeEnum extends EnumBase
{
	public final static int notDefined = 1;
	
	public final static int oneChipColorArea = 2;

	public final static int twoChipColorArea = 3;

	public final static int threeChipColorArea = 4;

	public final static int colorSequentialArea = 5;

	public final static int trilinearSensor = 7;

	public final static int colorSequentialLinear = 8;

	static
	{
		register(new SensorTypeRegistry());
	}

	/**
	 * The constructor is private, so the class only holds constants and is never instantiated.
	 */
	private SensorTypeEnum()
	{
	}

	private static final class SensorTypeRegistry extends ConstantEnumBuilder
	{
		SensorTypeRegistry()
		{
			super(SensorTypeEnum.class, Integer.class);
			this.addConstant("Notdefined", 1L);
			this.addConstant("OneChipColorArea", 2L);
			this.addConstant("TwoChipColorArea", 3L);
			this.addConstant("ThreeChipColorArea", 4L);
			// The registered names keep their own casing, such as Colorsequentialarea, which
			// differs from the field names.
			this.addConstant("Colorsequentialarea", 5L);
			this.addConstant("Trilinearsensor", 7L);
			this.addConstant("Colorsequentiallinear", 8L);
		}
	}
}
