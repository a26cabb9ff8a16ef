/*
 * Writes names, integer attributes, string attributes with an int argument, and text.
 */
package com.belvovio.editor.internal.layout4;

interface ValueSink {
    void writeName(String paramString);

    void writeIntAttribute(String paramString, int paramInt);

    void writeAttribute(String paramString1, String paramString2, int paramInt);

    void writeText(String paramString);
}
