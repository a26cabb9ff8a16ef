package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.X509Cert;

import java.util.Date;

/**
 * Holds the certificate owner, title, subject, date and flags for a document.
 */
public class DocumentInfo2
{
	public DocumentInfo2(X509Cert owner, String title, String subject, Date date, int flags)
	{
		this(owner, title, subject, DateTimeValue.fromDate(date), flags);
	}

	/**
	 * The date lives in this one instance for the object's whole life; the constructor and setDate
	 * copy into it rather than replacing it.
	 */
	private final DateTimeValue dateConverter = DateTimeValue.DEFAULT.createDefault();

	/**
	 * The public constructor converts its Date and delegates here; dateConverter is already
	 * initialized, because field initializers run before this body.
	 */
	DocumentInfo2(X509Cert owner, String title, String subject, DateTimeValue date,
			int flags)
	{
		this.owner = owner;
		this.title = title;
		this.subject = subject;
		this.applyDateTo(date);
		this.flags = flags;
	}

	private X509Cert owner;

	/**
	 * Gets the certificate owner.
	 * 
	 * @return X509Cert
	 */
	public X509Cert getOwner()
	{
		return this.owner;
	}

	/**
	 * Sets the certificate owner.
	 * 
	 * @param value certificate to be set
	 */
	public void setOwner(X509Cert value)
	{
		this.owner = value;
	}

	private String title;

	/**
	 * Gets the title.
	 * 
	 * @return the title
	 */
	public String getTitle()
	{
		return this.title;
	}

	/**
	 * Sets the title.
	 * 
	 * @param value to be set
	 */
	public void setTitle(String value)
	{
		this.title = value;
	}

	private String subject;

	/**
	 * Gets the subject.
	 * 
	 * @return the subject
	 */
	public String getSubject()
	{
		return this.subject;
	}

	/**
	 * Sets the subject.
	 * 
	 * @param value to be set
	 */
	public void setSubject(String value)
	{
		this.subject = value;
	}

	/**
	 * Converts the stored value on every call; no Date object is held.
	 */
	public Date getDate()
	{
		return DateTimeValue.toDate(this.dateConverter);
	}
	
	@SuppressWarnings("UnusedDeclaration")
	DateTimeValue getDateConverter()
	{
		return this.dateConverter;
	}

	public void setDate(Date value)
	{
		this.applyDateTo(DateTimeValue.fromDate(value));
	}

	@SuppressWarnings("UnusedDeclaration")
	void applyDateTo(DateTimeValue target)
	{
		// Copies the value into the held instance; target itself is not kept.
		target.copyTo(this.dateConverter);
	}

	private int flags;

	/**
	 * Gets the document flags.
	 * 
	 * @return Document flags
	 */
	public int getFlags()
	{
		return this.flags;
	}

	/**
	 * Sets the document flags.
	 * 
	 * @param value flags to be set
	 */
	public void setFlags(int value)
	{
		this.flags = value;
	}
}
