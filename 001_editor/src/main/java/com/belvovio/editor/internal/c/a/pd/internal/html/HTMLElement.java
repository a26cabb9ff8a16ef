package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;

/**
 * Base of the elements of the HTML namespace. It adds the typed attribute reflection its
 * subclasses' properties use: an absent or unconvertible attribute reads as the given default.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "HTMLElement")
public class HTMLElement extends Element {

    public HTMLElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @DOMNameAttribute(name = "title")
    public String getTitle() {
        return getAttributeOrDefault("title", "");
    }

    @DOMNameAttribute(name = "title")
    public void setTitle(String value) {
        setAttribute("title", value);
    }

    @DOMNameAttribute(name = "lang")
    public String getLang() {
        return getAttributeOrDefault("lang", "");
    }

    @DOMNameAttribute(name = "lang")
    public void setLang(String value) {
        setAttribute("lang", value);
    }

    @DOMNameAttribute(name = "dir")
    public String getDir() {
        return getAttributeOrDefault("dir", "");
    }

    @DOMNameAttribute(name = "dir")
    public void setDir(String value) {
        setAttribute("dir", value);
    }

    protected String getAttributeOrDefault(String name, String defaultValue) {
        String value = getAttribute(name);
        return value != null ? value : defaultValue;
    }

    protected int getAttributeOrDefault(String name, int defaultValue) {
        String value = getAttribute(name);
        return value != null ? convert(value, defaultValue, Integer.class) : defaultValue;
    }

    /**
     * Only the part of the value matched by pattern is converted, so text around it is ignored.
     */
    protected float getAttributeOrDefault(String name, float defaultValue, String pattern) {
        String value = getAttribute(name);
        if (value != null) {
            RegexMatch match = new RegexPattern(pattern).match(value);
            if (match.isSuccess()) {
                return convert(match.getValue(), defaultValue, Float.class);
            }
        }
        return defaultValue;
    }

    protected void setAttribute(String name, int value) {
        setAttribute(name, Int32.toStringValue(value));
    }

    protected void setAttribute(String name, float value) {
        setAttribute(name, SingleUtils.toInvariantString(value));
    }

    /**
     * Adds the attribute with an empty value when force is true, removes it when false; returns
     * whether it is present afterwards.
     */
    @DOMNameAttribute(name = "toggleAttribute")
    public boolean toggleAttribute(String name, boolean force) {
        if (force) {
            if (!hasAttribute(name)) {
                setAttribute(name, "");
            }
            return true;
        }
        removeAttribute(name);
        return false;
    }

    // A value that cannot be converted falls back to the default.
    @SuppressWarnings("unchecked")
    private static <T> T convert(String value, T defaultValue, Class<T> type) {
        try {
            return (T) Convert2.changeType(value, TypeHelper.getTypeInfo(type));
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }
}
