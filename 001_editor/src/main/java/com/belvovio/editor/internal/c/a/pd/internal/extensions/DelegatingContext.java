/*
 * Decorator for RenderContext2 that forwards every interface call to one wrapped context and
 * returns its results unchanged. Subclasses override a single method, call the super method to
 * keep the forwarding, and add their own work around it, as Counter2 does for advance. Apart from
 * the font size in setFont, no method adds state or checks of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.render8.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.render8.RenderListener;
import com.belvovio.editor.internal.c.a.pd.internal.render8.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.render8.StyleMarker;
import com.belvovio.editor.internal.c.a.pd.internal.render8.StyleProvider;
import com.belvovio.editor.internal.c.a.pd.internal.sources.RenderSource;

public class DelegatingContext implements RenderContext2 {

    /**
     * The wrapped context, protected so subclasses can reach it directly. It is never checked for
     * null, so a null delegate makes every forwarded call throw NullPointerException.
     */
    protected RenderContext2 delegate;

    /**
     * Stores the reference as given, so calls made on the same context elsewhere are visible
     * through this wrapper too.
     */
    public DelegatingContext(RenderContext2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public Rule getRule() {
        return delegate.getRule();
    }

    @Override
    public void addRule(Rule rule) {
        delegate.addRule(rule);
    }

    @Override
    public RenderListener getListener() {
        return delegate.getListener();
    }

    @Override
    public StyleMarker getMarker() {
        return delegate.getMarker();
    }

    @Override
    public RenderSource getSource() {
        return delegate.getSource();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void setCulture(CultureInfo2 culture) {
        delegate.setCulture(culture);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void write(String text) {
        delegate.write(text);
    }


    @Override
    public void setFont(int codePage, String fontName, String fontStyleName, SizeF2 fontSize) {
        // Unlike the other methods, this one does not pass its argument straight through: it
        // forwards fontSize.getValue(), so a null fontSize throws before the delegate is reached.
        delegate.setFont(codePage, fontName, fontStyleName, fontSize.getValue());
    }

    @Override
    public void end() {
        delegate.end();
    }

    @Override
    public void begin() {
        delegate.begin();
    }

    @Override
    public StyleProvider getStyleProvider() {
        return delegate.getStyleProvider();
    }

    @Override
    public void pop() {
        delegate.pop();
    }

    @Override
    public void enter() {
        delegate.enter();
    }

    @Override
    public void leave() {
        delegate.leave();
    }

    @Override
    public void advance() {
        delegate.advance();
    }

    @Override
    public void sync() {
        delegate.sync();
    }

    @Override
    public void finish() {
        delegate.finish();
    }

    @Override
    public void commit() {
        delegate.commit();
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void handle(Object index) {
        delegate.handle(index);
    }
}
