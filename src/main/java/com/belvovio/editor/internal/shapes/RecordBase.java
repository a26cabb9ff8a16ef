package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * Target of the signature XML elements' load: it collects the XML declaration and the markup the
 * elements append, for the part written to the archive stream.
 */
abstract class RecordBase
{
	/** The archive stream the part goes to. */
	final InputStreamSource stream;
	/** The XML declaration of the part; null until an XmlDeclaration2 sets it. */
	String declaration;
	/** The markup appended so far. */
	String content = "";

	RecordBase(InputStreamSource stream)
	{
		this.stream = stream;
	}
}
