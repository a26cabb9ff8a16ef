/*
 * Collects signature line settings by numeric property id and writes them as one o:signatureline
 * element. setProperty stores each recognised id's value in its field and counts every call,
 * including ids it does not match. write emits nothing while that count is zero. Otherwise it
 * writes all twelve attributes in a fixed order, so fields that were never set are passed with
 * their default null or false.
 */
package com.belvovio.editor.internal.layout4;

/** 
 <c>v:shape</c> child that enables digital signing of the document
*/
final class SignatureLineWriter
{
	private OpenXmlElementWriter writer;
	private String addlXml;
	private boolean allowComments;
	private String id;
	private String provider;
	private boolean showSignDate;
	private String signingInstructions;
	private String providerUrl;
	private String suggestedSigner;
	private String suggestedSigner2;
	private String suggestedSignerEmail;
	private boolean isSignatureLine;
	private boolean signingInstructionsSet;

	/**
	 * Only tells write whether any setProperty call happened; it is not reset after writing.
	 */
	private int changeCount = 0;

	SignatureLineWriter(OpenXmlElementWriter writer)
	{
		this.writer = writer;
	}

	final void setProperty(int propertyId, Object value)
	{
		changeCount++;

		switch (propertyId)
		{
		case 1921:
			id = (String)value;
			break;

		case 1922:
			provider = (String)value;
			break;

		case 1923:
			suggestedSigner = (String)value;
			break;

		case 1924:
			suggestedSigner2 = (String)value;
			break;

		case 1925:
			suggestedSignerEmail = (String)value;
			break;

		case 1926:
			signingInstructions = (String)value;
			break;

		case 1927:
			addlXml = (String)value;
			break;

		case 1928:
			providerUrl = (String)value;
			break;

		// Boolean ids unbox the value, so a null value here throws NullPointerException.
		case 1980:
			showSignDate = (Boolean)value;
			break;

		case 1981:
			allowComments = (Boolean)value;
			break;

		case 1982:
			signingInstructionsSet = (Boolean)value;
			break;

		case 1983:
			isSignatureLine = (Boolean)value;
			break;
		}
	}

	final void write()
	{
		if (changeCount == 0)
		{
			return;
		}

		writer.writeStartElement("o:signatureline");
		{
			writer.writeAttribute("o:addlxml", addlXml);
			writer.writeBooleanAttribute("allowcomments", allowComments);
			writer.writeAttribute("id", id);
			writer.writeBooleanAttribute("issignatureline", isSignatureLine);
			writer.writeAttribute("provid", provider);
			writer.writeBooleanAttribute("showsigndate", showSignDate);
			writer.writeAttribute("o:signinginstructions", signingInstructions);
			writer.writeBooleanAttribute("signinginstructionsset", signingInstructionsSet);
			writer.writeAttribute("o:sigprovurl", providerUrl);
			writer.writeAttribute("o:suggestedsigner", suggestedSigner);
			writer.writeAttribute("o:suggestedsigner2", suggestedSigner2);
			writer.writeAttribute("o:suggestedsigneremail", suggestedSignerEmail);
		}

		writer.writeEndElement();
	}

}
