/*
 * PsdImageException that also keeps the ResourceBlock involved in the failure, fixed at
 * construction and returned unchanged by getResource.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.fileformats.psd.ResourceBlock;

public class PsdImageResourceException
	extends PsdImageException 
{
	private final ResourceBlock resource;
	
	public PsdImageResourceException(String message, ResourceBlock resource) 
	{
		// Delegates with a null cause; the resource is stored as given, null included.
		this(message, resource, null);
	}
	
	public PsdImageResourceException(String message, ResourceBlock resource, Throwable cause) 
	{
		super(message, cause);
		
		this.resource = resource;
	}
	
	public ResourceBlock getResource()
	{
		return this.resource;
	}
}
