/*
 * Static entry points that null-check their arguments and then pass line, fill and effect writing
 * on to LineFormatWriter, FillFormatApplier and EffectFormatConverter. Each method checks every
 * required argument before it writes anything, so a failed check throws ArgumentNullException and
 * leaves the target format untouched. slideStyleIndex is never checked here; it is passed through
 * as given. The class holds no state, so the calls can be made in any order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;

class FormatApplier2 {

    /**
     * Writes the line and then the fill from the same graphic properties; lineFormat, fillFormat
     * and graphicProperties must all be non-null.
     */
    public static void writeLineAndFill(ILineFormat lineFormat, IFillFormat fillFormat, GraphicProperties graphicProperties, SlideStyleIndex slideStyleIndex) {
        if (lineFormat == null) {
            throw new ArgumentNullException("lineFormat");
        }
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }
        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }
        // The line is written before the fill, so if line writing throws, the fill format is not
        // changed at all.
        LineFormatWriter.applyLineProperties(lineFormat, graphicProperties, slideStyleIndex);
        FillFormatApplier.applyGraphicFill(fillFormat, graphicProperties, slideStyleIndex);
    }


    /**
     * The line-only variant of writeLineAndFill, with the same checks and the same writer call.
     */
    public static void writeLine(ILineFormat lineFormat, GraphicProperties graphicProperties, SlideStyleIndex slideStyleIndex) {
        if (lineFormat == null) {
            throw new ArgumentNullException("lineFormat");
        }
        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }
        LineFormatWriter.applyLineProperties(lineFormat, graphicProperties, slideStyleIndex);
    }


    /**
     * Takes its fill from a page-level DrawingStyle rather than from GraphicProperties, and so
     * routes to applyPageFill instead of applyGraphicFill.
     */
    public static void writeFillWithPage(IFillFormat fillFormat, DrawingStyle pageProperties, SlideStyleIndex slideStyleIndex) {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }
        if (pageProperties == null) {
            throw new ArgumentNullException("pagePropertiesContent");
        }
        FillFormatApplier.applyPageFill(fillFormat, pageProperties, slideStyleIndex);
    }


    /**
     * The fill-only variant of writeLineAndFill, with the same checks and the same applier call.
     */
    public static void writeFill(IFillFormat fillFormat, GraphicProperties graphicProperties, SlideStyleIndex slideStyleIndex) {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }
        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }
        FillFormatApplier.applyGraphicFill(fillFormat, graphicProperties, slideStyleIndex);
    }


    /**
     * Effects go through their own converter; graphicProperties must be non-null here just as it
     * must for line and fill.
     */
    public static void writeEffect(IEffectFormat effectFormat, GraphicProperties graphicProperties, SlideStyleIndex slideStyleIndex) {
        if (effectFormat == null) {
            throw new ArgumentNullException("effectFormat");
        }
        if (graphicProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }
        EffectFormatConverter.applyEffectFormat(effectFormat, graphicProperties, slideStyleIndex);
    }

}
