package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render restore device context
*/
public class RestoreDcRenderer extends WmfRenderer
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
		WmfRestoreDc restoreDc = TypeHelper.<WmfRestoreDc>as(obj, WmfRestoreDc.class);
		if (restoreDc == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		graphics.getGraphics().restoreState(restoreDc.getNSavedDc());
	}
}
