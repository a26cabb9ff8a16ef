/*
 * Holds a source name and a target name as plain mutable fields with getters and setters.
 */
package com.belvovio.editor.internal.layout4;

class NamedReference2 extends ChartElementSize
{
	private String sourceName;
	private String targetName;
	
	final String getSourceName()
	{
		return this.sourceName;
	}
	
	final void setSourceName(String value)
	{
		this.sourceName = value;
	}
	
	final String getTargetName()
	{
		return this.targetName;
	}
	
	final void setTargetName(String value)
	{
		this.targetName = value;
	}
}
