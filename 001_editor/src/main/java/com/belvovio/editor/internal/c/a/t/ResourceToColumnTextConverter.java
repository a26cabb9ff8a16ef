package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.components.formats.project.private_.ms.System.Delegate;

/** 
 Delegate to convert resource object to text 
*/
public abstract class ResourceToColumnTextConverter extends Delegate
{
	public abstract String invoke(Resource resource);
}
