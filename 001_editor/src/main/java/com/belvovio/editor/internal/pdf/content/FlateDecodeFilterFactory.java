/*
 * Binds the filter name "FlateDecode" to creating a FlateDecodeStream over a given source, through
 * the two hooks of StreamFilterFactory.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class FlateDecodeFilterFactory extends StreamFilterFactory {
	@Override
	protected FilterStream createFilter(InputStreamSource stream) throws Exception {
		return new FlateDecodeStream(stream);
	}

	@Override
	protected String getFilterName() {
		return "FlateDecode";
	}
}
