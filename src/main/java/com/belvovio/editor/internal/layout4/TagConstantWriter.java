/*
 * Writes a fixed marker int to its buffered stream when constructed, and copies the buffered bytes
 * into an RtfSymbolWriter on writeTo.
 */
package com.belvovio.editor.internal.layout4;

final class TagConstantWriter extends BufferedStreamHolder
{
    TagConstantWriter() throws Exception {
        super();
        this.getStream().writeInt(1229215828);
    }
    
    final void writeTo(final RtfSymbolWriter writer) throws Exception {
        writer.copyTo(this.getStream());
    }
}
