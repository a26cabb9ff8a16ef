/*
 * Answers role-membership questions for one WindowsIdentity. isBuiltinRole maps the codes 544 to
 * 552 to fixed BUILTIN group names. isRoleId maps 544 to "root" off Windows and hands the code to
 * isBuiltinRole on Windows. Both end in isInRole, which on Windows loads the token's group names
 * once and compares them case-normalized, and elsewhere asks tokenHasName about the token
 * directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class WindowsPrincipal implements IPrincipal
{
	/**
	 * Never null, because the constructor rejects null with ArgumentNullException2.
	 */
	private WindowsIdentity identity;
	/**
	 * Filled on the first Windows isInRole call and reused for the principal's lifetime, so the
	 * token is read for groups only once.
	 */
	private String[] roles;

	public WindowsPrincipal(final WindowsIdentity ntIdentity) {
		if (ntIdentity == null) {
			throw new ArgumentNullException2("ntIdentity");
		}

		this.identity = ntIdentity;
	}

	@Override
	public IIdentity getIdentity() {
		return this.identity;
	}

	/**
	 * Off Windows this throws for every code; on Windows any code outside 544 to 552 returns false
	 * without reading the token. For example, 545 becomes "BUILTIN\\Users" and goes to isInRole.
	 */
	public boolean isBuiltinRole(final int windowsBuiltInRole) {
		if (!Environment2.isWindows) {
			throw new NotSupportedException3();
		} else {
			String role = null;
			switch (windowsBuiltInRole) {
			case 544:
				role = "BUILTIN\\Administrators";
				break;
			case 545:
				role = "BUILTIN\\Users";
				break;
			case 546:
				role = "BUILTIN\\Guests";
				break;
			case 547:
				role = "BUILTIN\\Power Users";
				break;
			case 548:
				role = "BUILTIN\\Account Operators";
				break;
			case 549:
				role = "BUILTIN\\System Operators";
				break;
			case 550:
				role = "BUILTIN\\Print Operators";
				break;
			case 551:
				role = "BUILTIN\\Backup Operators";
				break;
			case 552:
				role = "BUILTIN\\Replicator";
				break;
			default:
				return false;
			}
			return this.isInRole(role);
		}
	}

	@Override
	public boolean isInRole(String role) {
		if (role == null)
			return false;
		if (!Environment2.isWindows) {
			final Handle token = this.getToken();
			return tokenHasName(token, role);
		} else {
			if (this.roles == null) {
				this.roles = WindowsIdentity.getGroupNames(this.getToken());
			}
			// Both sides pass through StringUtil.normalizeCase, and null group entries are
			// skipped, so one null does not end the search.
			role = StringUtil.normalizeCase(role);
			for (final String str : this.roles) {
				if (str != null) {
					if (StringUtil.areEqual(role, StringUtil.normalizeCase(str))) {
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean isRoleId(final int rid) {
		if (!Environment2.isWindows) {
			String role = null;
			switch (rid) {
			case 544:
				role = "root";
				break;
			default:
				return false;
			}
			return this.isInRole(role);
		} else {
			// The boxed Integer is unboxed back to int for isBuiltinRole.
			return this.isBuiltinRole(Integer.valueOf(rid));
		}
	}

	public boolean isMemberOf(final SecurityIdentifier role) {
		throw new NotSupportedException3();
	}

	private Handle getToken() {
		// The identity field is typed WindowsIdentity, so this conversion is given a
		// WindowsIdentity.
		final WindowsIdentity wid = TypeHelper.asType(this.identity, WindowsIdentity.class);
		return wid.getToken();
	}

	private static boolean tokenEquals(final Handle a, final Handle b) {
		throw new NotSupportedException3();
	}

	private static boolean tokenHasName(final Handle token, final String name) {
		throw new NotSupportedException3();
	}
}
