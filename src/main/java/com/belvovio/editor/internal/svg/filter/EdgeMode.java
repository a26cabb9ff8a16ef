package com.belvovio.editor.internal.svg.filter;

/**
 Specifies in which mode filter should be processed.
 */
public enum EdgeMode {
    /**
     None.
     */
    None,

    /**
     Duplicate.
     */
    Duplicate,

    /**
     Wrap.
     */
    Wrap
}
