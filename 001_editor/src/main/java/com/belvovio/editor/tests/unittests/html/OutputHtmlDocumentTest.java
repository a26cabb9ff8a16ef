/*
 * Opens an HTML file with OutputHtmlDocument.fromFile and checks the loaded document. It checks
 * the resource count and that a CSS text resource can be found among bP() without throwing. It
 * then checks that resource's file name and that the returned markup matches the file character
 * for character.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.OutputHtmlDocument;
import com.belvovio.editor.internal.c.a.i.internal.cJ.c;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.a.b;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class OutputHtmlDocumentTest
{
	public OutputHtmlDocumentTest()
	{
		b.mm();
	}

	@Public
	@Test
	public void testOpening() throws Exception
	{
		String filepath = Path.combine(b.mf(), "SampleDoc1_mimic.html");

		// Held in one-element arrays so the anonymous classes below can read and assign them,
		// since Java only lets inner classes capture effectively final locals.
		final OutputHtmlDocument[] document = new OutputHtmlDocument[1];
		document[0] = OutputHtmlDocument.fromFile(filepath);

		msAssert.areEqual(4, document[0].getResources().size());

		final CssText[] cssText1 = new CssText[1];

		// Any exception thrown during the search, including a failed cast to CssText, makes this
		// assertion fail.
		msAssert.doesNotThrow(new TestDelegate()
		{
			@Override
	        public void invoke()
	        {
	        	// Single resource that is a CSS text
	        	cssText1[0] = (CssText)c.a(document[0].bP(), new Predicate()
	        	{
					@Override
					public boolean invoke(Object item)
					{
						return isCssText((IHtmlResource)item);
					}
					
					public boolean isCssText(IHtmlResource item)
					{
						return (Operators.is(item, CssText.class));
					}
				}, null);
	        }
		});

		msAssert.isNotNull(cssText1[0]);
		msAssert.areEqual("SampleDoc1_style_mimic.css", cssText1[0].getFilenameWithExtension());

		// Comparing with the raw file text means loading must leave the markup unchanged.
		msAssert.areEqual(File.readAllText(filepath), document[0].getHtmlMarkup());
	}
}
