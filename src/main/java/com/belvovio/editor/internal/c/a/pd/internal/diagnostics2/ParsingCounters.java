package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;

/**
 * Parsing counters of the meter. The category names its metrics under the parsing prefix
 * ("<name>.parsing"); the document parsers' metrics sit in HtmlCounters and CssCounters, so this
 * category registers none of its own.
 */
@ApiMember
public class ParsingCounters extends CountersCategory {
    @ApiMember
    public ParsingCounters(Counters counters) {
        super(counters);
    }
}
