/*
 * Mutable holder for ten free-text document properties plus three DateTimeValue values. The string
 * setters store any value, null included, without checks. Each DateTimeValue field is final and
 * starts as its own clone of DateTimeValue.DEFAULT_VALUE.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class DocumentProperties
{
	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getKeywords()
	{
		return keywords;
	}

	public void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getManager()
	{
		return manager;
	}

	public void setManager(String manager)
	{
		this.manager = manager;
	}

	public String getLastModifiedBy()
	{
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy)
	{
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getRevision()
	{
		return revision;
	}

	public void setRevision(String revision)
	{
		this.revision = revision;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public DateTimeValue getSummaryInfo()
	{
		return this.summaryInfo;
	}

	/**
	 * Copies the argument into the existing summaryInfo instead of replacing it, so earlier
	 * getSummaryInfo results see the new value. A null argument fails on the copyTo call.
	 */
	public void applySummaryInfo(DateTimeValue value)
	{
		value.copyTo(this.summaryInfo);
	}

	/**
	 * Returns the held instance itself, so changes made through it change this object's document
	 * info.
	 */
	public DateTimeValue getDocumentInfo()
	{
		return this.documentInfo;
	}

	public void applyDocumentInfo(DateTimeValue value)
	{
		value.copyTo(this.documentInfo);
	}

	public DateTimeValue getCustomInfo()
	{
		return this.customInfo;
	}

	public void applyCustomInfo(DateTimeValue value)
	{
		value.copyTo(this.customInfo);
	}

	private String title;

	private String subject;

	private String author;

	private String company;

	private String keywords;

	private String comments;

	private String manager;

	private String lastModifiedBy;

	private String revision;

	private String version;

	/**
	 * Each field gets a separate clone, so copyTo into one field never alters DEFAULT_VALUE or the
	 * other two fields.
	 */
	private final DateTimeValue summaryInfo = DateTimeValue.DEFAULT_VALUE.cloneValue();

	private final DateTimeValue documentInfo = DateTimeValue.DEFAULT_VALUE.cloneValue();

	private final DateTimeValue customInfo = DateTimeValue.DEFAULT_VALUE.cloneValue();
}
