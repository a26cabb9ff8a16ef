package com.belvovio.editor.internal.c.a.pd.internal.model3;

/// <summary>
/// Represents the base type of a drawing element.
/// </summary>
public class Item extends Model {
}
