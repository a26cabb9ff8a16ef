/*
 * Carries the argument from runWorkerAsync into DoWork handlers and the result they set back out,
 * plus the inherited cancel flag.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

public class DoWorkEventArgs extends CancelEventArgs
{
	private Object arg;
	private Object result; 
	
	public DoWorkEventArgs(Object argument)
	{
		this.arg = argument;
	}
	
	public Object getArgument()
	{
		return this.arg;
	}
	
	public Object getResult()
	{
		return this.result;
	}
	public void setResult(final Object value)
	{
		this.result = value;
	}
}
