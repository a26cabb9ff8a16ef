/*
 * Defines a fixed set of named diagnostic counters, each carrying a display name and an integer
 * counter type. Every construction appends the new instance to one shared, lazily created list, so
 * loading the class registers the five constants in declaration order. The constructors are
 * private, so within this code the only instances are those constants, and getRegistredCounters
 * exposes the list that holds them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.ApplicationContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.performance.PerformanceCounterType;

@ApiMember
@Constructed
@DocReference("T:Aspose.Html.Diagnostics.CounterName")
public final class CounterName {

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.NETWORK_REQUEST_COUNT")
    public static final CounterName NETWORK_REQUEST_COUNT = new CounterName("Network.Request # count");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.NETWORK_REQUEST_TIME")
    public static final CounterName NETWORK_REQUEST_TIME = new CounterName("Network.Request # time");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.RUNTIME_MEMORY_DOM_CSS_OBJECTS_NUMBER")
    public static final CounterName RUNTIME_MEMORY_DOM_CSS_OBJECTS_NUMBER = new CounterName("Runtime.Memory.DOM.CSS # objects number");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.RUNTIME_MEMORY_DOM_HTML_OBJECTS_NUMBER")
    public static final CounterName RUNTIME_MEMORY_DOM_HTML_OBJECTS_NUMBER = new CounterName("Runtime.Memory.DOM.HTML # objects number");

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.RUNTIME_RENDERER_HTML_STATUS")
    public static final CounterName RUNTIME_RENDERER_HTML_STATUS = new CounterName("Runtime.Renderer.HTML # status");

    /**
     * Must stay without an initializer. Static initializers run in textual order, so the constants
     * above have already filled the list by the time this declaration is reached, and an explicit
     * "= null" here would then discard them.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.CounterName.registredCounters")
    private static IGenericList<CounterName> registredCounters;
    private String name;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.CounterName.Name")
    public final String getName() {
        return this.name;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.CounterName.Name")
    private void setName(String value) {
        this.name = value;
    }

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference("P:Aspose.Html.Diagnostics.CounterName.RegistredCounters")
    public static IGenericList<CounterName> getRegistredCounters() {
        // Builds the list on first use, which happens during the first constant's constructor. The
        // second null check under the ApplicationContext.syncRoot lock keeps two threads from each
        // creating a list and losing the entries added to the other.
        if (registredCounters == null) {
            synchronized (ApplicationContext.syncRoot) {
                if (registredCounters == null) {
                    registredCounters = new List2<CounterName>();
                }
            }
        }
        return registredCounters;
    }

    private int type;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.CounterName.Type")
    public final int getType() {
        return this.type;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.CounterName.Type")
    private void setType(int value) {
        this.type = value;
    }

    @DocReference("M:Aspose.Html.Diagnostics.CounterName.#ctor(string)")
    @ApiField
    private CounterName(String name) {
        // Counters created with only a name get PerformanceCounterType.Number as their type.
        this(name, PerformanceCounterType.Number);
    }

    @DocReference("M:Aspose.Html.Diagnostics.CounterName.#ctor(string,PerformanceCounterType)")
    @ApiField
    private CounterName(String name, int type) {
        setName(name);
        setType(type);
        // Registration comes last, so the list receives this instance only after its name and type
        // are set. Every constructor call comes from a static field, so an exception thrown here
        // would surface as a failure of class initialization.
        getRegistredCounters().addItem(this);
    }
}
