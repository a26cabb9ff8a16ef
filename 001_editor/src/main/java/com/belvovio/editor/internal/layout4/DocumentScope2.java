/*
 * Suspends the given document from construction until dispose: the constructor calls beginSuspend
 * and dispose calls endSuspend.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentScope2 implements com.belvovio.editor.internal.support.internal.Releasable
{
	/// Основной документ
	private DocumentBase document;
	
	DocumentScope2(DocumentBase document)
	{	
		this.document = document;
		this.document.beginSuspend();
	}
	
	@Override
	public final void dispose()
	{
		document.endSuspend();
	}
}
