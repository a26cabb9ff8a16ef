/*
 * Holds the export flow mode, defaulting to FLOW, and setMode accepts any int without checking it.
 * FlowMode defines the three int codes that EpubExporter switches on and registers each with
 * EnumBase under a display name such as PdfFlow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class ExportOptions {

    private int mode = ExportOptions.FlowMode.FLOW;

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public static final class FlowMode extends EnumBase {
        public static final int FLOW = 0;
        public static final int PDF_FLOW = 1;
        public static final int FIXED = 2;

        private FlowMode() {
        }

        static {
            EnumBase.register(new EnumBase.EnumRegistration(FlowMode.class, Integer.class) {
                {
                    addValue("Flow", FLOW);
                    addValue("PdfFlow", PDF_FLOW);
                    addValue("Fixed", FIXED);
                }
            });
        }
    }
}
