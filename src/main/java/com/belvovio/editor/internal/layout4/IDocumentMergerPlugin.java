/*
 * Declares one merge method taking a destination stream and zero or more source streams.
 */
package com.belvovio.editor.internal.layout4;

import java.io.InputStream;

public interface IDocumentMergerPlugin {
	void merge(InputStream destinationDocStream, InputStream... sourceDocStreams);
}
