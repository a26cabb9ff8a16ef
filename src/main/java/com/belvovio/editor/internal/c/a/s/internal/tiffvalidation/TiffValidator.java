/*
 * Validates TIFF settings; noThrow chooses between returning false and throwing.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

public interface TiffValidator
{
	boolean validate(boolean noThrow);
}
