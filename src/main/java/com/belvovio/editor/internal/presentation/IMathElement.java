package com.belvovio.editor.internal.presentation;

/**
 * An element of a math paragraph; composite elements expose their parts as children.
 */
public interface IMathElement
{
    /**
     * The direct child elements; empty for a leaf.
     */
    IMathElement[] getChildren();
}
