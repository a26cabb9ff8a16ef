// Stand-in for the PDF library's portfolio collection of a document (Collection); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class Collection {
}
