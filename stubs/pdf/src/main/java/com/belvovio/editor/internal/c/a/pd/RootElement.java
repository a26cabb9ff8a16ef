// Stand-in for the PDF library's root of the logical structure tree (RootElement); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class RootElement {
}
