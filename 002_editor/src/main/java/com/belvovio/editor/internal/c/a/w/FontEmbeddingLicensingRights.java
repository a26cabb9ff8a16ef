package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FontLicense;

/**
 Represents embedding rights.
 */
public class FontEmbeddingLicensingRights
{
	/**
	 * These fields are set only by the private constructor, so instances cannot change after
	 * creation.
	 */
	private int embeddingUsagePermissions;
	private boolean noSubsetting;
	private boolean bitmapEmbeddingOnly;

	/**
	 Initializes a new instance of the FontEmbeddingLicensingRights class.
	 */
	private FontEmbeddingLicensingRights(int embeddingUsagePermissions, boolean noSubsetting, boolean bitmapEmbeddingOnly)
	{
		this.embeddingUsagePermissions = embeddingUsagePermissions;
		this.noSubsetting = noSubsetting;
		this.bitmapEmbeddingOnly = bitmapEmbeddingOnly;
	}

	/**
	 Creates licensing rights from font license.
	 */
	static FontEmbeddingLicensingRights fromLicense(FontLicense license)
	{
		// The license must be non-null. Its permissions are converted before storing, while the
		// two flags are copied as they are.
		return new FontEmbeddingLicensingRights(ArabicCharUtils.convertPermissions(license.getPermissions()), license.getNoSubsetting(), license.getBitmapEmbeddingOnly());
	}

	/**
	 Specifies usage permissions.
	 */
	public int getEmbeddingUsagePermissions()
	{
		return embeddingUsagePermissions;
	}

	/**
	 Specifies whether creators of documents should not subset the font prior to embedding.
	 */
	public boolean getNoSubsetting()
	{
		return noSubsetting;
	}

	/**
	 Specifies whether only bitmap embedding is allowed.
	 */
	public boolean getBitmapEmbeddingOnly()
	{
		return bitmapEmbeddingOnly;
	}
}
