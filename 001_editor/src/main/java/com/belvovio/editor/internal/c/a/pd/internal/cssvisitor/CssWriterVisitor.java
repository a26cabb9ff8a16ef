/*
 * Serializes parsed CSS rules and values as text on the writer given to the constructor, as the
 * output step of a visitor walk. Block rules are split across a visit call and a leave call. The
 * visit writes the prelude and the opening brace, and the leave writes the closing brace, so
 * whatever the walk writes in between lands inside the block. Charset, import and counter-style
 * rules are each written whole in a single call. Separators for value lists and declarations
 * depend on the index the walk supplies, so index 0 must mark the first item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvisitor;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;

/**
 * Writes CSS rules and values as text using a TextWriter.
 */
public class CssWriterVisitor extends AbstractCssVisitor {
    public CssWriterVisitor(BaseTextWriter writer) {
        super(writer);
    }

    @Override
    public void visitCharsetRule(ICSSCharsetRule rule, SerializationContext context) {
        writeFormatted("@charset \"{0}\";", rule.getEncoding());
    }

    @Override
    public void visitCounterStyleRule(ICSSCounterStyleRule rule, SerializationContext context) {
        // The whole counter-style block is written here at once. Each descriptor is emitted only
        // when its text is neither null nor empty, so a rule that has only a name yields just the
        // name, the opening brace and the closing brace.
        writeFormatted("@counter-style {0} {{", rule.getName());
        if (!StringUtil.isNullOrEmpty(rule.getCounterType())) writeFormatted(" type: {0};", rule.getCounterType());
        if (!StringUtil.isNullOrEmpty(rule.getGlyphs())) writeFormatted(" glyphs: {0};", rule.getGlyphs());
        if (!StringUtil.isNullOrEmpty(rule.getPrefix())) writeFormatted(" prefix: {0};", rule.getPrefix());
        if (!StringUtil.isNullOrEmpty(rule.getSuffix())) writeFormatted(" suffix: {0};", rule.getSuffix());
        if (!StringUtil.isNullOrEmpty(rule.getFallback())) writeFormatted(" fallback: {0};", rule.getFallback());
        write("}");
    }

    @Override
    public void visitFontFaceRule(ICSSFontFaceRule rule, SerializationContext context) {
        // Only the opening is written here. The declarations come from later visits, and the
        // matching leaveFontFaceRule adds the closing brace.
        write("@font-face { ");
    }

    @Override
    public void leaveFontFaceRule(ICSSFontFaceRule rule, SerializationContext context) {
        write(" }");
    }

    @Override
    public void visitImportRule(ICSSImportRule rule, SerializationContext context) {
        // The href is written exactly as the rule holds it, inside url("..."), with no resolution
        // against any base.
        writeFormatted("@import url(\"{0}\");", rule.getHref());
    }

    @Override
    public void visitKeyframeRule(ICSSKeyframeRule rule, SerializationContext context) {
        writeFormatted("{0} {{ ", rule.getKeyText());
    }

    @Override
    public void leaveKeyframeRule(ICSSKeyframeRule rule, SerializationContext context) {
        write(" }");
    }

    @Override
    public void visitKeyframesRule(ICSSKeyframesRule rule, SerializationContext context) {
        // No space is written between the keyframes name and the opening brace.
        writeFormatted("@keyframes {0}{{ ", rule.getName());
    }

    @Override
    public void leaveKeyframesRule(ICSSKeyframesRule rule, SerializationContext context) {
        write(" }");
    }

    @Override
    public void visitMediaRule(ICSSMediaRule rule, SerializationContext context) {
        writeFormatted("@media {0} {{ ", rule.getMedia().getMediaText());
    }

    @Override
    public void leaveMediaRule(ICSSMediaRule rule, SerializationContext context) {
        write(" }");
    }

    @Override
    public void visitPageRule(ICSSPageRule rule, SerializationContext context) {
        writeFormatted("{0} {{", rule.getSelectorText());
    }

    @Override
    public void leavePageRule(ICSSPageRule rule, SerializationContext context) {
        // This closes without a leading space, unlike the other leave methods, which write " }".
        write("}");
    }

    @Override
    public void visitStyleRule(ICSSStyleRule rule, SerializationContext context) {
        write(rule.getSelectorText());
        write(" { ");
    }

    @Override
    public void leaveStyleRule(ICSSStyleRule rule, SerializationContext context) {
        write(" }");
    }

    @Override
    public void visitSelectorGroup(InheritValue group, SerializationContext context) {
        write(group.getCSSText());
    }

    @Override
    public void visitSelectorPart(ColorValue color, SerializationContext context) {
        // The color's name is used only while the context is not suspended. When the context is
        // suspended, or when the color has no name, the numeric form is written instead.
        if (!context.isSuspended() && color.getName() != null) {
            write(color.getName());
        } else {
            RGBColor rgb = color.getRGBColorValue();
            // A fully opaque color drops the alpha channel and is written with three components.
            // Any other alpha value falls through to the rgba form.
            if (rgb.getAlpha().getFloatValue(1) == 1) {
                writeFormatted("rgb({0}, {1}, {2})",
                        (float) rgb.getRed().getFloatValue(1),
                        (float) rgb.getGreen().getFloatValue(1),
                        (float) rgb.getBlue().getFloatValue(1));
            } else {
                writeFormatted("rgba({0}, {1}, {2}, ",
                        (float) rgb.getRed().getFloatValue(1),
                        (float) rgb.getGreen().getFloatValue(1),
                        (float) rgb.getBlue().getFloatValue(1));
                // The alpha is rounded with MathUtil.round and then formatted with ALPHA_FORMAT.
                // The previous call already wrote red, green and blue followed by a trailing
                // separator, so only the alpha and the closing parenthesis remain.
                write(DoubleHelper.formatDouble(MathUtil.round(rgb.getAlpha().getFloatValue(1), 6, (short) 1), DomConstants.ALPHA_FORMAT));
                write(")");
            }
        }

    }

    @Override
    public void visitSelectorAtom(URIValue value, SerializationContext context) {
        // The URI text is written as-is, without being resolved.
        write("url(\"");
        write(value.getStringValue());
        write("\")");
    }

    @Override
    public void visitText(String text, SerializationContext context) {
        write(text);
    }

    @Override
    public void visitValueList(CSSValueList list, int index, SerializationContext context) {
        // A separator is written before every item except the first. A comma-separated list of
        // three items yields "a, b, c" and a space-separated one yields "a b c"; the item text
        // itself is written by other visits.
        if (index != 0) {
            write(list.isCommaSeparatedList() ? ", " : " ");
        }
    }

    @Override
    public void visitStyleDeclaration(ICSSStyleDeclaration declaration, int index,
                                      SerializationContext context) {
        // Each declaration after the first is preceded by a single space. The property name at
        // this index is followed by a colon and a space, so the value written next comes after it.
        if (index != 0) write(" ");
        writeFormatted("{0}: ", declaration.get_Item(index));
    }

    @Override
    public void leaveStyleDeclaration(ICSSStyleDeclaration declaration, int index,
                                      SerializationContext context) {
        // The priority is looked up by the property name at this index, and any non-empty priority
        // produces " !important". The semicolon is written in every case to end the declaration.
        if (!StringUtil.isNullOrEmpty(declaration.getPropertyPriority(declaration.get_Item(index)))) {
            write(" !important");
        }
        write(";");
    }

    @Override
    public void visitSelectorCombinator(StringValue combinator, SerializationContext context) {
        // The combinator text is wrapped in double quotes, and any quotes inside it are not
        // escaped.
        writeChar('"');
        write(combinator.getStringValue());
        writeChar('"');
    }
}
