package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetClipRgn;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render region point offset
*/
public class OffsetClipRgnRenderer extends WmfRenderer
{
	/** 
	 render of concrete wmf field
	 
	 @param obj wmf operation object
	 @param boundsOnly if true - do measure only
	 @param graphics render context graphics
	*/
	@Override
	public void render(WmfObject obj, boolean boundsOnly, RenderContext2 graphics)
	{
		WmfOffsetClipRgn offsetClipRgn = TypeHelper.<WmfOffsetClipRgn>as(obj, WmfOffsetClipRgn.class);
		if (offsetClipRgn == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		//Updates the clip region of this Graphics context by translating the clip region
		//by specified amounts in the horizontal and vertical directions.
		graphics.getGraphics().translatePath(offsetClipRgn.getPoint().getX(), offsetClipRgn.getPoint().getY());
	}
}
