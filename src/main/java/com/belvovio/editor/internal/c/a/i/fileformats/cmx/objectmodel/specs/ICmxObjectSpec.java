package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs;

/**
 * Marks the shape description a CMX object carries (ellipse, rectangle, path, image, text block...).
 * Nothing is called through it: readers and serializers test the concrete spec type.
 */
public interface ICmxObjectSpec {
}
