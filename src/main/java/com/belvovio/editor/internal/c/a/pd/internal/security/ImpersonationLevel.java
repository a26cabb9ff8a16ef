/*
 * Defines integer constants for impersonation levels 0 to 4 and registers each under a display
 * name with EnumBase; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImpersonationLevel extends EnumBase
{
	public static final int ANONYMOUS = 1;

	public static final int DELEGATION = 4;

	public static final int IDENTIFICATION = 2;

	public static final int IMPERSONATION = 3;

	public static final int NONE = 0;

	static
	{
		// Registration runs once, at class initialization, pairing each name with its int value.
		register(new EnumRegistration(ImpersonationLevel.class, Integer.class)
		{
			{
				this.addConstant("Anonymous", ANONYMOUS);
				this.addConstant("Delegation", DELEGATION);
				this.addConstant("Identification", IDENTIFICATION);
				this.addConstant("Impersonation", IMPERSONATION);
				this.addConstant("None", NONE);
			}
		});
	}

	private ImpersonationLevel()
	{
	}
}
