/*
 * Turns an exception into an XML string by opening an XmlWriter over a PathSegListReturn buffer
 * and handing it to the recursive writeException. Each element holds the throwable's message, the
 * message of its cause, and its full stack trace, and wraps a nested element for the cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathSegListReturn;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Serializes exceptions to XML.
 *
 */
@ApiType
@DocReference(docId = "T:Aspose.Html.src.Net.Utils.ExceptionSerializer")
public class ExceptionSerializer
{
	/**
	 * Serializes the specified exception.
	 * 
	 * @param exception The exception.
	 * 
	 * @return The serialized exception.
	 */
	@ApiMember
	@ApiStatic
	@DocReference(docId = "M:Aspose.Html.src.Net.Utils.ExceptionSerializer.Serialize(Exception)")
	public static String serialize(Exception exception)
	{
		// A null exception is rejected before any writer is created.
		if (exception == null)
		{
			throw new ArgumentNullException("exception");
		}
		// The writer fills this buffer, and its text is the returned result.
		PathSegListReturn res = new PathSegListReturn();
		XmlWriter xml = XmlWriter.create(res);
		try
		{
			// The outermost element is always named "exception".
			writeException(xml, "exception", exception);
		}
		finally
		{
			// Disposal runs even when writing throws, and it runs before the buffer is read on
			// success.
			if (xml != null)
			{
				xml.dispose();
			}
		}
		return res.toString();
	}
	
	/**
	 * Writes the exception using the specified XML writer.
	 * 
	 * @param xml The XML writer.
	 * @param root The root element.
	 * @param exception The exception.
	 */
	@ApiType
	@ApiStatic
	@DocReference(docId = "M:Aspose.Html.src.Net.Utils.ExceptionSerializer.WriteException(XmlWriter,string,Exception)")
	static void writeException(XmlWriter xml, String root, Throwable exception)
	{
		if (exception == null)
		{
			// A null cause ends the recursion.
			return;
		}
		xml.writeStartElement(root);
		xml.writeElementString("message", exception.getMessage());
		if (exception.getCause() != null)
		{
			xml.writeElementString("source", exception.getCause().getMessage());
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// printStackTrace also prints the "Caused by" sections of the chain, so causes appear in
		// each stacktrace as well as in the nested elements.
		exception.printStackTrace(printWriter);
		printWriter.flush();
		xml.writeElementString("stacktrace", stringWriter.toString());
		// The cause is nested only when the current throwable is an Exception. An Error's cause is
		// seen only in its stack trace.
		if (exception instanceof Exception)
		{
			writeException(xml, "innerException", exception.getCause());
		}
		xml.writeEndElement();
	}
}
