// Stand-in for the PDF library's save format enum (SaveFormat): the constants its callers name.
package com.belvovio.editor.internal.c.a.pd;

public enum SaveFormat {
    Pdf,
    Html,
    Aps,
    Pptx
}
