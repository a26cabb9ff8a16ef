/*
 * Represents an @namespace rule: a required URL and an optional prefix. Both are checked by their
 * setters, so an instance never holds a blank or unparseable URL, nor a prefix that fails the CSS
 * identifier check. toCss borrows a pooled builder, and serializeTo writes the one-line rule text.
 * Equality compares URL and prefix by value.
 */
package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;

public final class NamespaceRule implements IAtRule {
  /**
   * Null when no prefix is set; a blank value passed to setPrefix is also stored as null.
   */
  private String _prefix;
  private String url;

  /**
   * The URL is checked at construction, so an invalid one throws ArgumentException and no rule is
   * created.
   */
  public NamespaceRule(String url) {
    this.setUrl(url);
  }

  public NamespaceRule(String url, String prefix) {
    this(url);
    this.setPrefix(prefix);
  }

  @Override
  final public String getIdentifier() {
    return StringExtensions.concat(Character.valueOf('@'), "namespace");
  }

  @Override
  final public int getType() {
    return 2;
  }

  public final String getPrefix() {
    return this._prefix;
  }

  public final void setPrefix(String prefix) {
    // A blank prefix means no prefix, which serializeTo then leaves out; a non-blank prefix must
    // pass validateCustomIdent, or an ArgumentException carries that error's message.
    if (TextUtils.isBlank(prefix)) {
      this._prefix = null;
    } else {
      CssError error;
      if ((error = CssIdentifiers.validateCustomIdent(prefix)) != null) {
        throw new ArgumentException(StringExtensions.format("Specified prefix '{0}' is invalid, because it doesn't meet the CSS 'ident' criteria: {1}", prefix, error.getMessage()), "value");
      } else {
        this._prefix = prefix;
      }
    }
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setUrl(String url) {
    if (TextUtils.isBlank(url)) {
      throw new ArgumentException("Specified url cannot be NULL, empty or whitespace", "value");
    } else {
      Uri[] parsed = {null};
      // Only whether the string parses matters here; the original string, not the parsed form, is
      // what gets stored.
      boolean invalid = !Uri.tryCreate(url, 0, parsed);
      Uri parsedUri = parsed[0];
      if (invalid) {
        throw new ArgumentException(StringExtensions.format("Specified url '{0}' is invalid", url), "value");
      } else {
        this.url = url;
      }
    }
  }

  @Override
  final public String toCss(SerializationOptions options) {
    msStringBuilder builder = StringBuilderPool.borrow();
    StringWriter stringWriter = new StringWriter(builder);

    try {
      this.serializeTo(options, stringWriter);
    } finally {
      if (stringWriter != null) {
        stringWriter.dispose();
      }

    }

    return StringBuilderPool.returnAndGetString(builder);
  }

  @Override
  final public void serializeTo(SerializationOptions options, TextWriter writer) {
    writer.write('@');
    writer.write("namespace");
    writer.write(' ');
    if (this.getPrefix() != null) {
      writer.write(this.getPrefix());
      writer.write(' ');
    }

    writer.write(QuoteType.DoubleQuote.getCharacter());
    writer.write(this.getUrl());
    writer.write(QuoteType.DoubleQuote.getCharacter());
    writer.write(';');
  }

  /**
   * Compares URL and prefix as strings, so two separately built rules with the same values are
   * equal; a null argument is unequal.
   */
  final public boolean equalsNamespace(NamespaceRule other) {
    if (ObjectExtensions.referenceEquals(this, other)) {
      return true;
    } else if (ObjectExtensions.referenceEquals(null, other)) {
      return false;
    } else {
      return StringExtensions.equals(this.url, other.url) && StringExtensions.equals(this._prefix, other._prefix);
    }
  }

  @Override
  final public boolean equals(Object other) {
    if (ObjectExtensions.referenceEquals(null, other)) {
      return false;
    } else {
      // A non-NamespaceRule argument becomes null and so compares unequal.
      return this.equalsNamespace(Operators.as(other, NamespaceRule.class));
    }
  }
}
