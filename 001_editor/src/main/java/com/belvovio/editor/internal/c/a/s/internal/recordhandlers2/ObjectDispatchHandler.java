/*
 * Turns an object record into a usable graphics object and stores it in the context. process casts
 * the record, skips it while it is continued and carries no data, and reduces the object id to a
 * slot number. It then switches on the object type: types 1 through 9 each cast the carried data
 * to a matching class and convert it, then pass both the result and the source data to setObject
 * for that slot. Type 0 and every other value throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FontData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.StringFormatRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class ObjectDispatchHandler extends MetafileRecord
{
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // Any record that is not an ObjectRecord fails here with ClassCastException.
        ObjectRecord objectRecord = (ObjectRecord)record;
        // A continued record with no data yet is ignored and leaves the context untouched; a
        // continued record that does carry data is dispatched like any other.
        if (objectRecord.isContinued() && objectRecord.getObjectData() == null)
        {
            return;
        }
        // Only the low eight bits select the slot, so slots run from 0 to 255; for example id 261
        // gives 261 & 255 = 5, the same slot as id 5.
        int c = objectRecord.getObjectId() & 255;

        // dispatch on the type of the stored object
        switch (objectRecord.getObjectType())
        {
            case 0:
                throw new NotSupportedException("Invalid objects are not supported");
            case 1:
            {
                // Each case casts the data to the class that matches its type code; data of
                // another class throws ClassCastException.
                BrushRecord2 brush = (BrushRecord2) objectRecord.getObjectData();
                context.setObject(c, brush.createBrush(), brush);
                break;
            }
            case 2:
            {
                PenData2 pen = (PenData2)objectRecord.getObjectData();
                context.setObject(c, pen.createPen(), pen);
                break;
            }
            case 3:
            {
                PathData pathData = (PathData)objectRecord.getObjectData();
                context.setObject(c, pathData.toPath(), pathData);
                break;
            }
            case 4:
            {
                ImageRecord2 imageRecord = (ImageRecord2) objectRecord.getObjectData();
                context.setObject(c, imageRecord.createImage(), imageRecord);
                break;
            }
            case 5:
            {
                ImageData3 imageData = (ImageData3)objectRecord.getObjectData();
                // Unlike the other cases nothing is built here; the image already held inside the
                // wrapper's image data is stored.
                context.setObject(c, imageData.getImageData().getImage(), imageData);
                break;
            }
            case 6:
            {
                FontData2 font = (FontData2)objectRecord.getObjectData();
                context.setObject(c, font.createNativeFont(), font);
                break;
            }
            case 7:
            {
                StringFormatRecord stringFormat = (StringFormatRecord)objectRecord.getObjectData();
                context.setObject(c, stringFormat.toTextParagraph(), stringFormat);
                break;
            }
            case 8:
            {
                ImageAttributes2 imageAttributes = (ImageAttributes2)objectRecord.getObjectData();
                context.setObject(c, imageAttributes.toRecord(), imageAttributes);
                break;
            }
            case 9:
            {
                CustomLineCap2 customLineCap = (CustomLineCap2)objectRecord.getObjectData();
                context.setObject(c, customLineCap.toLineCap(), customLineCap);
                break;
            }
            // Negative types and types above 9 reach here.
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
