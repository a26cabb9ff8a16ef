/*
 * Declares a single save step that turns a save context into output parameters.
 */
package com.belvovio.editor.internal.layout4;

interface SaveOutputHandler
{
	SaveOutputParameters save(SaveContext options) throws Exception;
}
