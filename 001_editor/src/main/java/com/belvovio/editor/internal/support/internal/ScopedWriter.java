/*
 * Brackets the inherited write output between sink.open and sink.close calls.
 */
package com.belvovio.editor.internal.support.internal;

public final class ScopedWriter 
extends WriterBase {
	@Override
	public final void write(XmlSink sink) {
    	sink.open();
    	super.write(sink);
		sink.close();
	}
}
