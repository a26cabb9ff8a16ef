package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>Defines the abstract base class for paints.</summary>
public abstract class Paint2{
}
