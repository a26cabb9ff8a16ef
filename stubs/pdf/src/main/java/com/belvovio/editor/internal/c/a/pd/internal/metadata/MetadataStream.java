// Stand-in for the PDF library's metadata stream of a document (MetadataStream); no member is called yet.
package com.belvovio.editor.internal.c.a.pd.internal.metadata;

public class MetadataStream {
}
