/*
 * Turns a CSS object model (a style sheet, rule list, single rule, style declaration or value)
 * into text by walking it depth-first and reporting each node to a visitor held by a
 * SerializationContext. The static serialize methods wrap the public write methods: they collect
 * the output in an in-memory writer and return it as a string. Each write method builds a context,
 * runs the matching private walker, and disposes the context afterwards. The walkers call a visit
 * method before a container's children and a leave method after them, so the visitor made by the
 * options' formatter decides the actual text and separators. Dispatch between node kinds uses the
 * numeric type codes the objects report, with a cast in each branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssserialization;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Holds no fields, so one instance can be reused across write calls; all per-run state lives in
 * the SerializationContext that is passed down.
 */
public class CssSerializer {
    public static String serialize(ICSSStyleSheet styleSheet) {
        return serialize(styleSheet, new SerializationOptions());
    }

    /**
     * Collects the visitor's output in a fresh StringBuilderWriter and returns the text it
     * gathered; the finally block disposes the writer even when the walk throws, in which case no
     * string is returned.
     */
    public static String serialize(ICSSStyleSheet styleSheet, SerializationOptions options) {
        StringBuilderWriter writer = new StringBuilderWriter();

        try {
            new CssSerializer().write(styleSheet, writer, options);
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    public static String serialize(ICSSRuleList rules) {
        return serialize(rules, new SerializationOptions());
    }

    /**
     * Same pattern as the sheet form; the base URL for resources is taken from the first rule's
     * parent sheet, if the list has one.
     */
    public static String serialize(ICSSRuleList rules, SerializationOptions options) {
        StringBuilderWriter writer = new StringBuilderWriter();

        try {
            new CssSerializer().write(rules, writer, options);
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    public static String serialize(ICSSRule rule) {
        return serialize(rule, new SerializationOptions());
    }

    public static String serialize(ICSSRule rule, SerializationOptions options) {
        StringBuilderWriter writer = new StringBuilderWriter();

        try {
            new CssSerializer().write(rule, writer, options);
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    public static String serialize(ICSSStyleDeclaration style) {
        return serialize(style, new SerializationOptions());
    }

    public static String serialize(ICSSStyleDeclaration style, SerializationOptions options) {
        StringBuilderWriter writer = new StringBuilderWriter();

        try {
            new CssSerializer().write(style, writer, options);
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    public static String serialize(CSSValue value) {
        return serialize(value, new SerializationOptions());
    }

    public static String serialize(CSSValue value, SerializationOptions options) {
        StringBuilderWriter writer = new StringBuilderWriter();

        try {
            new CssSerializer().write(value, writer, options);
            return writer.getBuilder().toString();
        } finally {
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * The caller keeps ownership of the writer, which the write methods never dispose.
     */
    public void write(ICSSStyleSheet styleSheet, BaseTextWriter writer) {
        write(styleSheet, writer, new SerializationOptions());
    }

    public void write(ICSSStyleSheet styleSheet, BaseTextWriter writer, SerializationOptions options) {
        // The context derives a base URL from the sheet (its href, or its owner node's document
        // location) for resource handling and creates the visitor from the options.
        SerializationContext context = new SerializationContext(styleSheet, writer, options);

        try {
            this.writeSheet(styleSheet, context);
        } finally {
            // Disposing the context releases any resource it started saving, so this must run
            // after the walk, even when the walk throws.
            if (context != null)
                context.dispose();
        }
    }

    public void write(ICSSRuleList ruleList, BaseTextWriter writer) {
        write(ruleList, writer, new SerializationOptions());
    }

    public void write(ICSSRuleList ruleList, BaseTextWriter writer, SerializationOptions options) {
        SerializationContext context = new SerializationContext(ruleList, writer, options);

        try {
            this.writeRuleList(ruleList, context);
        } finally {
            if (context != null)
                context.dispose();
        }
    }

    public void write(ICSSRule rule, BaseTextWriter writer) {
        write(rule, writer, new SerializationOptions());
    }

    public void write(ICSSRule rule, BaseTextWriter writer, SerializationOptions options) {
        SerializationContext context = new SerializationContext(rule, writer, options);

        try {
            this.writeRule(rule, context);
        } finally {
            if (context != null)
                context.dispose();
        }
    }

    public void write(ICSSStyleDeclaration styleDeclaration, BaseTextWriter writer) {
        write(styleDeclaration, writer, new SerializationOptions());
    }

    public void write(ICSSStyleDeclaration styleDeclaration, BaseTextWriter writer, SerializationOptions options) {
        SerializationContext context = new SerializationContext(styleDeclaration, writer, options);

        try {
            this.writeStyleDeclaration(styleDeclaration, context);
        } finally {
            if (context != null)
                context.dispose();
        }
    }

    public void write(CSSValue value, BaseTextWriter writer) {
        write(value, writer, new SerializationOptions());
    }

    public void write(CSSValue value, BaseTextWriter writer, SerializationOptions options) {
        // A bare value has no link to a sheet, so the context gets no derived base URL and only
        // options.getBaseUrl() can supply one.
        SerializationContext context = new SerializationContext(writer, options);

        try {
            this.writeValue(value, context);
        } finally {
            if (context != null)
                context.dispose();
        }
    }

    /**
     * An empty sheet still gets its visitStyleSheet and leaveStyleSheet calls, with nothing
     * between them.
     */
    private void writeSheet(ICSSStyleSheet styleSheet, SerializationContext context) {
        context.getOutput().visitStyleSheet(styleSheet, context);
        this.writeRuleList(styleSheet.getCSSRules(), context);
        context.getOutput().leaveStyleSheet(styleSheet, context);
    }

    /**
     * Each rule is bracketed by its own visitRuleList/leaveRuleList pair carrying its index, which
     * lets the visitor place separators between items; an empty list produces no calls at all. The
     * child lists of media and keyframes rules come back through here, so recursion depth follows
     * nesting depth.
     */
    private void writeRuleList(ICSSRuleList ruleList, SerializationContext context) {
        for (int index = 0; index < ruleList.getLength(); index++) {
            context.getOutput().visitRuleList(ruleList, index, context);
            this.writeRule(ruleList.get_Item(index), context);
            context.getOutput().leaveRuleList(ruleList, index, context);
        }
    }

    /**
     * Chooses the walker by the rule's numeric type, and codes 6 and 9 share the page path.
     * Import, charset, unknown and counter-style rules get a single visit call, with no leave and
     * no children. A code that matches no case writes nothing and raises no error.
     */
    private void writeRule(ICSSRule rule, SerializationContext context) {
        switch (rule.getType()) {
            case 6:
            case 9:
                this.writePageRule((ICSSPageRule) rule, context);
                break;

            case 1:
                this.writeStyleRule((ICSSStyleRule) rule, context);
                break;

            case 5:
                this.writeFontFaceRule((ICSSFontFaceRule) rule, context);
                break;

            case 3:
                context.getOutput().visitImportRule((ICSSImportRule) rule, context);
                break;

            case 2:
                context.getOutput().visitCharsetRule((ICSSCharsetRule) rule, context);
                break;

            case 4:
                this.writeMediaRule((ICSSMediaRule) rule, context);
                break;

            case 7:
                this.writeKeyframesRule((ICSSKeyframesRule) rule, context);
                break;

            case 8:
                this.writeKeyframeRule((ICSSKeyframeRule) rule, context);
                break;

            case 0:
                context.getOutput().visitUnknownRule((ICSSUnknownRule) rule, context);
                break;

            case 11:
                context.getOutput().visitCounterStyleRule((ICSSCounterStyleRule) rule, context);
                break;
        }
    }

    /**
     * Font-face, keyframe, page and style rules share one shape: visit the rule, write its
     * declaration, then leave the rule.
     */
    private void writeFontFaceRule(ICSSFontFaceRule fontFaceRule, SerializationContext context) {
        context.getOutput().visitFontFaceRule(fontFaceRule, context);
        this.writeStyleDeclaration(fontFaceRule.getStyle(), context);
        context.getOutput().leaveFontFaceRule(fontFaceRule, context);
    }

    /**
     * Keyframes and media rules hold a child rule list rather than a declaration, so they recurse
     * into writeRuleList between visit and leave.
     */
    private void writeKeyframesRule(ICSSKeyframesRule keyframesRule, SerializationContext context) {
        context.getOutput().visitKeyframesRule(keyframesRule, context);
        this.writeRuleList(keyframesRule.getCSSRules(), context);
        context.getOutput().leaveKeyframesRule(keyframesRule, context);
    }

    private void writeKeyframeRule(ICSSKeyframeRule keyframeRule, SerializationContext context) {
        context.getOutput().visitKeyframeRule(keyframeRule, context);
        this.writeStyleDeclaration(keyframeRule.getStyle(), context);
        context.getOutput().leaveKeyframeRule(keyframeRule, context);
    }

    private void writeMediaRule(ICSSMediaRule mediaRule, SerializationContext context) {
        context.getOutput().visitMediaRule(mediaRule, context);
        this.writeRuleList(mediaRule.getCSSRules(), context);
        context.getOutput().leaveMediaRule(mediaRule, context);
    }

    private void writePageRule(ICSSPageRule pageRule, SerializationContext context) {
        context.getOutput().visitPageRule(pageRule, context);
        this.writeStyleDeclaration(pageRule.getStyle(), context);
        context.getOutput().leavePageRule(pageRule, context);
    }

    private void writeStyleRule(ICSSStyleRule styleRule, SerializationContext context) {
        context.getOutput().visitStyleRule(styleRule, context);
        this.writeStyleDeclaration(styleRule.getStyle(), context);
        context.getOutput().leaveStyleRule(styleRule, context);
    }

    /**
     * Walks the properties by index, looks up each property's active rule, and writes that rule's
     * value between visit/leave calls that carry the index.
     */
    private void writeStyleDeclaration(ICSSStyleDeclaration styleDeclaration, SerializationContext context) {
        // Works on a copy so that the suspended flag set below applies only to this declaration
        // and its values; the caller's context keeps its own flag once this returns.
        context = context.copy();

        try {
            // Suspension is on only for computed declarations; visitors receive this context and
            // can check isSuspended to change how they write them.
            context.setSuspended(TypeHelper.is(styleDeclaration, ComputedStyleDeclaration.class));

            for (int index = 0; index < styleDeclaration.getLength(); index++) {
                String propertyName = styleDeclaration.get_Item(index);
                // The declaration is cast to ComputedStyle2 to reach getRule, so the declaration
                // passed in must implement it or a ClassCastException results.
                ActiveRule propertyRule = ((ComputedStyle2) styleDeclaration).getRule(propertyName);
                context.getOutput().visitStyleDeclaration(styleDeclaration, index, context);
                this.writeValue(propertyRule.getValue(), context);
                context.getOutput().leaveStyleDeclaration(styleDeclaration, index, context);
            }
        } finally {
            // Disposing the copy clears only its own fields; the root's writer, visitor and saved
            // resource stay in place, because the copy holds none of them.
            if (context != null)
                context.dispose();
        }
    }

    /**
     * Dispatches on the value's CSS value type: code 1 goes to the primitive path, 2 to list
     * recursion, and 0 to visitSelectorGroup with an InheritValue cast. Any other code is written
     * as its plain CSS text.
     */
    private void writeValue(CSSValue value, SerializationContext context) {
        switch (value.getCSSValueType()) {
            case 1:
                this.writePrimitiveValue((CSSPrimitiveValue) value, context);
                break;

            case 2:
                this.writeValueList((CSSValueList) value, context);
                break;

            case 0:
                context.getOutput().visitSelectorGroup((InheritValue) value, context);
                break;

            default:
                context.getOutput().visitText(value.getCSSText(), context);
                break;
        }
    }

    /**
     * Only primitive types 21, 22 and 27 get their own visitor calls, each with the cast its
     * branch needs; every other primitive falls back to getCSSText, so the visitor sees it as
     * plain text.
     */
    private void writePrimitiveValue(CSSPrimitiveValue value, SerializationContext context) {
        switch (value.getPrimitiveType()) {
            case 21:
                context.getOutput().visitSelectorCombinator((StringValue) value, context);
                break;

            case 22:
                context.getOutput().visitSelectorAtom((URIValue) value, context);
                break;

            case 27:
                context.getOutput().visitSelectorPart((ColorValue) value, context);
                break;

            default:
                context.getOutput().visitText(value.getCSSText(), context);
                break;
        }
    }

    /**
     * Items go through writeValue, so a list nested inside a list recurses; as with rule lists,
     * each item sits between visit/leave calls with its index, and an empty list emits nothing.
     */
    private void writeValueList(CSSValueList value, SerializationContext context) {
        for (int index = 0; index < value.getLength(); index++) {
            context.getOutput().visitValueList(value, index, context);
            this.writeValue(value.get_Item(index), context);
            context.getOutput().leaveValueList(value, index, context);
        }
    }
}
