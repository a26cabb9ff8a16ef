package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

public class EmbeddingPermissions {
	/**
	 * Defines licensing for a {@link Font2} instance.
	 */
	@TypeAnnotation
	final static class EmbeddingFlags extends com.belvovio.editor.internal.c.a.i.system.Enum {
		/**
		 * Installable means no bits are set, so it can only be tested by equality, not with a
		 * mask.
		 */
		public static final int INSTALLABLE = 0x0000;

		public static final int RESTRICTED = 0x0002;

		public static final int PREVIEW_AND_PRINT = 0x0004;

		public static final int EDITABLE = 0x0008;

		public static final int NO_SUBSETTING = 0x0100;

		public static final int BITMAP_ONLY = 0x0200;

		static {
			// Registers the display name for each flag value with the enum support.
			register(new FlaggedEnum(EmbeddingFlags.class, Integer.class) {
				{
					addConstant("InstallableEmbedding", INSTALLABLE);
					addConstant("RestrictedLicenseEmbedding", RESTRICTED);
					addConstant("PreviewAndPrintEmbedding", PREVIEW_AND_PRINT);
					addConstant("EditableEmbedding", EDITABLE);
					addConstant("NoSubsettingEmbedding", NO_SUBSETTING);
					addConstant("BitmapOnlyEmbedding", BITMAP_ONLY);
				}
			});
		}

		private EmbeddingFlags() {
		}
	}

	/**
	 * The embedding flags of a font.
	 */
	private int flags;

	public int getFlags() {
		return this.flags;
	}

	/**
	 * A value indicating whether this instance is the default object for the {@link EmbeddingPermissions} class.
	 */
	private final boolean defaultInstance;

	/**
	 * Initializes a new instance of the {@link EmbeddingPermissions} class.
	 *
	 * @param flags    embedding flags.
	 */
	EmbeddingPermissions(int flags) {
		// The bits are kept exactly as given, including bits that are not listed in
		// EmbeddingFlags.
		this.flags = flags;
		this.defaultInstance = false;
	}

	EmbeddingPermissions() {
		// Holds no flags but is marked as default, so it reports not installable. This separates
		// missing data from an explicit zero.
		this.flags = 0;
		this.defaultInstance = true;
	}

	/**
	 * Determines whether the font can be installed and not only embedded as a read-only font.
	 *
	 * @return <code>true</code> if the font can be installed and not only embedded as a read-only font; <code>false</code> otherwise.
	 */
	public boolean isInstallable() {
		// Example: flags 0 from the int constructor give true, the no-argument instance gives
		// false, and 0x0004 gives false.
		return this.flags == EmbeddingFlags.INSTALLABLE && !this.defaultInstance;
	}

	/**
	 * Determines whether the font must not be modified or embedded, or exchanged without first gaining permission from the developer.
	 *
	 * @return <code>true</code> if the font must not be modified or embedded, or exchanged without first gaining permission from the developer; <code>false</code> otherwise.
	 */
	public boolean isRestrictedLicense() {
		// Each flag test is independent. With flags 0x0104, isPreviewAndPrint and isNoSubsetting
		// are true while isRestrictedLicense stays false.
		return (this.flags & EmbeddingFlags.RESTRICTED) != 0;
	}

	/**
	 * Determines whether this font can be embedded as a read-only document.
	 *
	 * @return <code>true</code> if this font can be embedded as a read-only document; <code>false</code> otherwise.
	 */
	public boolean isPreviewAndPrint() {
		return (this.flags & EmbeddingFlags.PREVIEW_AND_PRINT) != 0;
	}

	/**
	 * Determines whether this font can be embedded for both persistent and temporary installation. Document can be changed, saved, and edited with this embedding.
	 *
	 * @return <code>true</code> if this font can be embedded for both persistent and temporary installation; <code>false</code> otherwise.
	 */
	public boolean isEditable() {
		return (this.flags & EmbeddingFlags.EDITABLE) != 0;
	}

	/**
	 * Determines whether this font must not be subsetted before embedding.
	 *
	 * @return <code>true</code> if this font must not be subsetted before embedding; <code>false</code> otherwise.
	 */
	public boolean isNoSubsetting() {
		return (this.flags & EmbeddingFlags.NO_SUBSETTING) != 0;
	}

	/**
	 * Determines whether this font can be embedded only for bitmaps to be used in the document.
	 *
	 * @return <code>true</code> if this font can be embedded only for bitmaps to be used in the document; <code>false</code> otherwise.
	 */
	public boolean isBitmapOnly() {
		return (this.flags & EmbeddingFlags.BITMAP_ONLY) != 0;
	}

	/**
	 * Determines whether the font has reserved bit set. This flag indicates undefined.
	 *
	 * @return the font has reserved bit set. This flag indicates undefined.
	 */
	public boolean hasReservedBit() {
		// Bit 0x0001 is not one of the EmbeddingFlags values, so it is reported on its own.
		return (this.flags & 1) != 0;
	}

	/**
	 * A value indicating whether this instance is the default object for the {@link EmbeddingPermissions} class.
	 *
	 * @return A value indicating whether this instance is the default object for the {@link EmbeddingPermissions} class.
	 */
	public boolean isDefault() {
		return defaultInstance;
	}

}
