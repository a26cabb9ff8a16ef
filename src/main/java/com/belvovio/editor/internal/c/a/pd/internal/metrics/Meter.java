/*
 * Extends Counters with seven category groups (CSS, HTML, JS, network, parsing, rendering,
 * runtime), each built on first request and cached in a private field. Every group receives this
 * meter in its constructor, so each group is tied to the meter that made it. The getters are
 * final, so subclasses such as NullCounters inherit the same lazy caching and only supply the
 * abstract name and create methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.CssCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.HtmlCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.JsCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.NetworkCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.ParsingCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.RenderingCounters;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics2.RuntimeCounters;

/**
 * Abstract: subclasses must still implement getName and the three create methods from Counters;
 * all category fields start null.
 */
@AbstractMarker
@ApiMember
@DocReference(id = "T:Aspose.Html.Diagnostics.Metrics.Meter")
public abstract class Meter extends Counters {
    // @summary CSS counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.css")
    private CssCounters css;

    /**
     * Reads the field once into a local, creates and stores a CssCounters only when it is null,
     * and returns the local, so later calls return the same object.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.CSS")
    public final CssCounters getCss() {
        CssCounters result = css;
        if (result == null) {
            // The chained assignment stores the new group in both the field and the local in one
            // statement; the constructor receives this meter.
            css = result = new CssCounters(this);
        }
        return result;
    }

    // @summary HTML counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.html")
    private HtmlCounters html;

    /**
     * Same lazy pattern as getCss: the first call builds an HtmlCounters from this meter, and
     * later calls reuse it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.HTML")
    public final HtmlCounters getHtml() {
        HtmlCounters result = html;
        if (result == null) {
            html = result = new HtmlCounters(this);
        }
        return result;
    }

    // @summary JS counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.js")
    private JsCounters js;

    /**
     * Same lazy pattern; the JsCounters is created once from this meter and then returned from the
     * field.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.JS")
    public final JsCounters getJs() {
        JsCounters result = js;
        if (result == null) {
            js = result = new JsCounters(this);
        }
        return result;
    }

    // @summary Network counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.network")
    private NetworkCounters network;

    /**
     * Same lazy pattern for NetworkCounters, built with this meter on first use.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.Network")
    public final NetworkCounters getNetwork() {
        NetworkCounters result = network;
        if (result == null) {
            network = result = new NetworkCounters(this);
        }
        return result;
    }

    // @summary Parsing counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.parsing")
    private ParsingCounters parsing;

    /**
     * Same lazy pattern for ParsingCounters, built with this meter on first use.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.Parsing")
    public final ParsingCounters getParsing() {
        ParsingCounters result = parsing;
        if (result == null) {
            parsing = result = new ParsingCounters(this);
        }
        return result;
    }

    // @summary Rendering counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.rendering")
    private RenderingCounters rendering;

    /**
     * Same lazy pattern for RenderingCounters, built with this meter on first use.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.Rendering")
    public final RenderingCounters getRendering() {
        RenderingCounters result = rendering;
        if (result == null) {
            rendering = result = new RenderingCounters(this);
        }
        return result;
    }

    // @summary Runtime counters
    // @return Counters
    @ApiField
    @DocReference(id = "F:Aspose.Html.Diagnostics.Metrics.Meter.runtime")
    private RuntimeCounters runtime;

    /**
     * Same lazy pattern for RuntimeCounters; as with every group here there is no setter or reset,
     * so once created a group stays for the life of the meter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Diagnostics.Metrics.Meter.Runtime")
    public final RuntimeCounters getRuntime() {
        RuntimeCounters result = runtime;
        if (result == null) {
            runtime = result = new RuntimeCounters(this);
        }
        return result;
    }
}
