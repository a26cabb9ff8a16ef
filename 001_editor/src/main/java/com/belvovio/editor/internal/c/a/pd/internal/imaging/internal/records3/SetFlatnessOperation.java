/*
 * Takes a flatness record and writes its value into the text align mode of the drawer's current
 * device context. Any other record type is rejected first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FlatnessRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Sets the text alignment mode of the device context.
 */
public class SetFlatnessOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// A record that is not a FlatnessRecord ends in an exception instead of being ignored.
		final FlatnessRecord flatnessRecord = TypeHelper.as(record, FlatnessRecord.class);
		if(flatnessRecord == null)
		{
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
        
        // getValue() reaches setTextAlignMode unchanged, and the optimizePolygon flag is not read.
        renderContext.getGraphics().getState2().setTextAlignMode(flatnessRecord.getValue());
	}
}
