package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents an element that is used for the control handle drawing.
/// </summary>
public class Handle extends Model {
}
