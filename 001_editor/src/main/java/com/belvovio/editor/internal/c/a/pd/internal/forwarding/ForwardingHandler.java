/*
 * Wraps another Handler and passes every call straight to it, so a subclass can override only the
 * calls it changes and inherit the rest. The protected wrapped field is the only state; subclasses
 * may read or replace it, and each later call goes to whatever instance it holds then. Each method
 * forwards its arguments and results unchanged, except the four-argument configure, which converts
 * its location before forwarding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forwarding;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.handler.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.handler.HandlerFormat;
import com.belvovio.editor.internal.c.a.pd.internal.handler.HandlerSettings;
import com.belvovio.editor.internal.c.a.pd.internal.handler.LookupTable;

/**
 * A {@link Handler} that passes all operations to a wrapped
 * {@link Handler}, forming a base decorator for real
 * {@link Handler} implementations.
 */
public class ForwardingHandler implements Handler {
    /**
     * The wrapped {@link Handler}. All operations are passed to this
     * instance.
     */
    protected Handler wrapped;

    /**
     * Creates a new {@code ForwardingHandler} that wraps the
     * specified {@link Handler}.
     * 
     * @param wrapped
     *            The {@link Handler} to wrap.
     */
    public ForwardingHandler(Handler wrapped) {
        // No null check is made here, so a null handler is accepted and only fails with a
        // NullPointerException on the first forwarded call.
        this.wrapped = wrapped;
    }

    public boolean isAvailable() {
        return wrapped.isAvailable();
    }

    public String getDescription() {
        return wrapped.getDescription();
    }

    /**
     * The three configure overloads each forward to the same overload on the wrapped handler; Java
     * picks one by the argument's static type, so a String argument reaches configure(String)
     * rather than configure(Object).
     */
    public void configure(HandlerFormat format) {
        wrapped.configure(format);
    }

    public HandlerFormat getFormat() {
        return wrapped.getFormat();
    }

    /**
     * No measurer is kept here; the getter reads from the wrapped handler, so it reflects whatever
     * attach or setMeasurer did there.
     */
    public TextMeasurer2 getMeasurer() {
        return wrapped.getMeasurer();
    }

    public void attach(TextMeasurer2 measurer) {
        wrapped.attach(measurer);
    }

    public void setMeasurer(TextMeasurer2 value) {
        wrapped.setMeasurer(value);
    }

    public HandlerSettings getSettings() {
        return wrapped.getSettings();
    }

    public Disposable getResource() {
        return wrapped.getResource();
    }

    public com.belvovio.editor.internal.c.a.pd.internal.options.HandlerOptions getOptions() {
        return wrapped.getOptions();
    }

    public void reset() {
        wrapped.reset();
    }

    public void setCulture(CultureInfo2 value) {
        wrapped.setCulture(value);
    }

    public void validate() {
        wrapped.validate();
    }

    public void close() {
        wrapped.close();
    }

    public void configure(String message) {
        wrapped.configure(message);
    }

    public void configure(int number, String widget, String range, SizeF2 location) {
        // The float-based SizeF2 is turned into the size type the wrapped overload takes; a null
        // location throws here before the wrapped handler is reached.
        wrapped.configure(number, widget, range, location.toSize());
    }

    public void flush() {
        wrapped.flush();
    }

    public void clear() {
        wrapped.clear();
    }

    public LookupTable getTable() {
        return wrapped.getTable();
    }

    public void dispose() {
        wrapped.dispose();
    }

    public void open() {
        wrapped.open();
    }

    /**
     * Start, stop, begin, end, pause and resume keep no state in this class, so any required
     * pairing or call order is enforced only by the wrapped handler.
     */
    public void start() {
        wrapped.start();
    }

    public void stop() {
        wrapped.stop();
    }

    public void begin() {
        wrapped.begin();
    }

    public void end() {
        wrapped.end();
    }

    public void pause() {
        wrapped.pause();
    }

    public void resume() {
        wrapped.resume();
    }

    public void configure(Object configuration) {
        wrapped.configure(configuration);
    }
}
