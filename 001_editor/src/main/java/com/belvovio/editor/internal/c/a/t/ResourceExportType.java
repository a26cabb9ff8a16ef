package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Describes resource saving types.
*/
public final class ResourceExportType extends EnumBase
{
	/** 
	 Requires not to save resource on disk.
	*/
	public static final int NoExport = 0;
	/** 
	 Requires to save resource on disk as an external file.
	*/
	public static final int AsFile = 1;
	/** 
	 Requires to save a resource as an embedded resource on disk.
	*/
	public static final int AsEmbedded = 2;
	
	private ResourceExportType()
	{
	}
	
	static
	{
		EnumBase.register(new EnumBase.EnumDefinition(ResourceExportType.class, Integer.class)
		{
			{
				addValue(dfi.a(new byte[]{}), 0L);
				addValue(dfi.a(new byte[]{}), 1L);
				addValue(dfi.a(new byte[]{}), 2L);
			}
		});
	}
}
