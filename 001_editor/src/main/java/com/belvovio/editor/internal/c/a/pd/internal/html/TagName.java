package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.html.dom.Element;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name of an element's tag. There is one instance per distinct name, so tag names taken from
 * the same string may be compared by reference; matches compares names ignoring case, as HTML
 * reports tag names upper-cased.
 */
public final class TagName {
    private static final ConcurrentHashMap<String, TagName> names = new ConcurrentHashMap<String, TagName>();

    private static final Set<String> VOID_ELEMENTS = new HashSet<String>(Arrays.asList(
            "area", "base", "basefont", "bgsound", "br", "col", "embed", "frame", "hr", "img", "input", "keygen",
            "link", "meta", "param", "source", "track", "wbr"));

    private final String name;

    private TagName(String name) {
        this.name = name;
    }

    /**
     * Gets the shared instance for the name.
     */
    public static TagName of(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        return names.computeIfAbsent(name, TagName::new);
    }

    public static TagName forName(String name) {
        return of(name);
    }

    public static String nameOf(TagName tag) {
        return tag.getName();
    }

    public String getName() {
        return name;
    }

    /**
     * Tells whether the other tag has this name, ignoring case.
     */
    public boolean matches(TagName other) {
        return other != null && (other == this || name.equalsIgnoreCase(other.name));
    }

    /**
     * Tells whether the element's tag has this name, ignoring case.
     */
    public boolean matches(Element element) {
        return element != null && matches(element._Tag);
    }

    public boolean isSameAs(TagName other) {
        return matches(other);
    }

    /**
     * Tells whether an element of this name is void in HTML: it has no content and is written
     * without an end tag (br, img, input...). Case is ignored.
     */
    public boolean isVoidElement() {
        return VOID_ELEMENTS.contains(name.toLowerCase(Locale.ROOT));
    }

    public boolean isEmpty() {
        return isVoidElement();
    }

    @Override
    public String toString() {
        return name;
    }
}
