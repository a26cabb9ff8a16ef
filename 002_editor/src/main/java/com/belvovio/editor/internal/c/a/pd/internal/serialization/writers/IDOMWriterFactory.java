package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;

/**
 * Makes the writer a DOM tree is serialized through (DOMWriterFactory chooses it by MIME type,
 * HtmlWriterFactory decorates another factory's writer).
 */
public interface IDOMWriterFactory
{
	/**
	 * @param mimeType The MIME type of the output.
	 * @param settings The DOM serialization settings.
	 * @param writer The text writer the output goes to.
	 * @param serviceProvider The services the writer may need.
	 * @return The DOM writer over the text writer.
	 */
	DOMWriter createDOMWriter(MimeType mimeType, DOMSerializationSettings settings, BaseTextWriter writer, IServiceProvider serviceProvider);
}
