// Stand-in for the PDF library's base of load options (LoadOptions); a plain LoadOptions loads PDF.
package com.belvovio.editor.internal.c.a.pd;

/**
 * Options a Document is loaded with. A plain instance means PDF; subclasses name other input
 * formats (see XpsLoadOptions).
 */
public class LoadOptions {
}
