/*
 * Copies the fields of an ink trace markup element into an InkSeriesData, or back again.
 * applyTraceFormat fills the data from a trace, and readTraceFormat writes data into a trace.
 * Trace type and continuation codes map to data index and series index. Id, refs and content map
 * to name, format, category, series name and data range. Duration and time offset strings become
 * minimum and maximum, parsed and printed with the XmlLocale binding context's format provider in
 * both directions so they read back the same way.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

class InkMapper {
    public static void applyTraceFormat(Ink ink, InkSeriesData data, com.belvovio.editor.internal.markup.elements.InkTraceElement trace) {
        // A null trace leaves data untouched.
        if (trace == null) return;

        data.setName(trace.getId());

        // Code 0 leaves the data index as it was, and codes 1 to 3 copy through. Any other code
        // falls back to 1, so a trace type of 7 yields a data index of 1.
        switch (trace.getTraceType()) {
            case 0:
                break;
            case 1:
                data.setDataIndex(1);
                break;
            case 2:
                data.setDataIndex(2);
                break;
            case 3:
                data.setDataIndex(3);
                break;
            default:
                data.setDataIndex(1);
                break;
        }

        // Unlike trace type, an unknown continuation throws NotImplementedException. By then the
        // name and data index have already been written to data.
        switch (trace.getContinuation()) {
            case 0:
                break;
            case 1:
                data.setSeriesIndex(1);
                break;
            case 2:
                data.setSeriesIndex(2);
                break;
            case 3:
                data.setSeriesIndex(3);
                break;
            default:
                throw new NotImplementedException("LoadTraceElementData: Continuation - unknown element.");
        }

        data.setNumberFormat(trace.getPriorRef());
        data.setCategoryName(trace.getContextRef());
        data.setSeriesName(trace.getBrushRef());
        // A null or empty duration leaves the minimum at its previous value.
        if (!com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.isNullOrEmpty(trace.getDuration()))
        {
            data.setMinimum(com.belvovio.editor.internal.lib.presentation.slides.ms.System.DoubleUtils.parseWithProvider(trace.getDuration(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()));
        }

        if (!com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.isNullOrEmpty(trace.getTimeOffset())) {
            data.setMaximum(com.belvovio.editor.internal.lib.presentation.slides.ms.System.DoubleUtils.parseWithProvider(trace.getTimeOffset(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()));
        }

        data.setDataRange(trace.getContent());
    }

    public static void readTraceFormat(InkSeriesData data, com.belvovio.editor.internal.markup.elements.InkTraceElement trace) {
        trace.setId(data.getName());
        trace.setPriorRef(data.getNumberFormat());
        trace.setContextRef( data.getCategoryName());
        trace.setBrushRef(data.getSeriesName());
        // A value of exactly 0 counts as unset. Duration is then not written, and the trace keeps
        // whatever duration it already had; the same holds for maximum and time offset below.
        if (data.getMinimum() != 0) {
            trace.setDuration(com.belvovio.editor.internal.lib.presentation.slides.ms.System.DoubleUtils.toStringWithProvider(data.getMinimum(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()));
        }

        if (data.getMaximum() != 0) {
            trace.setTimeOffset(com.belvovio.editor.internal.lib.presentation.slides.ms.System.DoubleUtils.toStringWithProvider(data.getMaximum(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()));
        }

        trace.setContent(data.getDataRange());

        // This is the reverse of the trace-type mapping. Index 0 leaves the trace type unchanged,
        // and any value outside 0 to 3 becomes 1.
        switch (data.getDataIndex()) {
            case 0:
                break;
            case 1:
                trace.setTraceType(1);
                break;
            case 2:
                trace.setTraceType(2);
                break;
            case 3:
                trace.setTraceType(3);
                break;
            default:
                trace.setTraceType(1);
                break;
        }

        // There is no default branch here, so a series index outside 0 to 3 leaves continuation
        // unchanged instead of throwing.
        switch (data.getSeriesIndex()) {
            case 0:
                break;
            case 1:
                trace.setContinuation(1);
                break;
            case 2:
                trace.setContinuation(2);
                break;
            case 3:
                trace.setContinuation(3);
                break;
        }
    }
}
