/*
 * Base for writers that build an XML document into one shared memory buffer and then turn it into
 * a package part with an XSLT stylesheet. Subclasses write through writer and name their
 * stylesheet via getTemplatePath. writePart loads that stylesheet, gives the part a fresh memory
 * stream and transforms the buffered document into it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlInput;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XsltArguments;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XsltTransform;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class XsltPartWriter {
	protected MemoryStream2 stream;
	protected ElementWriter writer;

	protected XsltPartWriter() {
		stream = new MemoryStream2();
		writer = new ElementWriter(stream, TextEncoding.getDefault());
	}

	public abstract String getTemplatePath();

	public void writePart(Part part) {
		writer.startDocument();
		Stream templateStream = XsltResourceLoader.openResource(getTemplatePath());
		try {
			ElementReader reader = ElementReader.open(templateStream);
			try {
				// load XSLT
				XsltTransform transform = new XsltTransform();
				transform.load(reader);

				part.setStream(new MemoryStream2());
				// Rewinding is needed because writing leaves the buffer positioned at its end.
				stream.seek(0, 0);
				transform.transform(new XmlInput(stream).build(), new XsltArguments(),
						XmlWriter.forStream(part.getStream()));
			} finally {
				// Reader and template stream are disposed in reverse order of opening, even when
				// loading or transforming throws.
				if (reader != null) {
					reader.dispose();
				}
			}
		} finally {
			if (templateStream != null) {
				templateStream.dispose();
			}
		}
	}
}
