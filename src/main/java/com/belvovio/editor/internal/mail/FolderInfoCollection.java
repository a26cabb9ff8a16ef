package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a collection of the FolderInfo objects
 */
public final class FolderInfoCollection extends List<FolderInfo>
{
}
