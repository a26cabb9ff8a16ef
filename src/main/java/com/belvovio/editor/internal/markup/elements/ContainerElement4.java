/*
 * Element type that adds nothing to NamespaceDeclarations, offering a reader-based constructor and
 * an empty one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContainerElement4 extends NamespaceDeclarations
{
	public ContainerElement4(XmlReader2 reader)
	{
		super(reader);
	}

	public ContainerElement4()
	{
	}
}
