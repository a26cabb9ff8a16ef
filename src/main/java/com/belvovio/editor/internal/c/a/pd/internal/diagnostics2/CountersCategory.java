/*
 * Base class for metric groups that register their metrics under a common dotted prefix. The
 * constructor stores the normalized name of the given Counters once. Each protected getter joins
 * that name with a fixed segment such as ".network" or ".runtime". The script and style getters
 * for parsing and execution add a second segment by calling getScriptPrefix or getCssPrefix first.
 * Subclasses call these getters in their own constructors and append each metric's suffix, so the
 * final names follow a name.area.metric pattern.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiMember
@DocReference(value = "T:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory")
@AbstractMarker
public abstract class CountersCategory {
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.#ctor(Counters)")
    protected CountersCategory(Counters counters) {
        // The name is captured once, so every prefix built later uses the value from construction
        // time rather than re-reading the Counters.
        this.name = Strings.normalize(counters.getName());
    }

    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.name")
    private final String name;

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetNetworkPrefix()")
    protected final String getNetworkPrefix() {
        // For a category name "app", this returns "app.network".
        return Strings.concat(new String[]{this.name, ".network"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetParsingPrefix()")
    protected final String getParsingPrefix() {
        return Strings.concat(new String[]{this.name, ".parsing"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetRenderingPrefix()")
    protected final String getRenderingPrefix() {
        return Strings.concat(new String[]{this.name, ".rendering"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetRuntimePrefix()")
    protected final String getRuntimePrefix() {
        // For "app", this returns "app.runtime".
        return Strings.concat(new String[]{this.name, ".runtime"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetScriptExecutionPrefix()")
    protected final String getScriptExecutionPrefix() {
        // Built on getScriptPrefix, so "app" gives "app.script.execution".
        return Strings.concat(new String[]{this.getScriptPrefix(), ".execution"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetCssPrefix()")
    protected final String getCssPrefix() {
        // The segment is "style", not "css", so "app" gives "app.style".
        return Strings.concat(new String[]{this.name, ".style"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetScriptParsingPrefix()")
    protected final String getScriptParsingPrefix() {
        // Built on getScriptPrefix, so "app" gives "app.script.parsing".
        return Strings.concat(new String[]{this.getScriptPrefix(), ".parsing"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetScriptPrefix()")
    protected final String getScriptPrefix() {
        // Shared by both script prefixes above: "app" gives "app.script".
        return Strings.concat(new String[]{this.name, ".script"});
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Diagnostics.Metrics.Categories.CountersCategory.GetCssParsingPrefix()")
    protected final String getCssParsingPrefix() {
        // Built on getCssPrefix, so "app" gives "app.style.parsing".
        return Strings.concat(new String[]{this.getCssPrefix(), ".parsing"});
    }
}
