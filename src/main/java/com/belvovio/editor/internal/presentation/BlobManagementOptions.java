package com.belvovio.editor.internal.presentation;

/**
 * The blob management options of LoadOptions (see IBlobManagementOptions).
 */
public class BlobManagementOptions implements IBlobManagementOptions
{
}
