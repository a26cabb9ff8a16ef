/*
 * Byte constants for a guide's direction, Vertical 0 and Horizontal 1. The static block registers
 * them with Enum under their names, backed by Byte.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents direction of guide.
 */
public final class GuideDirection extends Enum
{
	/**
	 * Vertical guide
	 */
	public static final byte Vertical = 0;

	/**
	 * Horizontal guide
	 */
	public static final byte Horizontal = 1;

	static
	{
		register(new SimpleEnum(GuideDirection.class, Byte.class)
		{
			{
				addConstant("Vertical", GuideDirection.Vertical);
				addConstant("Horizontal", GuideDirection.Horizontal);
			}
		});
	}

	private GuideDirection()
	{
	}
}
