package com.belvovio.editor.internal.c.a.s.internal.serialization3;

/**
 * The binder of a BinaryFormatter (the SerializationBinder role): maps serialized type names to
 * types. BinaryFormatter only holds one; no binder is set by default.
 */
public abstract class ImagePlacement2 {
}
