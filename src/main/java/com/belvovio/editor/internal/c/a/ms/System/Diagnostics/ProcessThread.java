package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

/// <summary>Represents a thread that runs within a process.</summary>
public class ProcessThread
{
    // No-op method
        public void noOp() {}
}
