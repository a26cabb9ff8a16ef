package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/// <summary>
/// Provides the internal stream where the source data is placed.
/// </summary>
public abstract class SubStreamProvider
{
    /// <summary>
    /// Gets the stream where the document source data is wrapped.
    /// </summary>
    public abstract SubStream getStream();

}
