/*
 * Declares one callback that receives DocumentPartSavingArgs and may throw any checked exception.
 */
package com.belvovio.editor.internal.layout4;

public interface IDocumentPartSavingCallback
{
	void documentPartSaving(DocumentPartSavingArgs args) throws Exception;
}
