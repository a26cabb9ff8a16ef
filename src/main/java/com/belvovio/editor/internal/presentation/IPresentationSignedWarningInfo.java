package com.belvovio.editor.internal.presentation;

/**
 * The warning that a signed presentation is read and its signature will be lost.
 */
public interface IPresentationSignedWarningInfo extends IWarningInfo
{
}
