/*
 * Holds a workbook's write-protection state: an author string, a read-only recommendation flag and
 * lazily created protection settings that carry a password hash. The setters for the
 * recommendation, password and hash open a change on the workbook's change tracker, mark the
 * workbook changed, assign, then end the change. The author setter and copyFrom assign directly.
 * The workbook counts as write-protected only while settings exist and report protection, and
 * isReadOnly also counts the recommendation flag.
 */
package com.belvovio.editor.internal.c.a.c;

public class WriteProtection
{
	private final Workbook workbook;

	WriteProtection(Workbook workbook)
	{
		this.workbook = workbook;
	}

	String author;

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String value)
	{
		author = value;
	}


	ProtectionSettings protectionSettings;

	/**
	 * Creates the settings on first use so hash writes have a target; read paths check the field
	 * for null instead.
	 */
	ProtectionSettings getOrCreateProtectionSettings()
	{
		if (protectionSettings == null)
			protectionSettings = new ProtectionSettings();
		return protectionSettings;
	}

	private boolean recommendReadOnly;

	public boolean getRecommendReadOnly()
	{
		return recommendReadOnly;
	}

	public void setRecommendReadOnly(boolean value)
	{
		this.workbook.changeTracker.beginChange(131072);
		this.workbook.markChanged(16);
		this.recommendReadOnly = value;
		this.workbook.changeTracker.endChange();
	}

	boolean isReadOnly()
	{
		return this.recommendReadOnly || this.isWriteProtected();
	}

	public boolean isWriteProtected()
	{
		return this.protectionSettings != null && this.protectionSettings.isProtected();
	}

	public String getPassword()
	{
		// The password itself is never returned.
		return null;
	}

	/**
	 * A null or empty value clears the settings, returning early before any change is opened if
	 * there are none. Otherwise the value's hash is stored. The two branches begin the change with
	 * different codes.
	 */
	public void setPassword(String value)
	{
		if (com.belvovio.editor.internal.spreadsheet.engine.model.common.text.StringUtil.isNullOrEmpty(value))
		{
			if (this.protectionSettings == null)
				return;
			this.workbook.changeTracker.beginChange(262144);
		}
		else
			this.workbook.changeTracker.beginChange(131072);
		this.workbook.markChanged(16);
		if (value == null || "".equals(value))
			this.protectionSettings = null;
		else
			getOrCreateProtectionSettings().setPasswordHash(PasswordHasher.hash(value));
		this.workbook.changeTracker.endChange();
	}

	public boolean validatePassword(String password)
	{
		// With no active protection any password, including null, passes.
		if (!isWriteProtected())
			return true;
		if (this.protectionSettings != null)
			return protectionSettings.validatePassword(password);
		return true;
	}

	int getProtectionFlags()
	{
		return this.protectionSettings == null ? 0 : this.protectionSettings.getPasswordHash();
	}

	void setProtectionFlags(int flags)
	{
		this.workbook.changeTracker.beginChange(131072);
		this.workbook.markChanged(16);
		if (this.protectionSettings == null)
			this.protectionSettings = new ProtectionSettings();
		this.protectionSettings.setPasswordHash(flags);
		this.workbook.changeTracker.endChange();
	}

	/**
	 * Copies into a new settings instance rather than sharing rhs's object; if rhs has none, this
	 * instance keeps its current settings.
	 */
	void copyFrom(WriteProtection rhs)
	{
		if (rhs.protectionSettings != null)
		{
			this.protectionSettings = new ProtectionSettings();
			this.protectionSettings.copyFrom(rhs.protectionSettings);
		}
		this.recommendReadOnly = rhs.recommendReadOnly;
		this.author = rhs.author;
	}

}
