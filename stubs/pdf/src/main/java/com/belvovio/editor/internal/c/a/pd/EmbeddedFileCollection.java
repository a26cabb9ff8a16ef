// Stand-in for the PDF library's embedded files of a document (EmbeddedFileCollection); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class EmbeddedFileCollection {
}
