/*
 * Models a user identity as an opaque Handle token plus an authentication type, an account-type
 * code and an authenticated flag. Every constructor that takes or looks up a token funnels into
 * initialize. Off Windows, initialize stores any token and marks Handle.DEFAULT as account type 2.
 * On Windows, it rejects the default handle unless the account type is already 3. The user name is
 * looked up from the token on the first getName call and then cached. getObjectData writes five
 * fields under fixed keys, but the info-taking constructor only keeps the SerializationInfo2, so
 * onDeserialization must run afterwards to restore and cross-check them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.ICollectionSerializable;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class WindowsIdentity implements ICollectionSerializable, ISerializable2, IIdentity, Disposable
{
	/**
	 * Reset to Handle.DEFAULT by both dispose paths; getName, getToken and impersonate read
	 * whatever is stored at that moment.
	 */
	private Handle userToken;
	private String authenticationType;
	/**
	 * Codes read by the predicates below: 1 anonymous, 2 unknown, 3 system; the token constructors
	 * default to 0.
	 */
	private int accountType;
	private boolean authenticated;
	/**
	 * Null means not looked up yet, so getName fills it from the token; getAnonymous on Windows
	 * presets it to empty to skip that lookup.
	 */
	private String name;
	/**
	 * Only the deserialization constructor sets this; for every other constructor it stays null.
	 */
	private SerializationInfo2 serializationInfo;
	/**
	 * initialize compares with ==, so only the very Handle.DEFAULT instance counts as the null
	 * token.
	 */
	private static Handle NULL_TOKEN = Handle.DEFAULT;

	public WindowsIdentity(final Handle userToken) {
		this(userToken, null, 0, false);
	}

	public WindowsIdentity(final Handle userToken, final String authenticationType) {
		this(userToken, authenticationType, 0, false);
	}

	public WindowsIdentity(final Handle userToken, final String authenticationType, final int acctType) {
		this(userToken, authenticationType, acctType, false);
	}

	/**
	 * Fields are assigned before initialize because it reads accountType for the Windows
	 * null-token check and fills authenticationType only when it is still null.
	 */
	public WindowsIdentity(final Handle userToken, final String authenticationType, final int acctType,
			final boolean isAuthenticated) {
		this.authenticationType = authenticationType;
		this.accountType = acctType;
		this.authenticated = isAuthenticated;
		this.name = null;

		this.initialize(userToken);
	}

	public WindowsIdentity(final String sUserPrincipalName) {
		this(sUserPrincipalName, null);
	}

	/**
	 * On non-Windows hosts a Handle.DEFAULT result passes through, and initialize then changes the
	 * account type from 0 to 2; on Windows that same result throws before initialize runs.
	 */
	public WindowsIdentity(final String sUserPrincipalName, final String type) {
		if (sUserPrincipalName == null) {
			throw new NullReferenceException2("sUserPrincipalName");
		}

		final Handle new_token = getTokenForName(sUserPrincipalName);
		if (Environment2.isWindows) {
			if (new_token == Handle.DEFAULT) {
				throw new ArgumentException2("only for Windows Server 2003 +");
			}
		}

		this.authenticated = true;
		this.accountType = 0;
		this.authenticationType = type;
		this.initialize(new_token);
	}

	/**
	 * Every field except serializationInfo keeps its default until onDeserialization reads the
	 * stored values.
	 */
	public WindowsIdentity(final SerializationInfo2 info, final StreamingContext2 context) {
		this.serializationInfo = info;
	}

	@Override
	public void dispose() {
		this.userToken = Handle.DEFAULT;
	}

	protected void disposeResources(final boolean explicitDisposing) {
		this.userToken = Handle.DEFAULT;
	}

	/**
	 * Off Windows, the "nobody" identity is built first and then its account type, flag and auth
	 * type are overwritten; on Windows, 3 is passed in so initialize accepts the default handle.
	 */
	public static WindowsIdentity getAnonymous() {
		WindowsIdentity widAnon = null;

		if (!Environment2.isWindows) {
			widAnon = new WindowsIdentity("nobody");
			widAnon.accountType = 3; // system
			widAnon.authenticated = false;
			widAnon.authenticationType = StringUtil.EMPTY;
		} else {
			widAnon = new WindowsIdentity(Handle.DEFAULT, StringUtil.EMPTY, 3, false); // system
			widAnon.name = StringUtil.EMPTY;
		}

		return widAnon;
	}

	public static WindowsIdentity getCurrent() {
		return new WindowsIdentity(getCurrentToken(), null, 0, true);
	}

	public static WindowsIdentity getCurrentWithFlag(final boolean demand) {
		throw new NotSupportedException3();
	}

	public static WindowsIdentity fromIdentity(final IdentityDescriptor identity) {
		throw new NotSupportedException3();
	}

	/**
	 * The ImpersonationContext constructor performs the switch itself and throws SecurityException
	 * if it fails.
	 */
	public ImpersonationContext impersonate() {
		final ImpersonationContext ic = new ImpersonationContext(this.userToken);
		return ic;
	}

	public static ImpersonationContext impersonateToken(final Handle userToken) {
		final ImpersonationContext ic = new ImpersonationContext(userToken);
		return ic;
	}

	@Override
	public String getAuthenticationType() {
		return this.authenticationType;
	}

	public boolean isSystem() {
		return this.accountType == 3;
	}

	@Override
	public boolean isAuthenticated() {
		return this.authenticated;
	}

	public boolean isAnonymous() {
		return this.accountType == 1;
	}

	public boolean isUnknown() {
		return this.accountType == 2;
	}

	@Override
	public String getName() {
		// A null lookup result leaves the field null, so the next call repeats the lookup.
		if (this.name == null) {
			this.name = getNameFromToken(this.userToken);
		}

		return this.name;
	}

	public Handle getToken() {
		return this.userToken;
	}

	public SecurityGroupCollection getGroups() {
		throw new NotSupportedException3();
	}

	public ImpersonationLevel getImpersonationLevel() {
		throw new NotSupportedException3();
	}

	public SecurityIdentifier getOwner() {
		throw new NotSupportedException3();
	}

	public SecurityIdentifier getUser() {
		throw new NotSupportedException3();
	}

	@Override
	public void onDeserialization(final Object sender) {
		// Token and name are checked first: a stored name must equal the one derived from the
		// token, and a missing name is derived instead, with null rejected. Only after that are
		// the remaining fields read.
		this.userToken = (Handle) serializationInfo.getValue("m_userToken", TypeHelper.typeOf(Handle.class));
		this.name = serializationInfo.getString("m_name");

		if (this.name != null) {
			if (!StringUtil.areEqual(getNameFromToken(this.userToken), this.name)) {
				throw new SerializationException("Token-Name mismatch.");
			}
		} else {
			this.name = getNameFromToken(this.userToken);

			if (this.name == null) {
				throw new SerializationException("Token doesn't match a user.");
			}
		}

		this.authenticationType = serializationInfo.getString("m_type");
		// The value is requested with WindowsAccountType as the target type but cast to Integer.
		this.accountType = (Integer) serializationInfo.getValue("m_acctType", TypeHelper.typeOf(WindowsAccountType.class));
		this.authenticated = serializationInfo.getBoolean("m_isAuthenticated");
	}

	@Override
	public void getObjectData(final SerializationInfo2 info, final StreamingContext2 context) {
		// These keys must match the ones onDeserialization reads.
		info.addValue("m_userToken", this.userToken);
		info.addValue("m_name", this.name);
		info.addValue("m_type", this.authenticationType);
		info.addValue("m_acctType", this.accountType);
		info.addValue("m_isAuthenticated", this.authenticated);
	}

	/**
	 * Example: new WindowsIdentity(Handle.DEFAULT) off Windows gets account type 2 and auth type
	 * "POSIX"; on Windows it throws ArgumentException2 because its account type 0 is not 3.
	 */
	private void initialize(final Handle userToken) {
		if (!Environment2.isWindows) {
			this.userToken = userToken;

			if (this.authenticationType == null) {
				this.authenticationType = "POSIX";
			}

			if (this.userToken == Handle.DEFAULT) {
				this.accountType = 2; // unknown
			}
		} else {
			if (userToken == NULL_TOKEN) {
				if (this.accountType != 3) {
					throw new ArgumentException2("Invalid token");
				}
			}

			this.userToken = userToken;

			if (this.authenticationType == null) {
				this.authenticationType = "NTLM";
			}
		}
	}

	static String[] getGroupNames(final Handle token) {
		throw new NotSupportedException3();
	}

	static Handle getCurrentToken() {
		throw new NotSupportedException3();
	}

	private static String getNameFromToken(final Handle token) {
		throw new NotSupportedException3();
	}

	private static Handle getTokenForName(final String name) {
		throw new NotSupportedException3();
	}
}
