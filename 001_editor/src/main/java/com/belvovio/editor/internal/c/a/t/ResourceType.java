package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 A resource can be measured in units (Material resource), in hours (Work resource) or in currency (Cost resource). 
*/
public final class ResourceType extends EnumBase
{
	/** 
	 Indicates that the resource is measured in units.
	*/
	public static final int Material = 0;
	/** 
	 Indicates that the resource is measured in hours.
	*/
	public static final int Work = 1;
	/** 
	 Indicates that the resource is measured in currency.
	*/
	public static final int Cost = 2;
	
	private ResourceType()
	{
	}
	
	static
	{
		EnumBase.register(new EnumBase.EnumDefinition(ResourceType.class, Integer.class)
		{
			{
				addValue(dfi.a(new byte[]{}), 0L);
				addValue(dfi.a(new byte[]{}), 1L);
				addValue(dfi.a(new byte[]{}), 2L);
			}
		});
	}
}
