package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

/// <summary> Provides version information for a physical file on disk.</summary>
public class FileVersionInfo
{
}
