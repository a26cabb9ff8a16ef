package com.belvovio.editor.internal.svg.filter;

/**
 Specifies which type of operation should be performed.
 */
public enum MorphologyOperator {
    /**
     Erode.
     */
    Erode,
    /**
     Dilate.
     */
    Dilate
}
