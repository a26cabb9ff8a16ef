package com.belvovio.editor.internal.layout4;

/**
 * Field OCX; it adds no behaviour to the base Field class.
 */
public class FieldOcx extends Field
{
}

/**
 * Field OCX.
 */
