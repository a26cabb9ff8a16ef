/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package com.belvovio.editor.exception;

public class LicenseException extends BelvoVioException {
	
}
