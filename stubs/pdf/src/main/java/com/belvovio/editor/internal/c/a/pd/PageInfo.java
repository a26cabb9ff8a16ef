// Stand-in for the PDF library's default page settings of a document (PageInfo); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

/**
 * The default page settings a document hands to pages it creates. Its callers in the tree read
 * no member of it yet through this stand-in.
 */
public class PageInfo {
}
