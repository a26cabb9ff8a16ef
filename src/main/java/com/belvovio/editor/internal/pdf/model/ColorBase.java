/*
 * Abstract subtype of BaseObject with no members; several value classes here extend it.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class ColorBase extends BaseObject {
}
