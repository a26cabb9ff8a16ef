/*
 * Connects text run elements and portion formats in both directions. bindPortionFormat reads a
 * run's properties into the holder's format; bindPortionFormatLazy hands an existing format to the
 * exporter with a delegate that adds run properties to the run when invoked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.RunElement;
import com.belvovio.editor.internal.c.a.s.internal.elements.RunPropertiesElement;

class FormatBinder {
    public static void bindPortionFormat(PortionFormatHolder target, RunElement source, PresentationContext3 context) {
        // A null source leaves the holder untouched; a missing format is created first so mapping
        // has a target.
        if (source != null) {
            if (target.getPortionFormat() == null)
                target.setPortionFormat(new PortionFormat());

            PortionFormatMapper.applyPortionFormat(target.getPortionFormat(), source.getRunProperties(), context);
        }
    }

    public static void bindPortionFormatLazy(PortionFormatHolder target, NoArgDelegate<RunElement> runProvider, PptxMediaContext context) {
        // Without a format nothing is exported and runProvider is never called.
        if (target.getPortionFormat() != null) {
            RunElement run = runProvider.invoke();
            PortionFormatMapper.exportPortionFormat(target.getPortionFormat(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    // The id joins the run's identity hash with a fixed suffix, so different run
                    // objects get different ids.
                    return System.identityHashCode(run)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CtrlPrElementData.AddRPr()";
                }

                public RunPropertiesElement addRunProperties() {
                    return run.addRunProperties();
                }

                @Override
                public Object invoke() {
                    return addRunProperties();
                }
            }, context);
        }
    }
}
