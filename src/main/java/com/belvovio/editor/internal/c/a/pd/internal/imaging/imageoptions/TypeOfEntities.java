/*
 * Defines two int codes, 0 for planar and 1 for geometry entities, and registers their names with
 * the Enum registry when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Describes entities dimension type
 */
public final class TypeOfEntities extends Enum
{
	/**
	 * Planar entities
	 */
	public static final int Entities2D = 0;
	/**
	 * Geometry entities
	 */
	public static final int Entities3D = 1;

	private TypeOfEntities()
	{
	}

	static
	{
		Enum.register(new Enum.SimpleEnum(TypeOfEntities.class, Integer.class)
		{
			{
				addConstant("Entities2D", 0L);
				addConstant("Entities3D", 1L);
			}
		});
	}
}
