package com.belvovio.editor.internal.svg.filter;

/**
 Unions one or more other inputs and renders them, layered from bottom to top.
 */
public class MergePrimitive extends TwoInputPrimitive
{

}
