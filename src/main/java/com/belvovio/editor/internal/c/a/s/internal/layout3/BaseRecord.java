package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The base class of the records.</summary>
public abstract class BaseRecord {
}
