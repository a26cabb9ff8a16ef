/*
 * Static pass-through helpers that give outside code access to package members of the facade
 * types. Each helper forwards to a single call or field read: looking up a form element, running a
 * PDF import through PdfProducer, setting or reading a rule's event options, or fetching a text's
 * spacing map.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.ImportOptions;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.EventOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FacadeUtils
{
		
	public static XmlNode getFormElement(Form form, String name)
	{
		return form.getElement(name);
	}

	public static void importPdf(Stream input, ImportOptions options, Stream output)
	{
		PdfProducer.produceInternal(input, options, output);
	}
	
	/**
	 * Only a MarkupRule receives the options; any other instance is left unchanged and no error is
	 * raised.
	 */
	public static void dispatchTo(Object instance, EventOptions options)
	{
		if (Operators.is(instance, MarkupRule.class))
		{
			Operators.as(instance, MarkupRule.class).setEventOptions(options);
		}
	}
	
	public static EventOptions getEventOptions(MarkupRule rule)
	{
		return rule.getEventOptions();
	}
	
	public static Dictionary2<Integer,Float> getSpacingMap(FormattedText text)
	{
		return text.spacingMap;
	}
}
