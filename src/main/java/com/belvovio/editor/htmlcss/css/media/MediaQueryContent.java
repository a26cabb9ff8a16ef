package com.belvovio.editor.htmlcss.css.media;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Individual media query which is used in the media query list.
 *
 */
public final class MediaQueryContent implements IEquatable<MediaQueryContent> {

    private String content;

    /**
     * Initializes a new instance of the {@link MediaQueryContent} class.
     *
     * @param data The data.
     */
    public MediaQueryContent(String data) {
        if (TextUtils.isBlank(data)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Content of media query"), "content");
        }

        content = data;
    }

    /**
     * <inheritdoc />
     */
    @Override
    public String toString() {
        return content;
    }

    /**
     * Queries are equal when their text is (IEquatable by value).
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaQueryContent && content.equals(((MediaQueryContent) obj).content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }
}
