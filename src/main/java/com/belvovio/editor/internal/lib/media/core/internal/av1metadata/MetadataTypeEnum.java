/*
 * Names six metadata types as int constants and registers their names and values with the Enum
 * base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1metadata;

/**
 * Metadata types (type safe enum pattern).
 */
public final class MetadataTypeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	public static final int AOM = 0;
	public static final int HDR_CLL = 1;
	public static final int HDR_MDCV = 2;
	public static final int SCALABILITY = 3;
	public static final int ITUT_T35 = 4;
	public static final int TIMECODE = 5;

	static {
		// Runs once when the class is first initialized.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new MetadataTypeValues());
	}

	private MetadataTypeEnum() {
	}

	/**
	 * Registers the names and values of the metadata type constants.
	 */
	private static final class MetadataTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		MetadataTypeValues() {
			super(MetadataTypeEnum.class, Integer.class);
			// Registered names match the field names, and the values must stay in step with the
			// constants above.
			addConstant("AOM", 0L);
			addConstant("HDR_CLL", 1L);
			addConstant("HDR_MDCV", 2L);
			addConstant("SCALABILITY", 3L);
			addConstant("ITUT_T35", 4L);
			addConstant("TIMECODE", 5L);
		}
	}
}
