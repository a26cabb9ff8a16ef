/*
 * Holds the switches and outputs used for debugging: an enabled flag, a counter of computed style
 * declarations, a console text writer, a string writer and a LogService. All except the LogService
 * are plain mutable fields, read and written through paired getters and setters without checks or
 * synchronization. The LogService is created once by the constructor and returned unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDebugService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.logging.LogService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Writer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Represents the Debug Service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.DebugService")
@ApiType
public class DebugService extends ServiceBase implements IDebugService {

    /**
     * Only stored here and never incremented by this class, so callers must read, update and write
     * it back through the accessors; it starts at 0.
     */
    private int computedStyleDeclarationCounter;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Services.Impl.DebugService.logService")
    private final LogService logService;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.ComputedStyleDeclarationCounter")
    public final int getComputedStyleDeclarationCounter() {
        return computedStyleDeclarationCounter;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.ComputedStyleDeclarationCounter")
    public final void setComputedStyleDeclarationCounter(int value) {
        // Any value is accepted, including negatives.
        computedStyleDeclarationCounter = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.ConsoleOut")
    public final BaseTextWriter getConsoleOut() {
        // Null until setConsoleOut is called, because the constructor does not assign it.
        return consoleOut;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.ConsoleOut")
    public final void setConsoleOut(BaseTextWriter value) {
        consoleOut = value;
    }

    private BaseTextWriter consoleOut;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.Enabled")
    public final boolean isEnabled() {
        // False right after construction.
        return enabled;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.Enabled")
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean enabled;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.LogService")
    public final LogService getLogService() {
        return logService;
    }

    /**
     * Gets writer.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.Writer")
    public final Writer<String> getWriter() {
        // Null until setWriter is called.
        return writer;
    }

    /**
     * Sets writer.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.DebugService.Writer")
    public final void setWriter(Writer<String> value) {
        writer = value;
    }

    /**
     * Gets or Sets writer. 
     */
    private Writer<String> writer;

    /**
     * Initializes a new instance of the DebugService class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.DebugService.#ctor()")
    public DebugService() {
        // Disabled by default. The setter is used rather than the field, which has the same effect
        // here because setEnabled is final and only assigns.
        setEnabled(false);
        // One LogService per DebugService, fixed for its lifetime because the field is final;
        // getLogService returns this same instance on every call.
        this.logService = new LogService();
    }
}
