package com.belvovio.editor.internal.c.a.i.internal.core;

/// <summary>
/// Represents the base class for classes that contain event data, and provides
/// a value to use for events that do not include event data.
/// 
public class EventArgs2 {
    /// <summary>
    /// Represents an event with no event data.
    /// 
    public static final EventArgs2 Empty = new EventArgs2();
}
