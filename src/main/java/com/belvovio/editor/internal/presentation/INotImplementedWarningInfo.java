package com.belvovio.editor.internal.presentation;

/**
 * The warning that a feature of the document is not implemented and is skipped.
 */
public interface INotImplementedWarningInfo extends IWarningInfo
{
}
