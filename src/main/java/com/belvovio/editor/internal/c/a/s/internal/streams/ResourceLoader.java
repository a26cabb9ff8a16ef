/*
 * Opens a named resource as a stream, resolving it against the loader class in the resources
 * package. When no resource is found it throws InvalidOperationException naming the resource, so
 * callers never receive null.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ResourceLoader {
	/**
	 * Both cultures are built once, when the class loads; the first one is the current culture of
	 * the thread that loads the class.
	 */
	private static final BindingContext sharedOptions =
			ManagedThread.getCurrent().getCurrentCulture();
			
	private static final BindingContext defaultCulture =
			new BindingContext("en-nz");
	
	public static SeekableStream loadResource(String name) {
		SeekableStream resource = com.belvovio.editor.internal.c.a.s.internal.resources.ResourceLoader.loadResource(com.belvovio.editor.internal.c.a.s.internal.resources.ResourceLoader.class, name);
		if (resource == null) {
			throw new InvalidOperationException(
					StringHelper.format("Cannot find resource '{0}'.", new Object[] {name}));
		}
		return resource;		
	}

}
