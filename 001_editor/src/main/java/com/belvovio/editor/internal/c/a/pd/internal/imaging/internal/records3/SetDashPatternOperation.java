/*
 * Renders a dash-pattern record by storing its value as the color of the drawer's current device
 * context. The record type is checked first, and the value is then passed through PathConverter
 * into setColor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DashPatternRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Sets the device context color.
 */
public class SetDashPatternOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
	    // Records of any other type are turned away before the device context is touched.
	    final DashPatternRecord dashPatternRecord = TypeHelper.as(record, DashPatternRecord.class);
	    if(dashPatternRecord == null)
	    {
	        // The message puts this renderer's class name next to the record's, so a renderer
	        // mapped to the wrong record type can be found from the exception alone.
	        throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
	    }
	    
	    // The value goes through PathConverter.toInt (identity) first, because setColor takes the color as
	    // an int.
	    renderContext.getGraphics().getState2().setColor(PathConverter.toInt(dashPatternRecord.getValue()));
	}
}
