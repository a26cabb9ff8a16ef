/*
 * Moves up/down bar settings between a chart manager and the BarChart3 markup element.
 * applyUpDownBars loads from markup: a null element switches bars off, and otherwise the gap width
 * and any bar formats are applied, bars are switched on and the extension list is kept on the
 * manager. readUpDownBars writes back: it always creates a gap width, adds shape properties only
 * for formats that carry formatting, and restores the stored extension list. Both methods cast the
 * manager to UpDownBarsManager, so the manager passed in must be that class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.BarChart3;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class UpDownBarsApplier {
    public static void applyUpDownBars(IUpDownBarsManager upDownBarsManager, BarChart3 barChart3, PresentationContext3 presCtx) {
        if (barChart3 == null) {
            upDownBarsManager.setUpDownBars(false);
            return;
        }
        // GapWidth
        if (barChart3.getGapWidth() != null) {
            // Masking keeps the low 16 bits as a non-negative int; for example, -1 becomes 65535.
            upDownBarsManager.setGapWidth(barChart3.getGapWidth().getValue() & 0xFFFF);
        }
        // up/down-Bars Format
        if (barChart3.getUpBars() != null)
            FormatApplier.applyFormat(upDownBarsManager.getUpBarsFormat(), barChart3.getUpBars().getShapeProperties(), presCtx);
        if (barChart3.getDownBars() != null)
            FormatApplier.applyFormat(upDownBarsManager.getDownBarsFormat(), barChart3.getDownBars().getShapeProperties(), presCtx);
        // Bars are switched on whenever the chart element exists, even if neither up nor down bars
        // are present.
        upDownBarsManager.setUpDownBars(true);

        // Grab the unparsed pieces of XML for re-adding them back on chart serialization.
        ((UpDownBarsManager) upDownBarsManager).getCustomData().setExtList(barChart3.getExtList());
    }

    /**
     * The gap width is written without any check, masked to 16 bits as on the loading side.
     */
    public static void readUpDownBars(IUpDownBarsManager upDownBarsManager, BarChart3 barChart3, PptxMediaContext deps) {
        // GapWidth
        barChart3.createGapWidth().setValue(upDownBarsManager.getGapWidth() & 0xFFFF);
        // Up/Down bars Formats.
        if (FormatApplier.hasFormatting(upDownBarsManager.getUpBarsFormat(), null))
            FormatApplier.applyFormatLazy(upDownBarsManager.getUpBarsFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    // The id joins the identity hash of the object createUpBars returns with a
                    // fixed method string, so it depends on that object's identity.
                    return System.identityHashCode(barChart3.createUpBars()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarElementData.AddSpPr()";
                }

                public ShapeProperties6 getShapeProperties() {
                    return barChart3.createUpBars().createShapeProperties();
                }

                @Override
                public Object invoke() {
                    // The shape properties are created only when this delegate is invoked, not
                    // when it is handed over.
                    return getShapeProperties();
                }
            }, deps, null, false);
        if (FormatApplier.hasFormatting(upDownBarsManager.getDownBarsFormat(), null))
            FormatApplier.applyFormatLazy(upDownBarsManager.getDownBarsFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    // Same scheme as the up bars delegate, keyed on the object createDownBars
                    // returns.
                    return System.identityHashCode(barChart3.createDownBars()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarElementData.AddSpPr()";
                }

                public ShapeProperties6 getShapeProperties() {
                    return barChart3.createDownBars().createShapeProperties();
                }

                @Override
                public Object invoke() {
                    return getShapeProperties();
                }
            }, deps, null, false);
        // We need to add unparsed pieces of XML if there were any.
        barChart3.setExtList(((UpDownBarsManager) upDownBarsManager).getCustomData().getExtList());
    }
}
