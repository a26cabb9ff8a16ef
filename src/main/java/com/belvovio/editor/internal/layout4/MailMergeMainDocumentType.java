package com.belvovio.editor.internal.layout4;

/**
 * The constants are powers of two, but every method here matches only single exact values. A
 * combination such as 3 is reported as unknown.
 */
public final class MailMergeMainDocumentType {
	private MailMergeMainDocumentType() {
	}

	/**
	 * The document is not a mail merge main document.
	 */
	public static final int NOT_A_MERGE_DOCUMENT = 0;
	/**
	 * The main document is a form letter.
	 */
	public static final int FORM_LETTERS = 1 << 0;
	/**
	 * The main document is one or more mailing labels.
	 */
	public static final int MAILING_LABELS = 1 << 1;
	/**
	 * The main document is one or more envelopes.
	 */
	public static final int ENVELOPES = 1 << 2;
	/**
	 * The main document is a catalog.
	 */
	public static final int CATALOG = 1 << 3;
	/**
	 * The main document is an e-mail message.
	 */
	public static final int EMAIL = 1 << 4;
	/**
	 * The main document is a fax message.
	 */
	public static final int FAX = 1 << 5;

	/**
	 * Specifies the default main document type.
	 */
	public static final int DEFAULT = NOT_A_MERGE_DOCUMENT;

	/**
	 * This counts the DEFAULT alias along with the seven distinct values.
	 */
	public static final int length = 8;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		// DEFAULT equals 0, so this case answers for both names. The combined text is not a name
		// fromName accepts.
		case NOT_A_MERGE_DOCUMENT: return "NOT_A_MERGE_DOCUMENT | DEFAULT";
		case FORM_LETTERS: return "FORM_LETTERS";
		case MAILING_LABELS: return "MAILING_LABELS";
		case ENVELOPES: return "ENVELOPES";
		case CATALOG: return "CATALOG";
		case EMAIL: return "EMAIL";
		case FAX: return "FAX";
		}

		return "Unknown MailMergeMainDocumentType value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case NOT_A_MERGE_DOCUMENT: return "NotAMergeDocument | Default";
		case FORM_LETTERS: return "FormLetters";
		case MAILING_LABELS: return "MailingLabels";
		case ENVELOPES: return "Envelopes";
		case CATALOG: return "Catalog";
		case EMAIL: return "Email";
		case FAX: return "Fax";
		}

		return "Unknown MailMergeMainDocumentType value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("NOT_A_MERGE_DOCUMENT".equals(name)) return NOT_A_MERGE_DOCUMENT;
		if ("FORM_LETTERS".equals(name)) return FORM_LETTERS;
		if ("MAILING_LABELS".equals(name)) return MAILING_LABELS;
		if ("ENVELOPES".equals(name)) return ENVELOPES;
		if ("CATALOG".equals(name)) return CATALOG;
		if ("EMAIL".equals(name)) return EMAIL;
		if ("FAX".equals(name)) return FAX;
		// This gives the same 0 as "NOT_A_MERGE_DOCUMENT".
		if ("DEFAULT".equals(name)) return DEFAULT;
		throw new IllegalArgumentException("Unknown MailMergeMainDocumentType name.");
	}

	public static int[] getValues() {
		// 0 appears twice, once as NOT_A_MERGE_DOCUMENT and once as DEFAULT.
		return new int[] { NOT_A_MERGE_DOCUMENT, FORM_LETTERS, MAILING_LABELS, ENVELOPES, CATALOG, EMAIL, FAX, DEFAULT };
	}

}
