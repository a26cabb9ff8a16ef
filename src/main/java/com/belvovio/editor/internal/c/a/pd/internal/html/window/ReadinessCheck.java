package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/// <summary>
/// A readiness check for the window events.
/// </summary>
public interface ReadinessCheck
{
    /// <summary>
    /// Gets a value indicating whether the implemented class is ready.
    /// </summary>
    boolean isReady();
}
