/*
 * Scales the viewport extent in the device context by separate ratios for x and y. Nothing here
 * looks at boundsOnly, so the scaling applies in both measure and draw passes, and later records
 * see the new extent.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfScaleViewportExt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render scale viewport extent
*/
public class ScaleViewportExtRenderer extends WmfRenderer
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
		WmfScaleViewportExt scaleViewportExt = TypeHelper.<WmfScaleViewportExt>as(obj, WmfScaleViewportExt.class);
		if (scaleViewportExt == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		// The viewport extent is read from the same device context that later receives the scaled
		// value.
		DeviceContext wt = graphics.getGraphics().getState();
		Extent2D extent = wt.getViewportExtent();
		// The multiplication happens before the division. For example, width 100 with XNum 3 and
		// XDenom 2 gives 300 / 2 = 150. The height is scaled the same way with the Y pair on the
		// next line.
		extent.setWidth(extent.getWidth() * scaleViewportExt.getXNum() / scaleViewportExt.getXDenom());
		extent.setHeight(extent.getHeight() * scaleViewportExt.getYNum() / scaleViewportExt.getYDenom());
		// The scaled extent is written back through the setter, so the change takes effect in the
		// state even if the getter handed back a separate object.
		wt.setViewportExtent(extent);
	}
}
