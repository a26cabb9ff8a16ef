/*
 * Structural callbacks from ResourceReader. Reset comes at the opening Aps element and
 * beginDocument at its close, with element and text events in between.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public interface ResourceVisitor
{
	void reset();

	void beginDocument();

	void beginElement(XmlReader2 reader);

	void endElement(XmlReader2 reader);

	void writeText(String value);
}
