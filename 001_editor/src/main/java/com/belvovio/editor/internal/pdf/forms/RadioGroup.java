package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * The radio group class.
 */
public class RadioGroup extends Annotation2
{
	/** The list of KIDs for a radio group field in a PDF document. */
	private final GenericList<String> kids = new GenericList<String>();

	/** The name of the group. */
	private final String fieldName;

	/**
	 * Initializes a new instance of the RadioGroup class.
	 * @param context the document context.
	 * @param name the field name.
	 */
	public RadioGroup(DocumentContext context, String name)
	{
		super(context);
		// The object id suffix keeps groups with the same name distinct.
		this.fieldName = StringUtil.format("{0}_{1}", name, this.getObjectId());
	}

	/**
	 * Gets the name of the radio group.
	 * @return The name of the radio group.
	 */
	public String getName()
	{
		return this.fieldName;
	}

	/**
	 * Gets the count of the checkboxes in the group.
	 * @return The count of the checkboxes in the group.
	 */
	public int getKidCount()
	{
		return this.kids.size();
	}

	/**
	 * Adds a checkbox to the group and makes this group its parent.
	 * @param kid A checkbox to add to the group.
	 */
	public void addKid(CheckBoxField kid)
	{
		// The value from getOnState is stored as a string and later written verbatim into /Kids.
		this.kids.addItem(kid.getOnState());
		kid.setParent(this);
	}

	/**
	 * Writes the annotation to a PDF document.
	 * @param writer the document writer.
	 */
	@Override
	public void writeAnnotation(PdfWriter writer)
	{
		writer.writeObjectStart(this.getObjectNumber());
		writer.writeValue(this);
		writer.beginDictionary();
		writer.writeNameEntry("/FT", "/Btn");
		// 49152 is bits 15 and 16: NoToggleToOff and Radio.
		writer.writeIntEntry("/Ff", 49152);
		writer.writeStringEntry("/T", this.fieldName);
		// Written as a name entry, so the built array string is emitted as is.
		writer.writeNameEntry("/Kids", this.buildKidsArray());
		writer.endDictionary();
		writer.endObject();
	}

	/**
	 * Builds a string that represents a KIDs array for PDF document.
	 * @return The KIDs array represented as a string.
	 */
	private String buildKidsArray()
	{
		ManagedStringBuilder builder = new ManagedStringBuilder();

		// Kids "a" and "b" produce "[ a b  ]". An empty group produces "[  ]".
		builder.append("[ ");
		Iterator<String> iterator = this.kids.iterator();
		try
		{
			while (iterator.hasNext())
				builder.append(iterator.next()).append(" ");
		}
		finally
		{
			// The list iterator may hold resources that need releasing.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		builder.append(" ]");
		return builder.toString();
	}
}
