/*
 * Base for XObject dictionaries: one constructor wraps and validates an existing stream, and the
 * other starts a new dictionary marked as an XObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xobject;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class AbstractXObject extends ObjectListener implements XObjectInfo
{
	protected AbstractXObject(ContentStream stream)
	{
		super(stream);
		// Throws only when a Type entry exists and its name passes none of the accepted forms:
		// equal to XObject ignoring case, starting or ending with XObject, or exactly Object. So
		// Form is rejected, MyXObject is accepted, and a missing Type is accepted.
		if (getType() != null && (StringUtil.compareStrings(getType().getName(), "XObject", true, CultureInfo2.getInvariant()) != 0)
						&& (!(DoubleUtil.startsWith(getType().getName(), "XObject", false, true) || DoubleUtil
								.startsWith(getType().getName(), "XObject", true, true) || DoubleUtil.endsWith(getType()
								.getName(), "XObject")))
						&& (StringUtil.compareStrings(getType().getName(), "XObject", true, CultureInfo2.getInvariant()) != 0)
						&& !(getType().getName().length() == 6 && "Object".equals(getType().getName())))
		{
			throw new ArgumentException2("Invalid type of object.");
		}
	}

	protected AbstractXObject(DocumentContext context)
	{
		super(context);
		setEntry("Type", PdfObjectFactory.createName("XObject"));
	}

	@Override
	public PdfName getType()
	{
		// Returns null rather than failing when Type is absent, which lets the constructor check
		// skip objects without a Type.
		if (hasEntry("Type"))
			return getEntry("Type").asName();
		else
			return null;
	}

	@Override
	public PdfName getSubtype()
	{
		return getEntry("Subtype").asName();
	}
}
