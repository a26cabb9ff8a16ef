package com.belvovio.editor.internal.presentation;

/**
 * Common base of the presentation engine's small data holders (format, style and settings
 * records). It adds no state of its own; no subclass calls or overrides a member of it.
 */
public abstract class MetricsBase
{
}
