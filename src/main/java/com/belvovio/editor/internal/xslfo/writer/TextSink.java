/*
 * Declares a text sink: writeText takes a string, getColumn returns nothing.
 */
package com.belvovio.editor.internal.xslfo.writer;

public interface TextSink {
    void writeText(String text) ;

    void getColumn();
}
