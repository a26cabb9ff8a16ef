// Stand-in for the PDF library's page labels of a document (PageLabelCollection); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class PageLabelCollection {
}
