/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.jpeg;

interface JpegRowSink {
}
