package com.belvovio.editor.internal.layout4;

/**
 * A document that owns the document-wide settings.
 */
interface SettingsHolder
{
	DocumentSettings2 getSettingsInternal();
}
