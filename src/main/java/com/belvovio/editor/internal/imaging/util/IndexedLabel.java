/*
 * Pairs an integer position with a string label, both fixed by the constructor and only readable
 * afterwards.
 */
package com.belvovio.editor.internal.imaging.util;

public class IndexedLabel
{
	private int position;
	private String label;
	
	public int getPosition()
	{
		return position;
	}
	
	public String getLabel()
	{
		return label;
	}
		
	public IndexedLabel(int position, String label)
	{
		this.position = position;
		this.label = label;
	}
}
