// Stand-in for the PDF library's outline (bookmark) tree of a document (OutlineCollection); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class OutlineCollection {
}
