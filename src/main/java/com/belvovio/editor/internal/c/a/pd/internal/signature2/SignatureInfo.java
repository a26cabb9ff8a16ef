/*
 * Groups the inputs of one signature: an ExternalSignature2 held under the page accessors, filter
 * and subfilter names, a timestamp and a size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature2;

import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class SignatureInfo
{
	private ExternalSignature2 privatePage;
	public ExternalSignature2 getPage()
	{
		return privatePage;
	}
	public void setPage(ExternalSignature2 value)
	{
		privatePage = value;
	}
	private String privateFilter;
	public String getFilter()
	{
		return privateFilter;
	}
	public void setFilter(String value)
	{
		privateFilter = value;
	}
	private String privateSubFilter;
	public String getSubFilter()
	{
		return privateSubFilter;
	}
	public void setSubFilter(String value)
	{
		privateSubFilter = value;
	}
	private DateTime2 privateTimestamp= DateTime2.DEFAULT.copy();
	public DateTime2 getTimestamp()
	{
		return privateTimestamp;
	}
	/**
	 * The timestamp is copied into the existing field with copyTo instead of replacing the
	 * reference.
	 */
	public void setTimestamp(DateTime2 value)
	{
	value.copyTo(privateTimestamp);
	}
	/**
	 * The size is stored as given, with no range check.
	 */
	private int privateSize;
	public int getSize()
	{
		return privateSize;
	}
	public void setSize(int value)
	{
		privateSize = value;
	}

	/**
	 * Each argument passes through its setter; a null timestamp makes timestamp.copy() throw
	 * before the timestamp and size are set.
	 */
	public SignatureInfo(ExternalSignature2 page, String filter, String subFilter, DateTime2 timestamp, int size) {
		setPage(page);
		setFilter(filter);
		setSubFilter(subFilter);
		setTimestamp(timestamp.copy());
		setSize(size);
		}
}
