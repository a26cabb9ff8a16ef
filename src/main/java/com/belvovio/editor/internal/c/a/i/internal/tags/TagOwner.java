package com.belvovio.editor.internal.c.a.i.internal.tags;

/**
 * An object that keeps its CAD tags in groups named by subclass marker (TagFactory registers the
 * tags it creates for an owner here).
 */
public interface TagOwner {
    void addProperty(String subclassMarker, DbEntity tag);
}
