package com.belvovio.editor.internal.presentation;

/**
 * Subclasses must implement dispose() to release what they hold.
 */
abstract class DisposableComponent extends com.belvovio.editor.internal.lib.presentation.slides.ms.System.DelegateBase {

	public abstract void dispose();
}
