/*
 * Defines a base CSS output writer that wraps another text writer and offers one hook per CSS
 * construct: rules, the whole style sheet, several value kinds, and the children of lists and
 * declaration blocks by index. Each hook takes a CSSSerializationContext. Only the encoding and
 * single-character output reach the wrapped writer. Every construct hook has an empty body, so a
 * subclass overrides just the ones it renders and the rest emit nothing. The wrapped writer is
 * fixed at construction and shared by every call, so all delegated characters land in one stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.writers;

import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSSerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.RGBColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.InheritValue;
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.ISerializationWriter;

/**
 * None of the methods declared here is abstract, so a subclass compiles without overriding any
 * hook, and any hook it leaves alone silently writes nothing for that construct.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter")
@ApiType
public abstract class CSSWriter extends BaseTextWriter implements ISerializationWriter {
    /**
     * Destination for delegated output. It is final and set once, so encoding queries and
     * characters always go to the writer given at construction.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.originalTextWriter")
    private final BaseTextWriter originalTextWriter;

    /**
     * Reports the wrapped writer's encoding rather than one of its own, so a caller checking this
     * writer's encoding gets that of the stream its characters are actually written to.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Encoding")
    public TextEncoding getEncoding() {

        return originalTextWriter.getEncoding();
    }

    /**
     * Stores the writer without a null check. A null argument is accepted here and fails with
     * NullPointerException only later, on the first getEncoding or write(char) call.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.#ctor(TextWriter)")
    protected CSSWriter(BaseTextWriter originalTextWriter) {

        this.originalTextWriter = originalTextWriter;
    }

    /**
     * Begin hooks, with one overload per rule kind and one for the whole sheet, all empty here.
     * Java picks the overload at compile time from the argument's declared type, so an override is
     * reached only through the overload that the caller's declared type selects.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSFontFaceRule,CSSSerializationContext)")
    public void beginWrite(ICSSFontFaceRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSKeyframeRule,CSSSerializationContext)")
    public void beginWrite(ICSSKeyframeRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSKeyframesRule,CSSSerializationContext)")
    public void beginWrite(ICSSKeyframesRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSMarginRule,CSSSerializationContext)")
    public void beginWrite(ICSSMarginRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSMediaRule,CSSSerializationContext)")
    public void beginWrite(ICSSMediaRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSPageRule,CSSSerializationContext)")
    public void beginWrite(ICSSPageRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSStyleRule,CSSSerializationContext)")
    public void beginWrite(ICSSStyleRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.BeginWrite(ICSSStyleSheet,CSSSerializationContext)")
    public void beginWrite(ICSSStyleSheet sheet, CSSSerializationContext context) {
    }

    /**
     * End hooks mirror the begin hooks type for type. A subclass that opens output for a construct
     * in beginWrite, for example a brace, has the matching overload here to close it. The defaults
     * write nothing.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSFontFaceRule,CSSSerializationContext)")
    public void endWrite(ICSSFontFaceRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSKeyframeRule,CSSSerializationContext)")
    public void endWrite(ICSSKeyframeRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSKeyframesRule,CSSSerializationContext)")
    public void endWrite(ICSSKeyframesRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSMarginRule,CSSSerializationContext)")
    public void endWrite(ICSSMarginRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSMediaRule,CSSSerializationContext)")
    public void endWrite(ICSSMediaRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSPageRule,CSSSerializationContext)")
    public void endWrite(ICSSPageRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSStyleRule,CSSSerializationContext)")
    public void endWrite(ICSSStyleRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.EndWrite(ICSSStyleSheet,CSSSerializationContext)")
    public void endWrite(ICSSStyleSheet sheet, CSSSerializationContext context) {
    }

    /**
     * Hooks for rule kinds that get a single write call and no begin/end pair. The default emits
     * nothing, so without an override a charset, counter-style, import or unknown rule produces no
     * text.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(ICSSCharsetRule,CSSSerializationContext)")
    public void write(ICSSCharsetRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(ICSSCounterStyleRule,CSSSerializationContext)")
    public void write(ICSSCounterStyleRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(ICSSImportRule,CSSSerializationContext)")
    public void write(ICSSImportRule rule, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(ICSSUnknownRule,CSSSerializationContext)")
    public void write(ICSSUnknownRule rule, CSSSerializationContext context) {
    }

    /**
     * Value hooks for inherit, RGB colour, string and URI values. Like the rule hooks they are
     * empty, so values of these kinds produce no text unless a subclass renders them.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(InheritValue,CSSSerializationContext)")
    public void write(InheritValue value, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(RGBColorValue,CSSSerializationContext)")
    public void write(RGBColorValue color, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(StringValue,CSSSerializationContext)")
    public void write(StringValue value, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(URIValue,CSSSerializationContext)")
    public void write(URIValue value, CSSSerializationContext context) {
    }


    /**
     * The only output path in this class that reaches the wrapped writer. Each character is
     * forwarded unchanged, with no buffering or transformation at this level.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(char)")
    public void write(char value) {

        originalTextWriter.write(value);
    }

    /**
     * Differs from a plain string write because this overload takes a context, and its body is
     * empty. Text passed here is dropped unless a subclass overrides it.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.Write(string,CSSSerializationContext)")
    public void write(String value, CSSSerializationContext context) {
    }

    /**
     * Receives a container and the position of one of its children. An override can use the index
     * to write separators, for example a semicolon after each child except the last, where indexes
     * run from 0 to size minus one. Empty by default.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteAfterChild(CSSValueList,int,CSSSerializationContext)")
    public void writeAfterChild(CSSValueList list, int index, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteAfterChild(ICSSRuleList,int,CSSSerializationContext)")
    public void writeAfterChild(ICSSRuleList list, int index, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteAfterChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    public void writeAfterChild(ICSSStyleDeclaration declaration, int index, CSSSerializationContext context) {
    }

    /**
     * Counterpart hooks for text ahead of the child at the given index, such as indentation or a
     * leading separator when the index is above 0. The three overloads cover value lists, rule
     * lists and declaration blocks, and by default they write nothing.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteBeforeChild(CSSValueList,int,CSSSerializationContext)")
    public void writeBeforeChild(CSSValueList list, int index, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteBeforeChild(ICSSRuleList,int,CSSSerializationContext)")
    public void writeBeforeChild(ICSSRuleList list, int index, CSSSerializationContext context) {
    }

    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.CSSWriter.WriteBeforeChild(ICSSStyleDeclaration,int,CSSSerializationContext)")
    public void writeBeforeChild(ICSSStyleDeclaration declaration, int index, CSSSerializationContext context) {
    }
}
