/*
 * Declares one read method taking an input stream, load options and the target Document.
 */
package com.belvovio.editor.internal.layout4;

import java.io.InputStream;

public interface IDocumentReaderPlugin
{
	void read(InputStream reader, LoadOptions loadOptions, Document doc);
}
