package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IRuntimeService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 * The basic runtime service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.RuntimeService")
@ApiType
public class RuntimeService extends ServiceBase implements IRuntimeService {

    /**
     * The getter and setter pass values through copy() instead of keeping the caller's reference.
     */
    private TimeSpan2 javaScriptTimeout = new TimeSpan2();
    private int timerAlignmentInterval;
    /**
     * This flag defaults to false, and the constructor leaves it unchanged.
     */
    private boolean xHTMLWarningMessageEnabled;

    /**
     * Gets the JavaScript timeout.
     *
     * @return A copy of the JavaScript timeout.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.JavaScriptTimeout")
    public final TimeSpan2 getJavaScriptTimeout() {
        return javaScriptTimeout.copy();
    }

    /**
     * Sets the JavaScript timeout.
     *
     * @param value The JavaScript timeout.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.JavaScriptTimeout")
    public final void setJavaScriptTimeout(TimeSpan2 value) {
        // A null value throws here before the field changes.
        javaScriptTimeout = value.copy();
    }

    /**
     * Gets the timer alignment interval.
     *
     * @return The timer alignment interval.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.TimerAlignmentInterval")
    public final int getTimerAlignmentInterval() {
        return timerAlignmentInterval;
    }

    /**
     * Sets the timer alignment interval.
     *
     * @param value The timer alignment interval.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.TimerAlignmentInterval")
    public final void setTimerAlignmentInterval(int value) {
        timerAlignmentInterval = value;
    }

    /**
     * Gets the behavior status of printing out warning message. If xHTMLWarningMessageEnabled is true, the warning message will be printed out. By default, the value is false.
     *
     * @return The status of printing out warning message.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.XHTMLWarningMessageEnabled")
    public final boolean isXHTMLWarningMessageEnabled() {
        return xHTMLWarningMessageEnabled;
    }

    /**
     * Sets the behavior status of printing out warning message. If XHTMLWarningMessageEnabled is true, the warning message will be printed out. By default, the value is false.
     *
     * @param value The status of printing out warning message.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.RuntimeService.XHTMLWarningMessageEnabled")
    public final void setXHTMLWarningMessageEnabled(boolean value) {
        xHTMLWarningMessageEnabled = value;
    }

    /**
     * Initializes a new instance of the RuntimeService class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.RuntimeService.#ctor()")
    public RuntimeService() {
        // Defaults are a timer alignment interval of 10 and a 60-second JavaScript timeout. Both
        // can be replaced through their setters.
        setTimerAlignmentInterval(10);
        setJavaScriptTimeout(TimeSpan2.fromSeconds(60.0).copy());
    }
}
