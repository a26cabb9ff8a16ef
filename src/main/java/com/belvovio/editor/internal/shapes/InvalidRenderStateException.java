package com.belvovio.editor.internal.shapes;

/**
 * Unchecked because it extends IllegalStateException, so throwers need not declare it.
 */
class InvalidRenderStateException extends IllegalStateException {

	/**
	 * Initializes a new instance of the
	 * {@code InvalidRenderStateException} class.
     * @param message Exception message string. 
	 */
	public InvalidRenderStateException(String message) {
		super(message);
	}

}
