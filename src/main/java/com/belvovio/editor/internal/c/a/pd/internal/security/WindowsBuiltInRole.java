package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Roles are plain int constants; the private constructor prevents instances. The values 544 to 552
 * are the same ones WindowsPrincipal.isBuiltinRole switches on, so a change here needs a matching
 * change there.
 */
public final class WindowsBuiltInRole extends EnumBase
{
	/**
	 * Specifies an administrator user account.
	 */
	public static final int ADMINISTRATOR = 544;

	/**
	 * Specifies a regular user account.
	 */
	public static final int USER = 545;

	/**
	 * Specifies a guest user account.
	 */
	public static final int GUEST = 546;

	/**
	 * Specifies a power user account.
	 */
	public static final int POWER_USER = 547;

	/**
	 * Specifies an account operator account.
	 */
	public static final int ACCOUNT_OPERATOR = 548;

	/**
	 * Specifies a system operator account.
	 */
	public static final int SYSTEM_OPERATOR = 549;

	/**
	 * Specifies a print operator account.
	 */
	public static final int PRINT_OPERATOR = 550;

	/**
	 * Specifies a backup operator account.
	 */
	public static final int BACKUP_OPERATOR = 551;

	/**
	 * Specifies a replicator account.
	 */
	public static final int REPLICATOR = 552;

	/**
	 * Registers each constant under its name with EnumBase. Names and values must stay paired.
	 */
	static
	{
		register(new EnumRegistration(WindowsBuiltInRole.class, Integer.class)
		{
			{
				this.addConstant("Administrator", ADMINISTRATOR);
				this.addConstant("User", USER);
				this.addConstant("Guest", GUEST);
				this.addConstant("PowerUser", POWER_USER);
				this.addConstant("AccountOperator", ACCOUNT_OPERATOR);
				this.addConstant("SystemOperator", SYSTEM_OPERATOR);
				this.addConstant("PrintOperator", PRINT_OPERATOR);
				this.addConstant("BackupOperator", BACKUP_OPERATOR);
				this.addConstant("Replicator", REPLICATOR);
			}
		});
	}

	private WindowsBuiltInRole()
	{
	}
}
