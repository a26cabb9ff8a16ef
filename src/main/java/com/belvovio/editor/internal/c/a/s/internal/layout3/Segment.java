package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary> The base class for segments.</summary>
public abstract class Segment extends LayoutElement {
}
