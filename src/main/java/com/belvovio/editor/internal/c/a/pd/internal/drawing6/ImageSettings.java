/*
 * Mutable group of three public settings with copy and value-equality support; equals, hashCode
 * and copyTo each cover the same three fields, so a field added here must be added to all of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class ImageSettings extends GenericWrapper
{
	public boolean enabled;
	public int level;
	public String label;
	
	public ImageSettings()
	{
	}
	
	/**
	 * The label String reference is shared rather than duplicated; Strings are immutable, so the
	 * copy still stays independent.
	 */
	public void copyTo(ImageSettings objectTo)
	{
		objectTo.enabled = enabled;
		objectTo.level = level;
		objectTo.label = label;
	}
	
	public ImageSettings copy()
	{
		ImageSettings obj = new ImageSettings();
		copyTo(obj);
		return obj;
	}
	
	@Override
	public Object clone()
	{
		return copy();
	}
	
	private boolean matches(ImageSettings other)
	{
		return other.enabled == enabled && other.level == level && RuntimeTypes.valuesEqual(other.label, label);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		
		if (!(obj instanceof ImageSettings))
		{
			return false;
		}
		
		return matches((ImageSettings) obj);
	}
	
	public static boolean areEqual(ImageSettings a, ImageSettings b)
	{
		return a.equals(b);
	}
	
	@Override
	public int hashCode()
	{
		// Standard 31-multiplier combination: enabled true, level 2 and label null give 1, then
		// 31*1+2 = 33, then 31*33+0 = 1023.
		int result = enabled ? 1 : 0;
		result = (31) * result + level;
		result = (31) * result + ((label != null) ? label.hashCode() : 0);
		return result;
	}
	
	@Override
	public Object Clone()
	{
		return copy();
	}
	
	@Override
	public void CloneTo(Object objectTo)
	{
		copyTo(((ImageSettings) (objectTo)));
	}
}
