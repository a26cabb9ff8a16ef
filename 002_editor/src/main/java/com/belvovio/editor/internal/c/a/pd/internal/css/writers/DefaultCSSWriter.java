package com.belvovio.editor.internal.c.a.pd.internal.css.writers;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.RGBColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSSerializationContext;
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;

/// <summary>
/// Defines default CSS serialization behavior.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter")
@ApiType
class DefaultCSSWriter extends CSSWriter {
    /// <summary>
    /// Initializes a new instance of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter" />
    /// class.
    /// </summary>
    /// <param name="textWriter">The writer to receive the output of serialization.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.#ctor(TextWriter)")
    public DefaultCSSWriter(BaseTextWriter textWriter) {
        super(textWriter);
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSFontFaceRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSFontFaceRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSFontFaceRule cssChild, CSSSerializationContext context) {
        // This opens the font-face block. The descriptors are written after it returns, and
        // endWrite closes the block with " }".
        writeText("@font-face { ");
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSKeyframeRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSKeyframeRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSKeyframeRule cssChild, CSSSerializationContext context) {
        // A doubled brace in these format strings is a literal "{", and {0} is the argument. A key
        // text of 50% produces "50% { ". The matching endWrite adds " }".
        writeFormatted("{0} {{ ", cssChild.getKeyText());
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSKeyframesRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSKeyframesRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSKeyframesRule cssChild, CSSSerializationContext context) {
        // The name is followed directly by the brace with no space between them. A name of fade
        // produces "@keyframes fade{ ", and the nested keyframe rules follow it.
        writeFormatted("@keyframes {0}{{ ", cssChild.getName());
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSMarginRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSMarginRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSMarginRule cssChild, CSSSerializationContext context) {
        // The margin rule's name follows "@". A name of top-left produces "@top-left { ".
        writeFormatted("@{0} {{ ", cssChild.getName());
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSMediaRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSMediaRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSMediaRule cssChild, CSSSerializationContext context) {
        // The media list's text is written between "@media " and " { ". The nested rules follow
        // it, and endWrite adds " }".
        writeFormatted("@media {0} {{ ", cssChild.getMedia().getMediaText());
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSPageRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSPageRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSPageRule cssChild, CSSSerializationContext context) {
        // Unlike the other rule openers, this one writes no space after "{". Its endWrite likewise
        // writes "}" with no leading space, so the two must stay consistent with each other.
        writeFormatted("{0} {{", cssChild.getSelectorText());
    }

    /// <summary>
    /// Called before a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSStyleRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The CSS child that is written after this event handler returns.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.BeginWrite(ICSSStyleRule,CSSSerializationContext)")
    @Override
    public void beginWrite(ICSSStyleRule cssChild, CSSSerializationContext context) {
        // The selector text is written unchanged, followed by " { ". A selector of "p" with one
        // declaration gives "p { color: red; }" once endWrite adds " }".
        writeText(cssChild.getSelectorText());
        writeText(" { ");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSFontFaceRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSFontFaceRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSFontFaceRule cssChild, CSSSerializationContext context) {
        // Each rule type that opens with "{ " closes with " }", so the braces come out balanced
        // and evenly spaced.
        writeText(" }");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSKeyframeRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSKeyframeRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSKeyframeRule cssChild, CSSSerializationContext context) {
        writeText(" }");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSKeyframesRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSKeyframesRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSKeyframesRule cssChild, CSSSerializationContext context) {
        writeText(" }");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSMarginRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSMarginRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSMarginRule cssChild, CSSSerializationContext context) {
        writeText(" }");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSMediaRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSMediaRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSMediaRule cssChild, CSSSerializationContext context) {
        writeText(" }");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSPageRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSPageRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSPageRule cssChild, CSSSerializationContext context) {
        // This closes the page rule opened in beginWrite. It has no leading space, to mirror the
        // opener.
        writeText("}");
    }

    /// <summary>
    /// Called after a child of the
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSStyleRule" />
    /// is written.
    /// </summary>
    /// <param name="cssChild">The child that was written before this event handler is called.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.EndWrite(ICSSStyleRule,CSSSerializationContext)")
    @Override
    public void endWrite(ICSSStyleRule cssChild, CSSSerializationContext context) {
        writeText(" }");
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSCharsetRule" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSCharsetRule" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(ICSSCharsetRule,CSSSerializationContext)")
    @Override
    public void write(ICSSCharsetRule cssValue, CSSSerializationContext context) {
        // The encoding is placed between double quotes and followed by ";". UTF-8 gives @charset
        // "UTF-8";.
        writeFormatted("@charset \"{0}\";", cssValue.getEncoding());
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSCounterStyleRule" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSCounterStyleRule" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(ICSSCounterStyleRule,CSSSerializationContext)")
    @Override
    public void write(ICSSCounterStyleRule cssValue, CSSSerializationContext context) {
        // The rule header is written first. Descriptors follow in a fixed order: type, glyphs,
        // prefix, suffix, fallback. A rule with no descriptors set produces "@counter-style name
        // {}".
        writeFormatted("@counter-style {0} {{", cssValue.getName());
        // Each descriptor is emitted only when its value is non-null and non-empty. Blank
        // descriptors are left out rather than written as "type: ;".
        if (!Strings.isNullOrEmpty(cssValue.getCounterType()))
            writeFormatted(" type: {0};", cssValue.getCounterType());
        if (!Strings.isNullOrEmpty(cssValue.getGlyphs()))
            writeFormatted(" glyphs: {0};", cssValue.getGlyphs());
        if (!Strings.isNullOrEmpty(cssValue.getPrefix()))
            writeFormatted(" prefix: {0};", cssValue.getPrefix());
        if (!Strings.isNullOrEmpty(cssValue.getSuffix()))
            writeFormatted(" suffix: {0};", cssValue.getSuffix());
        if (!Strings.isNullOrEmpty(cssValue.getFallback()))
            writeFormatted(" fallback: {0};", cssValue.getFallback());
        // The closing brace is written even when no descriptor was emitted, so the output is
        // always a complete block.
        writeText("}");
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSImportRule" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSImportRule" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(ICSSImportRule,CSSSerializationContext)")
    @Override
    public void write(ICSSImportRule cssValue, CSSSerializationContext context) {
        // The href is always written in the url("...") form, never as a bare string. A value of
        // a.css produces @import url("a.css");.
        writeFormatted("@import url(\"{0}\");", cssValue.getHref());
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.InheritValue" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.InheritValue" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(InheritValue,CSSSerializationContext)")
    @Override
    public void write(InheritValue cssValue, CSSSerializationContext context) {
        // The inherit value writes its own CSS text and does not depend on the context.
        writeText(cssValue.getCSSText());
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.RGBColorValue" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.RGBColorValue" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(RGBColorValue,CSSSerializationContext)")
    @Override
    public void write(RGBColorValue cssValue, CSSSerializationContext context) {
        // A stored color name is written only outside computed-style serialization. A computed
        // style declaration, or a color with no name, always falls through to the numeric
        // rgb()/rgba() form, so computed values never come out as keywords.
        if (!context.isComputedStyleDeclaration() && cssValue.getColorName() != null)
            writeText(cssValue.getColorName());
        else {
            RGBColor rgb = cssValue.getRGBColorValue();
            // Only an alpha of exactly 1 gives the three-argument rgb() form. Any other alpha,
            // including 0, takes the rgba() branch. The test is an exact float comparison, so an
            // alpha that is close to 1 but not equal to it still produces rgba().
            if (rgb.getAlpha().getFloatValue(1) == 1f)
                writeFormatted("rgb({0}, {1}, {2})",
                        rgb.getRed().getFloatValue(1),
                        rgb.getGreen().getFloatValue(1),
                        rgb.getBlue().getFloatValue(1));
            else {
                // The format string stops after the blue component and its ", " so that alpha can
                // be written on its own. The following lines round it and format it with an
                // explicit culture.
                writeFormatted("rgba({0}, {1}, {2}, ",
                        rgb.getRed().getFloatValue(1),
                        rgb.getGreen().getFloatValue(1),
                        rgb.getBlue().getFloatValue(1));
                // Alpha is rounded to six fractional digits before it is formatted. For example,
                // 0.33333334 is written as 0.333333, which keeps long float tails out of the
                // output. Passing CommonConstants.defaultCulture fixes the number format for this
                // value rather than leaving it to the caller's locale.
                writeText(VersionParser.format(MathHelper.round(rgb.getAlpha().getFloatValue(1), 6, (short) 1), CommonConstants.defaultCulture));
                writeText(")");
            }

        }
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.StringValue" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.StringValue" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(StringValue,CSSSerializationContext)")
    @Override
    public void write(StringValue cssValue, CSSSerializationContext context) {
        write('"');
        // The string content goes between the two double-quote characters exactly as
        // getStringValue returns it. A value of abc produces "abc".
        writeText(cssValue.getStringValue());
        write('"');
    }

    /// <summary>
    /// Writes an object of type
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.URIValue" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.Values.URIValue" />
    /// to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(URIValue,CSSSerializationContext)")
    @Override
    public void write(URIValue cssValue, CSSSerializationContext context) {
        // URI values use the same quoted url() form as @import. A value of img.png produces
        // url("img.png").
        writeText("url(\"");
        writeText(cssValue.getStringValue());
        writeText("\")");
    }

    /// <summary>
    /// Writes a
    /// <see cref="T:System.String" />
    /// to a string.
    /// </summary>
    /// <param name="cssValue">The string to be written.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.Write(string,CSSSerializationContext)")
    @Override
    public void write(String cssValue, CSSSerializationContext context) {
        // Plain strings are written unchanged, with no quoting, unlike StringValue.
        writeText(cssValue);
    }

    /// <summary>
    /// Called after CSS code for the child at the specified index in a
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSStyleDeclaration" />
    /// is generated.
    /// </summary>
    /// <param name="declaration">The object that is the parent of the
    /// <paramref name="index" />
    /// child.</param>
    /// <param name="index">The index of the child for which to generate CSS code.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.WriteAfterChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    @Override
    public void writeAfterChild(ICSSStyleDeclaration declaration, int index, CSSSerializationContext context) {
        // Any non-empty priority string is written as " !important", whatever its actual text is.
        // The ";" terminator follows in every case, so each declaration ends with one, for example
        // "color: red !important;".
        if (!Strings.isNullOrEmpty(declaration.getPropertyPriority(declaration.get_Item(index))))
            writeText(" !important");
        writeText(";");
    }

    /// <summary>
    /// Called before CSS code for the child at the specified index in a
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.CSSValueList" />
    /// is generated.
    /// </summary>
    /// <param name="valueList">The object that is the parent of the
    /// <paramref name="index" />
    /// child.</param>
    /// <param name="index">The index of the child for which to generate CSS code.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.WriteBeforeChild(CSSValueList,int,CSSSerializationContext)")
    @Override
    public void writeBeforeChild(CSSValueList valueList, int index, CSSSerializationContext context) {
        // No separator goes before the first item. Later items get ", " in a comma-separated list
        // and a single space otherwise. For example, a font family list gives "Arial, serif",
        // while a space list gives "1px 2px".
        if (index != 0)
            writeText(valueList.isCommaSeparatedList() ? ", " : " ");
    }

    /// <summary>
    /// Called before CSS code for the child at the specified index in a
    /// <see
    /// cref="T:Aspose.Html.Dom.Css.ICSSStyleDeclaration" />
    /// is generated.
    /// </summary>
    /// <param name="declaration">The object that is the parent of the
    /// <paramref name="index" />
    /// child.</param>
    /// <param name="index">The index of the child for which to generate CSS code.</param>
    /// <param name="context">Provides methods that apply while serializing to a string.</param>
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.DefaultCSSWriter.WriteBeforeChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    @Override
    public void writeBeforeChild(ICSSStyleDeclaration declaration, int index, CSSSerializationContext context) {
        // Declarations after the first are separated by one space, and the first gets no leading
        // separator. Two items serialize as "color: red; margin: 0;" with nothing before "color".
        if (index != 0)
            writeText(" ");
        // This writes the property name and ": ". The value is written next by the serializer, and
        // writeAfterChild then adds the priority and ";". Together they produce "color: red;".
        writeFormatted("{0}: ", declaration.get_Item(index));
    }
}
