package com.belvovio.editor.internal.layout4.internal;

/**
 * The core form of the XML data loading options: whether an additional root node is always
 * generated when the XML is loaded.
 */
public final class CoreLoadOptions {
    private final boolean alwaysGenerateRootObject;

    public CoreLoadOptions(boolean alwaysGenerateRootObject) {
        this.alwaysGenerateRootObject = alwaysGenerateRootObject;
    }
}
