/*
 * Operations of a render context: name, enabled state, rules, listener, source, marker and style
 * provider, culture and font settings, text output, and steps such as begin and end, enter and
 * leave, advance, sync, commit and flush. DelegatingContext implements every one of them by
 * forwarding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.sources.RenderSource;

public interface RenderContext2 {

    boolean isEnabled();

    String getName();

    Rule getRule();

    void addRule(Rule rule);

    RenderListener getListener();

    RenderSource getSource();

    StyleMarker getMarker();

    void clear();

    void setCulture(CultureInfo2 culture);

    void reset();

    void close();

    void write(String text);

    void setFont(int codePage, String fontName, String fontStyleName, SizeF2 fontSize);

    void end();

    void begin();

    StyleProvider getStyleProvider();

    void pop();

    void enter();

    void leave();

    void advance();

    void sync();

    void finish();

    void commit();

    void flush();

    void handle(Object index);
}
