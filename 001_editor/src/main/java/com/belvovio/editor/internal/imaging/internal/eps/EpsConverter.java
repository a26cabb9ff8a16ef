/*
 * Converts between the vector EPS image and the EPS interchange bitmap form. Each call borrows a
 * codec and a parser from EpsPools and gives both back in a finally block, even when reading
 * throws. toInterchange parses the image's data stream with the parser. fromInterchange writes the
 * interchange out as text with the parser and parses that text with the codec. Both then move the
 * source's processing container onto the result and switch caching off on the source's toggle.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingToggle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsBitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.vectors.EpsImage;

public final class EpsConverter {
    public static EpsBitmapImage toInterchange(EpsImage metafile) {
        EpsImageCodec context = EpsPools.acquireContext();
        EpsParser reader = EpsPools.acquireReader();
        try {
            EpsBitmapImage epsInterchange = TypeHelper.as(reader.readImageStream(metafile.getDataStream()), EpsBitmapImage.class);
            ProcessingToggle toggle = metafile.getProcessingToggle();
            epsInterchange.setHexData(toggle.getContainer());
            toggle.setCachingEnabled(false);
            return epsInterchange;
        } finally {
            EpsPools.releaseReader(reader);
            EpsPools.releaseContext(context);
        }
    }

    public static EpsImage fromInterchange(EpsBitmapImage epsi) {
        EpsImageCodec context = EpsPools.acquireContext();
        EpsParser reader = EpsPools.acquireReader();
        try {
            EpsImage image = context.parseEpsText(reader.getText(epsi), EpsImage.create(false));
            image.applyDefaults();
            // The description is built from the parsed image after applyDefaults has run, so it
            // includes those defaults.
            image.setDescription(context.toPostScript(image), null, null);
            ProcessingToggle toggle = epsi.getProcessingToggle();
            image.setDataImage(toggle.getContainer());
            toggle.setCachingEnabled(false);
            return image;
        } finally {
            EpsPools.releaseReader(reader);
            EpsPools.releaseContext(context);
        }
    }

    private EpsConverter() {
    }
}
