package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Cloneable is required so that the clone() call in memberwiseClone does not throw.
 */
public class MailMergeSettings implements Cloneable {

	/**
	 * These are the defaults a new instance starts with.
	 */
	private int activeRecord = 1;
	private String addressFieldName = "";
	private int checkErrors = 2;
	private String connectString = "";
	private String dataSource = "";
	private int dataType = MailMergeDataType.NONE;
	private int destination = MailMergeDestination.NEW_DOCUMENT;
	private boolean doNotSupressBlankLines;
	private String headerSource = "";
	private boolean linkToQuery;
	private boolean mailAsAttachment;
	private String mailSubject = "";
	private int mainDocumentType = MailMergeMainDocumentType.DEFAULT;
	private Odso odso = new Odso();
	private String query = "";
	private boolean viewMergedData;
	private int rowLimit = 24;
	private int headerRows = 2;
	private int spacing = 6;
	private int lineSpacing = 2;

	/**
	 * Returns a value indicating whether settings have default value.
	 */
	final boolean isEmpty() {
		// Either type left at its default makes the settings count as empty, e.g. data type
		// DATABASE with main document type NOT_A_MERGE_DOCUMENT.
		return getMainDocumentType() == MailMergeMainDocumentType.DEFAULT || getDataType() == MailMergeDataType.NONE;
	}

	/**
	 * Clears mail merging settings.
	 */
	public void clear() {
		// Only the two fields that isEmpty checks are reset; all other settings keep their values.
		setMainDocumentType(MailMergeMainDocumentType.DEFAULT);
		setDataType(MailMergeDataType.NONE);
	}

	/** Creates a deep copy of this object. */
	public MailMergeSettings deepClone() {
		// clone() copies fields by reference, so without the next line both copies would hold the
		// same Odso.
		MailMergeSettings clone = (MailMergeSettings)memberwiseClone();
		clone.odso = odso.deepClone();
		return clone;
	}

	/**
	 * Gets the active record number.
	 */
	public int getActiveRecord() { return activeRecord; }
	public void setActiveRecord(int value) {
		activeRecord = value;
	}

	/**
	 * Gets the name of the address field.
	 */
	public String getAddressFieldName() {
		return addressFieldName;
	}
	public void setAddressFieldName(String value) {
		// The string setters check for null here before storing, and the string fields start as
		// "".
		MapUtil.checkNotNull(value, "value");
		addressFieldName = value;
	}

	/**
	 * Gets a value indicating how existing errors are checked, if any.
	 */
	public int getCheckErrors() { return checkErrors; }
	public void setCheckErrors(int value) {
		checkErrors = value;
	}

	/**
	 * Gets data source connection string.
	 */
	public String getConnectString() {
		return connectString;
	}
	public void setConnectString(String value) {
		MapUtil.checkNotNull(value, "value");
		this.connectString = value;
	}

	/**
	 * Gets the path to the data source.
	 */
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String value) {
		MapUtil.checkNotNull(value, "value");
		dataSource = value;
	}

	/**
	 * Gets the data source type.
	 */
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int value) {
		dataType = value;
	}

	/**
	 * Gets a value to indicate the destination of the mail merged data.
	 */
	public int getDestination() { return destination; }
	public void setDestination(int value) {
		destination = value;
	}

	/**
	 * Gets a bool, that indicates if the blank lines are preserved in the merged document.
	 */
	public boolean getDoNotSupressBlankLines() { return doNotSupressBlankLines; }
	public void setDoNotSupressBlankLines(boolean value) {
		doNotSupressBlankLines = value;
	}

	/**
	 * Gets the path and file name of a document that provides header information.
	 */
	public String getHeaderSource() {
		return headerSource;
	}
	public void setHeaderSource(String value) {
		MapUtil.checkNotNull(value, "value");
		headerSource = value;
	}

	/**
	 * Gets a boolean value that indicates whether the mail merge is linked to a data source query.
	 */
	public boolean getLinkToQuery() { return linkToQuery; }
	public void setLinkToQuery(boolean value) {
		linkToQuery = value;
	}

	/**
	 * Gets a boolean value, that indicates if the e-mail message is sent as an attachment.
	 */
	public boolean getMailAsAttachment() {
		return mailAsAttachment;
	}
	public void setMailAsAttachment(boolean value) {
		mailAsAttachment = value;
	}

	/**
	 * Gets a value specifies the subject line for an e-mail message.
	 */
	public String getMailSubject() { return mailSubject; }
	public void setMailSubject(String value) {
		MapUtil.checkNotNull(value, "value");
		mailSubject = value;
	}

	/**
	 * Gets the main document type.
	 */
	public int getMainDocumentType() { return mainDocumentType; }
	public void setMainDocumentType(int value) {
		mainDocumentType = value;
	}

	/**
	 * Gets an {@link Odso} object, which represents the Office Data Source Object, connected with a mail merge.
	 */
	public Odso getOdso() { return odso; }
	/**
	 * The given object is stored as is, so later changes made through the caller's reference show
	 * up here.
	 */
	public void setOdso(Odso value) {
		MapUtil.checkNotNull(value, "value");
		odso = value;
	}

	/**
	 * Gets an SQL query to a mail merge data source.
	 */
	public String getQuery() { return query; }
	public void setQuery(String value) {
		MapUtil.checkNotNull(value, "value");
		query = value;
	}

	/**
	 * Gets a value, that indicates if the mail merged data is shown.
	 */
	public boolean getViewMergedData() {
		return viewMergedData;
	}
	public void setViewMergedData(boolean value) {
		viewMergedData = value;
	}

	final int getRowLimit() { return rowLimit; }
	final void setRowLimit(int value) {
		rowLimit = value;
	}

	final int getHeaderRows() { return headerRows; }
	final void setHeaderRows(int value) {
		headerRows = value;
	}

	final int getSpacing() { return spacing; }
	final void setSpacing(int value) {
		spacing = value;
	}

	final int getLineSpacing() { return lineSpacing; }
	final void setLineSpacing(int value) {
		lineSpacing = value;
	}

	/**
	 * Wraps the checked exception so deepClone needs no throws clause. Removing Cloneable from the
	 * class would make this path throw IllegalStateException.
	 */
	protected Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

}
