package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents a base type of all objects used to create graphical elements.
/// </summary>
public abstract class Model {
}
