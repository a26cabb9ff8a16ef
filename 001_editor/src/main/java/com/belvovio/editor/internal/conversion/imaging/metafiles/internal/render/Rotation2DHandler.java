package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Rotation2D;

/**
 * Handler for applying 2D rotation transformations.
 * 
 * <p>This handler processes records that define rotation angles and scaling
 * for 2D transformations.</p>
 */
public class Rotation2DHandler implements RecordHandler
{
    /**
     * Gets value from Rotation2D and applies rotation scaling.
     * 
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        // Get rotation angle and solid status
        Rotation2D shapeRotation2D = (Rotation2D)record;

        // The renderer expects the flag as 1 or 0
        int solid = shapeRotation2D.isSolid() ? 1 : 0;

        // Get rotation and scaling parameters
        float angle = shapeRotation2D.getAngle();
        // Angle and scale go to the renderer unchanged. No range or zero check is made here.
        float scale = shapeRotation2D.getScale();

        // Apply rotation with scaling
        context.getCanvas().lineTo(angle, scale, solid);
    }
}
