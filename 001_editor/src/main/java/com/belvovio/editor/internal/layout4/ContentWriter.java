/*
 * Declares start, end and attribute-removal steps that subclasses implement to write styled
 * content through a document builder.
 */
package com.belvovio.editor.internal.layout4;

abstract class ContentWriter
{
    abstract void emitStart(DocumentBuilderBase emitter, RunProperties style) throws Exception;
    abstract void emitEnd(DocumentBuilderBase emitter, RunProperties style, boolean containsHeader) throws Exception;
    abstract void removeAttributes(OoxmlReader reader, RunProperties style);
}
