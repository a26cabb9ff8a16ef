/*
 * Turns CSSOM objects into text by walking them and handing every piece to the CSSWriter that
 * CSSSerializationContext supplies. Each public entry point builds one context from the target
 * writer and settings (a new CssSerializationSettings when none is given), runs the walk and
 * disposes the context in a finally block. writeRules walks rule lists, and writeRule picks by
 * rule type between block rules, whose body goes between beginWrite and endWrite, and rules
 * written by a single write call. writeDeclaration and writeValue walk declarations and value
 * lists down to single values, with writeBeforeChild and writeAfterChild called around each child
 * with its parent and index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.RGBColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.writers.CSSWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.html.dom.Attr;

/**
 * Serializes CSS style sheets, rules, declarations and values to CSS text (CSSOM serialization).
 * The serializer only walks the object tree; every piece of text is produced by the
 * {@link CSSWriter} the settings' writer factory creates (its beginWrite/endWrite/write hooks and
 * the writeBeforeChild/writeAfterChild separators), so a decorating writer (SaveCSSWriter) can
 * change the output of single nodes.
 */
public class CSSTextSerializer implements ICSSSerializer {

    public CSSTextSerializer() {
    }

    // Text of one node with the default settings (the rules' getCSSText and StyleSheet.toString).

    public static String serialize(ICSSRule rule) {
        // Builds a fresh serializer, writes into an in-memory StringBuilderWriter with default
        // settings and returns what was written.
        StringBuilderWriter writer = new StringBuilderWriter();
        new CSSTextSerializer().serialize(rule, writer);
        return writer.toString();
    }

    public static String serialize(ICSSStyleSheet sheet) {
        StringBuilderWriter writer = new StringBuilderWriter();
        new CSSTextSerializer().serialize(sheet, writer);
        return writer.toString();
    }

    @Override
    public void serialize(ICSSRule rule, BaseTextWriter w) {
        // The overloads without settings create a new CssSerializationSettings on each call.
        serialize(rule, w, new CssSerializationSettings());
    }

    @Override
    public void serialize(ICSSRule rule, BaseTextWriter w, ICSSSerializationSettings settings) {
        // One context per call, disposed in finally so it is released even when a writer or an
        // unsupported rule throws.
        CSSSerializationContext context = new CSSSerializationContext(rule, w, settings);
        try {
            writeRule(rule, context);
        } finally {
            context.dispose();
        }
    }

    @Override
    public void serialize(ICSSRuleList rules, BaseTextWriter w) {
        serialize(rules, w, new CssSerializationSettings());
    }

    @Override
    public void serialize(ICSSRuleList rules, BaseTextWriter w, ICSSSerializationSettings settings) {
        // A bare rule list gets no beginWrite/endWrite around it, only the per-child hooks, unlike
        // a whole style sheet.
        CSSSerializationContext context = new CSSSerializationContext(rules, w, settings);
        try {
            writeRules(rules, context);
        } finally {
            context.dispose();
        }
    }

    @Override
    public void serialize(ICSSStyleSheet sheet, BaseTextWriter w) {
        serialize(sheet, w, new CssSerializationSettings());
    }

    @Override
    public void serialize(ICSSStyleSheet sheet, BaseTextWriter w, ICSSSerializationSettings settings) {
        CSSSerializationContext context = new CSSSerializationContext(sheet, w, settings);
        try {
            CSSWriter writer = context.getCssWriter();
            // The sheet hooks wrap the rules, so beginWrite and endWrite run even for an empty
            // sheet, with nothing written between them.
            writer.beginWrite(sheet, context);
            writeRules(sheet.getCSSRules(), context);
            writer.endWrite(sheet, context);
        } finally {
            context.dispose();
        }
    }

    @Override
    public void serializeStyleAttribute(Attr attribute, BaseTextWriter w) {
        serializeStyleAttribute(attribute, w, new CssSerializationSettings());
    }

    @Override
    public void serializeStyleAttribute(Attr attribute, BaseTextWriter w, ICSSSerializationSettings settings) {
        // The style attribute's value is the element's inline declaration block as text; it goes
        // out through the writer unchanged.
        CSSSerializationContext context = new CSSSerializationContext(w, settings);
        try {
            context.getCssWriter().write(attribute.getValue(), context);
        } finally {
            context.dispose();
        }
    }

    /** Writes one value (FunctionValue writes its parameters with it) with the default settings. */
    public void write(CSSValue value, BaseTextWriter w) {
        // Uses the context constructor without a root node, as the style attribute path does.
        CSSSerializationContext context = new CSSSerializationContext(w, new CssSerializationSettings());
        try {
            writeValue(value, context);
        } finally {
            context.dispose();
        }
    }

    private static void writeRules(ICSSRuleList rules, CSSSerializationContext context) {
        CSSWriter writer = context.getCssWriter();
        // An empty list writes nothing, not even the hooks; for each child the writer receives the
        // list and the child's index, before and after the child itself.
        for (int i = 0; i < rules.getLength(); i++) {
            writer.writeBeforeChild(rules, i, context);
            writeRule(rules.get_Item(i), context);
            writer.writeAfterChild(rules, i, context);
        }
    }

    private static void writeRule(ICSSRule rule, CSSSerializationContext context) {
        CSSWriter writer = context.getCssWriter();
        // The type checks run in this order and the first match wins, so a rule object that
        // implements several of these interfaces is written as the earliest one.
        if (rule instanceof ICSSStyleRule) {
            ICSSStyleRule r = (ICSSStyleRule) rule;
            writer.beginWrite(r, context);
            writeDeclaration(r.getStyle(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSMediaRule) {
            ICSSMediaRule r = (ICSSMediaRule) rule;
            writer.beginWrite(r, context);
            // Media and keyframes rules recurse through writeRules, so nested rules get the same
            // per-child hooks as top-level ones.
            writeRules(r.getCSSRules(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSKeyframesRule) {
            ICSSKeyframesRule r = (ICSSKeyframesRule) rule;
            writer.beginWrite(r, context);
            writeRules(r.getCSSRules(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSKeyframeRule) {
            ICSSKeyframeRule r = (ICSSKeyframeRule) rule;
            writer.beginWrite(r, context);
            writeDeclaration(r.getStyle(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSPageRule) {
            ICSSPageRule r = (ICSSPageRule) rule;
            writer.beginWrite(r, context);
            writeDeclaration(r.getStyle(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSFontFaceRule) {
            ICSSFontFaceRule r = (ICSSFontFaceRule) rule;
            writer.beginWrite(r, context);
            writeDeclaration(r.getStyle(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSMarginRule) {
            ICSSMarginRule r = (ICSSMarginRule) rule;
            writer.beginWrite(r, context);
            writeDeclaration(r.getStyle(), context);
            writer.endWrite(r, context);
        } else if (rule instanceof ICSSCharsetRule) {
            // No child nodes are walked for these four rule types; one write call produces the
            // whole rule.
            writer.write((ICSSCharsetRule) rule, context);
        } else if (rule instanceof ICSSCounterStyleRule) {
            writer.write((ICSSCounterStyleRule) rule, context);
        } else if (rule instanceof ICSSImportRule) {
            writer.write((ICSSImportRule) rule, context);
        } else if (rule instanceof ICSSUnknownRule) {
            writer.write((ICSSUnknownRule) rule, context);
        } else {
            // Anything else, a null rule included, ends the walk with IllegalArgumentException,
            // and the caller's finally still disposes the context.
            throw new IllegalArgumentException("Unsupported CSS rule: " + rule);
        }
    }

    private static void writeDeclaration(ICSSStyleDeclaration declaration, CSSSerializationContext context) {
        CSSWriter writer = context.getCssWriter();
        for (int i = 0; i < declaration.getLength(); i++) {
            writer.writeBeforeChild(declaration, i, context);
            // This loop itself writes only each property's value; the hooks receive the
            // declaration and index of each property.
            String name = declaration.get_Item(i);
            CSSValue value = declaration.getPropertyCSSValue(name);
            // When the declaration has no value object for the property, its string value is
            // written as plain text instead.
            if (value != null)
                writeValue(value, context);
            else
                writer.write(declaration.getPropertyValue(name), context);
            writer.writeAfterChild(declaration, i, context);
        }
    }

    private static void writeValue(CSSValue value, CSSSerializationContext context) {
        CSSWriter writer = context.getCssWriter();
        // Lists are checked first and recurse, so nested lists go through the same hook sequence
        // with their own indexes.
        if (value instanceof CSSValueList) {
            CSSValueList list = (CSSValueList) value;
            for (int i = 0; i < list.getLength(); i++) {
                writer.writeBeforeChild(list, i, context);
                writeValue(list.get_Item(i), context);
                writer.writeAfterChild(list, i, context);
            }
        } else if (value instanceof InheritValue) {
            // Only these value types reach a typed write overload; the order of the checks decides
            // which overload a value of several of these types gets.
            writer.write((InheritValue) value, context);
        } else if (value instanceof URIValue) {
            writer.write((URIValue) value, context);
        } else if (value instanceof RGBColorValue) {
            writer.write((RGBColorValue) value, context);
        } else if (value instanceof StringValue
                && ((StringValue) value).getPrimitiveType() == CSSPrimitiveValue.CSS_STRING) {
            // Only quoted strings; identifiers and attr() (also StringValues) keep their own text.
            writer.write((StringValue) value, context);
        } else {
            // Every other value, unquoted StringValues included, is written as the text its
            // getCSSText returns.
            writer.write(value.getCSSText(), context);
        }
    }
}
