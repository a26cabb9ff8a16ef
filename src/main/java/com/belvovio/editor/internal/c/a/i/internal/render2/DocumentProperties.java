/*
 * Holds document metadata as a plain property bag: nine string fields with direct getters and
 * setters, and three date fields for created, modified and last printed. The date fields have no
 * setters; each getter returns the held DateTimeValue object itself, and each copy method hands
 * that object to the caller's DateTimeValue through assign. Nothing is validated, and the string
 * fields stay null until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class DocumentProperties {

	private String title;

	private String subject;

	private String creator;

	private String keywords;

	private String description;

	private String lastModifiedBy;

	private String revision;

	private String category;

	private String contentStatus;

	/**
	 * Each date field starts from its own copy() of DEFAULT_VALUE rather than sharing the
	 * DEFAULT_VALUE object itself.
	 */
	private DateTimeValue created = DateTimeValue.DEFAULT_VALUE.copy();

	private DateTimeValue modified = DateTimeValue.DEFAULT_VALUE.copy();

	private DateTimeValue lastPrinted = DateTimeValue.DEFAULT_VALUE.copy();

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String value) {
		this.subject = value;
	}

	public String getCreator() {
		return this.creator;
	}

	public void setCreator(String value) {
		this.creator = value;
	}

	public String getKeywords() {
		return this.keywords;
	}

	public void setKeywords(String value) {
		this.keywords = value;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getLastModifiedBy() {
		return this.lastModifiedBy;
	}

	public void setLastModifiedBy(String value) {
		this.lastModifiedBy = value;
	}

	public String getRevision() {
		return this.revision;
	}

	public void setRevision(String value) {
		this.revision = value;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String value) {
		this.category = value;
	}

	public String getContentStatus() {
		return this.contentStatus;
	}

	public void setContentStatus(String value) {
		this.contentStatus = value;
	}

	/**
	 * Returns the stored object, not a copy; copyCreatedTo fills a separate DateTimeValue instead.
	 */
	public DateTimeValue getCreated() {
		return this.created;
	}

	/**
	 * A null d throws NullPointerException.
	 */
	public void copyCreatedTo(DateTimeValue d) {
		d.assign(this.created);
	}

	public DateTimeValue getModified() {
		return this.modified;
	}

	public void copyModifiedTo(DateTimeValue d) {
		d.assign(this.modified);
	}

	public DateTimeValue getLastPrinted() {
		return this.lastPrinted;
	}

	public void copyLastPrintedTo(DateTimeValue d) {
		d.assign(this.lastPrinted);
	}

}
