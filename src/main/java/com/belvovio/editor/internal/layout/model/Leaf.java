/*
 * Abstract Element2 base for leaf elements such as Frame and Tag, and the type a Binding targets.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class Leaf extends Element2
{
}
