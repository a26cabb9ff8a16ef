/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000;

interface Jpeg2000Hook {
}
