/*
 * Reads and writes a container of ignored-error entries plus an optional extension list. Each
 * "ignoredError" child becomes an IgnoredErrors object appended in document order, while an
 * "extLst" child fills the single extension-list field. writeElement writes every entry with
 * prefix "ssml" first and the extension list last, whatever their order in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IgnoredErrors2 extends TextElementBase
{
	public IgnoredErrors2(XmlReader2 reader)
	{
		// The list must exist before readChildren, whose callback appends to it.
		initIgnoredErrors();
		
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (elementNames.indexOf(reader.getLocalName()))
		{
			case 0:
				{
					IgnoredErrors ignoredErrors = new IgnoredErrors(reader);
					ignoredErrorList.addItem(ignoredErrors);
					break;
				}
			case 1:
				{
					// Only one extension list is kept; a second extLst child replaces the first.
					extensionList = new ExtensionList(reader);
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public IgnoredErrors2()
	{
		initIgnoredErrors();
	}
	
	private void initIgnoredErrors()
	{
		ignoredErrorList=new List<IgnoredErrors>();
	}
	
	private List<IgnoredErrors> ignoredErrorList;
	private ExtensionList extensionList;
	
	private static final NameIndex elementNames = new NameIndex("ignoredError", "extLst");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		Iterator iterator = ignoredErrorList.iterator();
		try
		{
			// Each entry is written under the fixed name "ignoredError".
			while (iterator.hasNext())
				((IgnoredErrors) iterator.next()).writeElement("ssml", writer, "ignoredError");
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		// The extension list is optional and is left out when no extLst child was read.
		if (extensionList != null)
			extensionList.writeElement("ssml", writer, "extLst");

		writer.writeEndElement();
	}
}
