package com.belvovio.editor.internal.c.a.i.internal.binary;

/**
 * Marks a class that stands in for its parent type: serializers write and look up such an object
 * under its base (or declaring) type, so reading rebuilds it as that type.
 */
public interface ElementContainer {
}
