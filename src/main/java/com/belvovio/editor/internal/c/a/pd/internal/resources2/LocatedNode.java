package com.belvovio.editor.internal.c.a.pd.internal.resources2;

/**
 * A resource (document, node or style sheet) together with the URL it was loaded from; the
 * resource writer keys the resources of a save by that URL.
 *
 * @param <T> Type of the resource.
 */
public class LocatedNode<T> {

    private final T node;
    private final String url;

    public LocatedNode(T node, String url) {
        this.node = node;
        this.url = url;
    }

    public T getNode() {
        return node;
    }

    public String getUrl() {
        return url;
    }
}
