/*
 * Contract for a renderable element with a name and an owning document. Callers feed it a style
 * stream, text, pen, brush, image resources and a font metrics source. Text can be replaced with
 * setText or extended with appendText, and isFinished reports whether finish has been called.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Pen;
import com.belvovio.editor.internal.c.a.s.internal.pagination.ResourceCollection;

/**
 * An element that can be rendered.
 */
public interface RenderElement {
    String getName();

    ResourceContext getDocument();

    boolean isFinished();

    void setStyle(SeekableStream value);

    void setText(PageDescription value);

    void setPen(Pen value);

    void setBrush(BindingContext value);

    void setImage(ResourceCollection value);

    void setContext(FontMetricsSource value);

    void appendText(PageDescription value);
    
    void finish();
}
