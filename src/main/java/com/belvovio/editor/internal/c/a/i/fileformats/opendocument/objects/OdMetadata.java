/*
 * Holds five document metadata values as plain strings, each behind a getter and a setter that
 * store and return the value unchanged. Nothing here parses dates, durations or counts.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/**
 Document metadata read from the office:meta element (meta.xml); each value is kept as the text of
 its meta attribute, null when the document has none.
*/
public class OdMetadata extends OdObject
{
	/**
	 * Passes the parent up to OdObject, so getParent returns it and the children list starts
	 * empty.
	 */
	public OdMetadata(OdObject parent)
	{
		super(parent);
	}

	public String getCreationDateTime()
	{
		// Returns null until setCreationDateTime has been called.
		return (String)this.fieldcreationDateTime;
	}
	public void setCreationDateTime(String value)
	{
		this.fieldcreationDateTime = value;
	}

	private String fieldcreationDateTime;

	public String getEditingDuration()
	{
		return (String)this.fieldeditingDuration;
	}
	public void setEditingDuration(String value)
	{
		this.fieldeditingDuration = value;
	}

	private String fieldeditingDuration;

	/**
	 * Kept as text, so a caller that needs a number must parse it and handle null.
	 */
	public String getEditingCycles()
	{
		return (String)this.fieldeditingCycles;
	}
	public void setEditingCycles(String value)
	{
		this.fieldeditingCycles = value;
	}

	private String fieldeditingCycles;

	public String getGenerator()
	{
		return (String)this.fieldgenerator;
	}
	public void setGenerator(String value)
	{
		this.fieldgenerator = value;
	}

	private String fieldgenerator;

	public String getDocumentStatistics()
	{
		return (String)this.fielddocumentStatistics;
	}
	public void setDocumentStatistics(String value)
	{
		this.fielddocumentStatistics = value;
	}

	private String fielddocumentStatistics;
}
