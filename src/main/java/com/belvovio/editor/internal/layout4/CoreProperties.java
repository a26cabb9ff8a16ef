/*
 * A plain holder for six string document properties on top of BaseSectionInfo. Each setter stores
 * any value, null included, without checks, and each getter returns it unchanged.
 */
package com.belvovio.editor.internal.layout4;

class CoreProperties extends BaseSectionInfo
{
	/**
	 * Every property is null until its setter runs.
	 */
	private String title;

	final String getTitle()
	{
		return this.title;
	}
	final void setTitle(String value)
	{
		this.title = value;
	}
	private String author;

	final String getAuthor()
	{
		return this.author;
	}
	final void setAuthor(String value)
	{
		this.author = value;
	}
	private String subject;

	final String getSubject()
	{
		return this.subject;
	}
	final void setSubject(String value)
	{
		this.subject = value;
	}
	private String keywords;

	final String getKeywords()
	{
		return this.keywords;
	}
	final void setKeywords(String value)
	{
		this.keywords = value;
	}
	private String creator;

	final String getCreator()
	{
		return this.creator;
	}
	final void setCreator(String value)
	{
		this.creator = value;
	}
	private String producer;

	final String getProducer()
	{
		return this.producer;
	}
	final void setProducer(String value)
	{
		this.producer = value;
	}
}
