/*
 * Holds a URI-typed property value either as a parsed Uri or as plain text, and keeps the original
 * text alongside a parsed Uri when one exists. The nested factory parses property text and
 * resolves relative references against the inherited value of property 275 when there is one. It
 * converts any runtime failure into a ValueException.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.errors.ValueException;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.UrlUtils;
import com.belvovio.editor.internal.text.util.Equality;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.UriResolver;

public class UriValue extends CssValue {
    private Uri uri;

    protected UriValue(Uri uri) {
        this.uri = uri;
    }

    /**
     * When parse is false, or the text is null or empty, only the text is stored and uri stays
     * null.
     */
    private UriValue(String text, boolean parse) {
        if (parse && !StringHelper.isNullOrEmpty(text)) {
            this.uri = new Uri(text);
        } else {
            this.setText(text);
        }

    }

    @Override
    public String getStringValue() {
        // A parsed Uri takes precedence over the stored text when present.
        return this.uri == null ? this.getText() : this.uri.toString();
    }

    @Override
    public String toString() {
        return this.getStringValue();
    }

    /**
     * Combines the text and the Uri, the same two parts that equals compares, so equal values hash
     * alike.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + Equality.safeHash(this.getText());
        result = prime * result + Equality.safeHash(this.uri);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!TypeHelper.isInstanceOf(obj, UriValue.class)) {
            return false;
        } else {
            UriValue other = (UriValue) obj;
            if (!Equality.safeEquals(this.getText(), other.getText())) {
                return false;
            } else {
                return Equality.safeEquals(this.uri, other.uri);
            }
        }
    }

    public static class UriValueFactory extends Property implements Cloneable {
        public UriValueFactory(int propertyId) {
            super(propertyId);
        }

        @Override
        public CssValue parseValue(StyledNode group, String text, FoElement element) {
            CssValue value;
            // data URIs are kept as plain text
            if (PatternMatcher.match(text, "(?s)^(url\\(('|\")?)?data:.*$").isSuccess()) {
                value = new UriValue(text, false);
            } else {
                try {
                    String stringUri = UrlUtils.encodeUrl(text);
                    // Looks up property 275 on the group with inheritance allowed. The cast sits
                    // inside the try, so a non-UriValue result also ends as a ValueException.
                    UriValue currentUrl = (UriValue) group.resolveWith(275, true, false);
                    if (currentUrl == null) {
                        // Without an inherited base, only the factory for property 275 itself
                        // parses the encoded text into a Uri; other properties keep the raw text
                        // unparsed.
                        if (super.propertyId == 275) {
                            UriValue uri = new UriValue(new Uri(stringUri));
                            uri.setText(text);
                            value = uri;
                        } else {
                            value = new UriValue(text, false);
                        }
                    } else {
                        UriResolver resolver = new UriResolver();
                        // Resolves the encoded text against the base Uri, then keeps the raw text
                        // so that equals compares both parts.
                        UriValue uri = new UriValue(resolver.resolve(currentUrl.uri, stringUri));
                        uri.setText(text);
                        value = uri;
                    }
                } catch (RuntimeException e) {
                    throw new ValueException("Invalid URI specified");
                }
            }

            return value;
        }
    }
}
