/*
 * Text run that shows "?" until resolve is called with its own field code and a non-null list of
 * page descriptions. The first such call replaces the children with one portion holding the chosen
 * page's text and corrects the advance with a measured width, and later calls are ignored.
 * applyScale and collectRuns treat the whole run as one unit.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.pagination.ShapeGeometry;
import com.belvovio.editor.internal.spans.Span;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Text run showing a field result, "?" until it is resolved.
 */
public class FieldRun extends TextRun implements ShapeGeometry {

    private boolean resolved;
    private String fieldCode;
    private String result;
    private boolean firstMatch;
    private TextMetrics resolver;

    public FieldRun(String fieldCode, TextMetrics estimator) {
        this(fieldCode, estimator, true);
    }

    public FieldRun(String fieldCode, TextMetrics estimator, boolean useFirstMatch) {
        this.resolved = false;
        this.fieldCode = fieldCode;
        this.resolver = estimator;
        this.result = "?";
        this.firstMatch = useFirstMatch;
    }

    @Override
    public final String[] getArgs() {
        return new String[]{fieldCode};
    }

    @Override
    public String getText() {
        return result;
    }

    @Override
    public final void resolve(String fieldCode, List<PageDescription> answer) {
        if (resolved || !StringHelper.areEqual(this.fieldCode, fieldCode) || answer == null) {
            return;
        }
        resolved = true;

        // useFirstMatch, which is true for the two-argument constructor, picks the first
        // description; otherwise the last one is used.
        PageDescription page = firstMatch ? answer.get_Item(0) : answer.get_Item(answer.size() - 1);

        clear();

        result = page.getText();
        // Each character gets getLimit() as its width; a negative limit leaves the widths null.
        appendText(result, 0, getLimit());
        if (resolver != null) {
            // Advances by the measured width minus the current length, then drops the estimator so
            // this measuring happens only once.
            advance(resolver.measureWidth(result) - getLength());
            resolver = null;
        }
    }

    @Override
    public final boolean isResolved() {
        return resolved;
    }

    @Override
    public boolean applyScale(double scale, int origin, int originLen) {
        return true;
    }

    @Override
    public List<Span> collectRuns(List<Span> indiv) {
        Span rs = new Span(this, new int[]{getLimit()});
        indiv.addItem(rs);

        return indiv;
    }
}
