// Stand-in for the PDF library's object copier of a document (Copier); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class Copier {
}
