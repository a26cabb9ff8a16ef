// Stand-in for the PDF library's interactive form of a document (Form); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class Form {
}
