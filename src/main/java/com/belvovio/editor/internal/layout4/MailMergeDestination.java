package com.belvovio.editor.internal.layout4;

/**
 * FAX is 4, so 3 is not a valid value and is reported as unknown.
 */
public final class MailMergeDestination {
	private MailMergeDestination() {
	}

	/**
	 * The merged document will be a new document.
	 */
	public static final int NEW_DOCUMENT = 0;
	/**
	 * The merged document will be printed.
	 */
	public static final int PRINTER = 1;
	/**
	 * The merged document will be sent as emails.
	 */
	public static final int EMAIL = 2;
	/**
	 * The merged document will be sent as faxes.
	 */
	public static final int FAX = 4;

	/**
	 * Specifies the default destination.
	 */
	public static final int DEFAULT = NEW_DOCUMENT;

	/**
	 * This includes the DEFAULT alias, so it counts 0 twice.
	 */
	public static final int length = 5;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		// DEFAULT shares value 0, so the combined name comes back. fromName does not accept this
		// combined text.
		case NEW_DOCUMENT: return "NEW_DOCUMENT | DEFAULT";
		case PRINTER: return "PRINTER";
		case EMAIL: return "EMAIL";
		case FAX: return "FAX";
		}

		return "Unknown MailMergeDestination value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case NEW_DOCUMENT: return "NewDocument | Default";
		case PRINTER: return "Printer";
		case EMAIL: return "Email";
		case FAX: return "Fax";
		}

		return "Unknown MailMergeDestination value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("NEW_DOCUMENT".equals(name)) return NEW_DOCUMENT;
		if ("PRINTER".equals(name)) return PRINTER;
		if ("EMAIL".equals(name)) return EMAIL;
		if ("FAX".equals(name)) return FAX;
		if ("DEFAULT".equals(name)) return DEFAULT;
		throw new IllegalArgumentException("Unknown MailMergeDestination name.");
	}

	public static int[] getValues() {
		// 0 appears twice, once as NEW_DOCUMENT and once as DEFAULT.
		return new int[] { NEW_DOCUMENT, PRINTER, EMAIL, FAX, DEFAULT };
	}

}
