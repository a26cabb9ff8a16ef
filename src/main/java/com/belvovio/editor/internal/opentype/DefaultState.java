/*
 * Holds one ErrorLogger, created with the instance, and returns it as the ErrorSink on every
 * getTable call.
 */
package com.belvovio.editor.internal.opentype;

class DefaultState implements LookupProvider
{
    private ErrorLogger state = new ErrorLogger();
        
    public DefaultState()
    {
    }

    @Override
    public final ErrorSink getTable()
    {
		return this.state;
    }
}
