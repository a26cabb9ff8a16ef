/*
 * Holds the entries of a PDF signature dictionary as strings and a DateTime2, and writes them as
 * one indirect object through PdfWriter. DigitalSignatureWriter later finds this object by its
 * header and patches /ByteRange and /Contents at fixed offsets, so the order and widths of those
 * entries matter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature2;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class SignatureDictionary extends Annotation2
{
	private String filter;
	public String getFilter()
	{
		return filter;
	}
	public void setFilter(String value)
	{
		filter = value;
	}
	private String subFilter;
	public String getSubFilter()
	{
		return subFilter;
	}
	public void setSubFilter(String value)
	{
		subFilter = value;
	}
	private String byteRange;
	public String getByteRange()
	{
		return byteRange;
	}
	public void setByteRange(String value)
	{
		byteRange = value;
	}
	private String contactInfo;
	public String getContactInfo()
	{
		return contactInfo;
	}
	public void setContactInfo(String value)
	{
		contactInfo = value;
	}
	private String location;
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String value)
	{
		location = value;
	}
	private String reason;
	public String getReason()
	{
		return reason;
	}
	public void setReason(String value)
	{
		reason = value;
	}
	private String name;
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}
	private DateTime2 signingTime= DateTime2.DEFAULT.copy();
	public DateTime2 getSigningTime()
	{
		return signingTime;
	}
	/**
	 * The value is copied into the existing field with copyTo instead of replacing the reference.
	 */
	public void setSigningTime(DateTime2 value)
	{
	value.copyTo(signingTime);
	}
	private String contents;
	public String getContents()
	{
		return contents;
	}
	public void setContents(String value)
	{
		contents = value;
	}

	public SignatureDictionary(DocumentContext documentContext)
	{
		super(documentContext);
	}

	@Override
	public void write(PdfWriter writer)
	{
		writer.startObject(this.getObjectNumber());
		writer.setCurrentObject(this);
		writer.startDictionary();
		// /ByteRange comes first and is padded to the 30-byte slot, so "Contents" lands where
		// findSignaturePlaceholder looks for it. The offset arithmetic there assumes that contents
		// is 32000 characters, and the angle brackets added here are the '<' and '>' that the byte
		// range skips.
		writer.writeEntry("/ByteRange", StringUtil.padRight(byteRange, 30));
		writer.writeEntry("/Contents", StringUtil.format("<{0}>", contents));
		writer.writeEntry("/Type", "/Sig");
		// filter and subFilter are stored without the leading slash and written as PDF names.
		writer.writeEntry("/Filter", StringUtil.format("/{0}", filter));
		writer.writeEntry("/SubFilter", StringUtil.format("/{0}", subFilter));
		writer.writeTextEntry("/ContactInfo", contactInfo);
		writer.writeTextEntry("/Location", location);
		writer.writeTextEntry("/Reason", reason);
		writer.writeTextEntry("/Name", name);
		writer.writeDateEntry("/M", signingTime.copy());
		writer.endDictionary();
		writer.endObject();
	}
}
