/*
 * A PlcfList whose only constructor passes 0 to the base constructor.
 */
package com.belvovio.editor.internal.layout4;

final class ZeroDefaultValue extends PlcfList
{	
    ZeroDefaultValue()
    {
    	super(0);
    }
}
