// Stand-in for the PDF library's named destinations of a document (DestinationCollection); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public class DestinationCollection {
}
