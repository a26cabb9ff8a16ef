/*
 * Builds a texture brush from the image a record points to and registers it with the device
 * context through addObject. Later records look paints up by index, as CopyPixelHandler does with
 * getImageAt.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class ColorSourceHandler  extends RecordHandler
{

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext)
    {
        IntIntRefRecord refRecord = (IntIntRefRecord) record;
        TextureBrush2 brush = null;
        // A DibImage target is converted to a bitmap using the device context's current palette.
        // Any other target is taken as a PictureHeader and turned into the brush's image with
        // toRecord.
        if (TypeHelper.isInstance(refRecord.getTarget(), DibImage.class))
        {
            brush = new TextureBrush2(TypeHelper.as(refRecord.getTarget(), DibImage.class).toBitmap(deviceContext.getPalette()));
        }
        else
        {
            brush = new TextureBrush2(TypeHelper.as(refRecord.getTarget(), PictureHeader.class).toRecord());
        }
        // The brush is added whichever branch built it, and nothing is drawn here.
        deviceContext.addObject((Object) brush);
    }

}
