/*
 * Fills a region taken from a SingleByteProperties record. The enabled flag decides whether the
 * level is a literal color or a brush index. The low byte selects a stored TableRecord that
 * ClipPathConverter turns into a Region2 for fillRegion on the recorder's render context.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.emf.plus.converters.ClipPathConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.layout.model.TableRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.SingleByteProperties;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawPenHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to SingleByteProperties
        SingleByteProperties singleByteProperties = (SingleByteProperties) propertyRecord;

        // Create Brush2 from color
        Brush2 clipBrush = null;
        // Enabled means getLevel holds an ARGB value for a solid brush; otherwise getLevel is
        // looked up, and the result must be a Binding.
        if (singleByteProperties.isEnabled()) {
            clipBrush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(singleByteProperties.getLevel()));
        } else {
            clipBrush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(singleByteProperties.getLevel()));
        }

        // The low byte is masked to 0..255 before the lookup, and the returned object is cast to
        // TableRecord, so any other type there throws ClassCastException.
        Region2 region = ClipPathConverter.convertClipPath((TableRecord) emfRecorder.hasLeadingFlag((singleByteProperties.getLowByte() & 0xFF)));
        emfRecorder.getRenderContext().fillRegion(clipBrush, region);

    }
}
