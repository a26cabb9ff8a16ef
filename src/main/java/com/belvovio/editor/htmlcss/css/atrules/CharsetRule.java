package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.Iterator;

/**
 Представляет CSS-правило &lt;@charset&gt;, которое определяет кодировку CSS-стилей.
 */
public class CharsetRule extends Struct implements IAtRule, com.belvovio.editor.htmlcss.css.CssRule {

    /**
     * Stays null only after the no-argument constructor. serializeTo and sameCodePage dereference
     * it, so they need a rule made with an encoding.
     */
    private Encoding _encoding;

    /**
     Создаёт новое правило без кодировки.
     */
    public CharsetRule() {
        _encoding = null;
    }

    /**
     Создаёт новое правило с заданной кодировкой.
     <param name="encoding">Кодировка, используемая в CSS стилях.</param>
     <exception cref="ArgumentNullException"><paramref name="encoding"/> is null (Nothing in Visual Basic).</exception>
     */
    public CharsetRule(Encoding encoding) {
        if (encoding == null)
            throw new NullPointerException("encoding");
        _encoding = encoding;
    }

    /**
     Получает кодировку, используемую в CSS стилях.
     */
    public final Encoding getEncoding() {
        return _encoding;
    }

    /**
     Gets identifier (name) of the at-rule.
     */
    @Override
    public final String getIdentifier() {
        // This identifier includes the leading "@". serializeTo writes "@" and "charset" on their
        // own.
        return "@" + "charset";
    }

    /**
     Gets the type of the rule.
     */
    @Override
    public final int getType() {
        // Charset
        return 0;
    }

    /**
     * The rule's CSS text, as toCss gives it (the text form every CssRule has).
     */
    public final String setParent(SerializationOptions options) {
        return toCss(options);
    }

    /**
     Serializes this rule's source data into text string.
     <param name="options">Serialization options.</param>
     <returns>Textual representation of this at-rule.</returns>
     @see #serializeTo(SerializationOptions, TextWriter)
     */
    @Override
    public final String toCss(SerializationOptions options) {
        // The builder comes from the pool. returnAndGetString hands it back, so sb must not be
        // touched after that call.
        msStringBuilder sb = com.belvovio.editor.htmlcss.symbols.StringBuilderPool.borrow();
        StringWriter writer = new StringWriter(sb);
        try {
            serializeTo(options, writer);
        } finally {
            if (writer != null)
                writer.dispose();
        }
        return com.belvovio.editor.htmlcss.symbols.StringBuilderPool.returnAndGetString(sb);
    }

    /**
     Writes this rule's source data into provided text writer.
     <param name="options">Serialization options.</param>
     <param name="writer">Text writer to write CSS code to.</param>
     @see #toCss(SerializationOptions)
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        writer.write('@');
        writer.write("charset");
        writer.write(' ');
        writer.write(QuoteType.DoubleQuote.getCharacter());
        // For UTF-8 this writes @charset "utf-8"; with no spaces or line breaks, whatever the
        // options.
        writer.write(_encoding.getWebName());
        writer.write(QuoteType.DoubleQuote.getCharacter());
        writer.write(';');
    }

    /**
     Indicates whether this rule has the same code page (character set) as the other rule.
     <param name="obj">The other rule.</param>
     <returns>True if this rule has the same character set as other rule; false otherwise.</returns>
     */
    public final boolean sameCodePage(CharsetRule obj) {
        // Encodings are compared by code page, not by reference. Both rules must hold an encoding.
        return _encoding.getCodePage() == obj._encoding.getCodePage();
    }

    /**
     Indicates whether this rule has the same code page (character set) as the other rule.
     <param name="obj">The other object.</param>
     <returns>True if object is another rule and has the same character set as this rule; false otherwise.</returns>
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        // Any non-CharsetRule gives false. A match is copied, which shares the same Encoding, and
        // is then compared by code page.
        CharsetRule other = Operators.as(obj, CharsetRule.class);
        CharsetRule obj2 = other != null ? other.copy() : null;
        return obj2 != null && sameCodePage(obj2);
    }

    /**
     Serves as a hash function for a particular type.
     <returns>Hash code.</returns>
     */
    @Override
    public int hashCode() {
        return _encoding != null ? _encoding.hashCode() : 0;
    }

    /**
     Parses the provided CSS @at-rule and gives resulting @charset rule.
     <param name="component">At-rule component to be parsed.</param>
     <returns>Resulting @charset rule.</returns>
     @see AtRule
     */
    public static CharsetRule parse(AtRule component) {
        if (component == null)
            return null;
        // keyword is compared case-insensitively
        if (!StringExtensions.equals(component.getKeyword().getValue(), "charset", (short) 5))
            return null;
        if (component.getBlock() != null)
            return null;
        Iterator iterator = component.getPrelude().iterator();
        try {
            // Only the first token that is not whitespace is used. Anything after the quoted name
            // is ignored.
            while (iterator.hasNext()) {
                ComponentValue cv = (ComponentValue) iterator.next();
                // only preserved tokens may appear in the prelude
                if (cv.getContentType() != 0)
                    return null;
                // skip whitespace
                if (cv.getPreservedToken().getType() == 19)
                    continue;
                QuotedStringToken stringToken = Operators.as(cv.getPreservedToken(), QuotedStringToken.class);
                if (stringToken == null)
                    return null;
                Encoding codePage;
                try {
                    codePage = Encoding.getEncoding(stringToken.getValue());
                } catch (ArgumentException e) {
                    return null;
                }
                return new CharsetRule(codePage);
            }
            return null;
        } finally {
            // The iterator is disposed on every return path, including the early null returns.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     Копирует текущий объект в другой объект.
     <param name="obj">The object.</param>
     */
    public void copyTo(CharsetRule obj) {
        // The Encoding reference is shared, not duplicated. Copies see the same encoding object.
        obj._encoding = _encoding;
    }

    /**
     Создаёт копию текущего объекта.
     <returns>The object.</returns>
     */
    public CharsetRule copy() {
        CharsetRule obj = new CharsetRule();
        copyTo(obj);
        return obj;
    }

    /**
     Creates a new object that is a copy of the current instance.
     <returns>A new object that is a copy of this instance.</returns>
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     Creates a new object that is a copy of the current instance.
     <returns>A new object that is a copy of this instance.</returns>
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     Copies the current instance into the target object.
     <param name="target">The target object.</param>
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((CharsetRule) target);
    }
}
