package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

/**
 * A name value of the engine-data dictionaries (written as "/Name"); PdfObjectParser wraps a name
 * used as a value in it, and the serializer writes it back with its leading slash.
 */
public class NameObject {
    private final String name;

    public NameObject(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
