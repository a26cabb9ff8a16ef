/*
 * Wraps another DOM writer and, for unlicensed saves, swaps the start of selected text nodes for a
 * fixed string, and can run one extra hook at the HTML body. The constructor asks a
 * factory-registered function to prepare the document and the shared tuple. It then counts the
 * text nodes long enough to take the replacement, which sets how many swaps are allowed. During
 * writing, beginWrite and endWrite track whether output is inside a style or script element.
 * serializeTextContent leaves those texts alone and swaps only at randomly spaced positions among
 * the qualifying texts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensesaveload;

import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLScriptElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.random.SimpleRandom;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriterDecorator;

@DocReference(id = "T:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter")
@ApiType
public class UnLicensedSaveWriter extends DOMWriterDecorator {

    /**
     * Number of text replacements made so far; serializeTextContent stops replacing once it
     * reaches maxAttempts.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter._attempts")
    private int attempts = 0;
    /**
     * Counts every qualifying text serialized outside style and script, replaced or not; a text
     * qualifies when it is at least as long as the tuple's second item.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter._counter")
    private int counter = 0;

    /**
     * Set when a script element starts and cleared by any endWrite, so script text passes through
     * unchanged.
     */
    @ConstructorMarker
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.inScript")
    protected boolean inScript;

    /**
     * While false, the first HTML-namespace body element triggers the factory hook in beginWrite;
     * after that it stays true.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.isInserted")
    private boolean isInserted = true;

    /**
     * Upper bound on replacements, fixed by the constructor at one per hundred qualifying text
     * nodes, rounded up, and at least 1.
     */
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter._maxAttempts")
    @ApiField
    private int maxAttempts = 0;

    /**
     * Value of counter at which the next replacement happens; it starts at 0, so the first
     * qualifying text is always replaced while attempts remain.
     */
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter._next")
    @ApiField
    private int next = 0;

    @ApiType
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.VentureWatermarkString")
    String watermark = null;

    /**
     * Ratio value for inserting of watermark.
     */
    @ConstantField
    @ApiField
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.WatermarkDistance")
    private static final double watermarkDistance = 100.0;
    @ConstructorMarker
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.inStyle")
    protected boolean inStyle;

    /**
     * Its second item is both the replacement prefix and the minimum text length for a node to
     * qualify.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.tuple")
    private MutableTuple<Integer, String> tuple;

    /**
     * Creates new instance of saving writer.
     *
     * @param w                  Decorating writer.
     * @param watermarkNotInsert True if the watermark must be inserted once.
     * @param document           Processing document.
     */
    @DocReference(id = "M:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.#ctor(DOMWriter,Document,bool)")
    @ApiMember

    public UnLicensedSaveWriter(DOMWriter w, HtmlDocument document, boolean watermarkNotInsert) {
        super(w);
        // The flag is inverted: passing true leaves isInserted false, which enables the single
        // body hook in beginWrite.
        this.isInserted = !watermarkNotInsert;
        next = 0;
        int textLen = 0;
        // The tuple is handed to the factory function below before any counting, and the count
        // reads its second item only afterward, so whatever that call leaves in it sets the
        // threshold.
        tuple = new MutableTuple<>(42, "7632647832");
        // The factory is keyed by the function and argument type names.
        Disposable result = (Disposable) ((AsyncFunc2) Factory.getInstance(AsyncFunc2.class.getName()
                + HtmlDocument.class.getName() + MutableTuple.class.getName() + Integer.class.getName()
                + String.class.getName() + Disposable.class.getName()).get(Integer.class.getName()))
                .invoke(document, tuple);
        // The function's result is disposed at once; only its effect on the document and tuple is
        // kept.
        if (result != null)
            (result).dispose();
        // 4 selects text nodes only.
        INodeIterator iterator = document.createNodeIterator(document, 4L, null);
        try {
            Node node = null;
            while ((node = iterator.nextNode()) != null) {
                Text text = TypeHelper.cast(node, Text.class);
                if (text != null) {
                    // Shorter texts are skipped here and are also never replaced in
                    // serializeTextContent, so both use the same length test.
                    if (text.getData().length() >= tuple.getItem2().length()) {
                        ++textLen;
                        continue;
                    }
                }

            }
            // With 250 qualifying nodes, 250 / 100 = 2.5 rounds up to 3 allowed replacements; 1 to
            // 100 nodes give 1.
            maxAttempts = TypeHelper.convertToInt(MathHelper.ceiling((double) textLen / watermarkDistance), 14);
            // An empty or all-short document gives ceil(0) = 0, which is raised to 1.
            if (maxAttempts == 0) {
                maxAttempts = 1;
            }
        } finally {
            // Disposal sits in finally so the iterator is released even if traversal throws.
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    @ApiType
    @ApiStatic

    @DocReference(id = "M:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.Base64Decode(string)")
    public static String base64Decode(String data) {
        // Decodes Base64 to raw bytes, then reads those bytes as UTF-8 text.
        byte[] tuple = Convert.decodeBase64(data);
        return Encoding2.getUTF8().getString(tuple);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "M:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.BeginWrite(Element,SerializationContext)")

    public void beginWrite(Element element, SerializationContext context) {
        // The base writer runs first, so anything the body hook writes through this writer comes
        // after what the base call emitted for the element.
        super.beginWrite(element, context);
        if (TypeHelper.isInstance(element, HTMLStyleElement.class) || TypeHelper.isInstance(element, SVGStyleElement.class)) {
            inStyle = true;
        }
        if (TypeHelper.isInstance(element, HTMLScriptElement.class)) {
            inScript = true;
        }

        if (!isInserted) {
            // Both the tag and the HTML namespace must match, so a body element in another
            // namespace does not trigger the hook.
            if (element._Tag.matches(DomConstants.HtmlTagNames.BODY)) {
                if (Strings.equals(element.getNamespaceURI(), DomConstants.Namespaces.HTML)) {
                    // The hook gets the active document of the context's browsing context, the
                    // body element, and this writer as its text writer.
                    Disposable wds = (Disposable) ((AsyncFunc3) Factory.getInstance(AsyncFunc3.class.getName()
                            + HtmlDocument.class.getName() + Element.class.getName() + BaseTextWriter.class.getName()
                            + Disposable.class.getName()).get(Short.class.getName()))
                            .invoke(context.getContext().getBrowsingContext().getActiveDocument(), element, this);
                    try {
                        // Setting isInserted before disposing the result keeps the hook from
                        // running for any later body element.
                        isInserted = true;
                    } finally {
                        if (wds != null)
                            wds.dispose();
                    }
                }
            }
        }
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "M:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.EndWrite(Element,SerializationContext)")

    public void endWrite(Element element, SerializationContext context) {
        // Both flags are cleared on the end of any element, before the wrapped writer finishes it.
        inStyle = false;
        inScript = false;
        super.endWrite(element, context);
    }

    @DocReference(id = "M:Aspose.Html.LicenseManagement.SaveLoad.UnLicensedSaveWriter.SerializeTextContent(string,SerializationContext)")
    @ApiMember
    @ApiOverride
    @Override
    public String serializeTextContent(String text, SerializationContext context) {
        // Style and script content is returned untouched and does not advance counter.
        if ((inStyle || inScript))
            return text;

        String currentText = null;
        // Text must be non-null here, since its length is read directly.
        if (text.length() >= tuple.getItem2().length()) {
            // A replacement needs both a free attempt and counter landing exactly on next.
            if (attempts < maxAttempts && counter == next) {
                // An equal-length text is replaced whole; a longer one keeps its tail, so with a
                // 10-character prefix a 15-character text becomes the prefix plus its last 5
                // characters.
                if (text.length() == tuple.getItem2().length())
                    currentText = tuple.getItem2();
                else
                    currentText = Strings.concat(new String[]{tuple.getItem2(), Strings.substring(text, tuple.getItem2().length())});
                // The next target is drawn between next + 1 and next + 100, so from next = 0 the
                // second replacement lands somewhere in the following hundred qualifying texts.
                next = SimpleRandom.getRandomInteger(next + 1, next + TypeHelper.convertToInt(Double.valueOf(watermarkDistance), 14));
                ++attempts;
            }
            ++counter;
        }
        // An empty or absent replacement falls back to the original text.
        return Strings.isNullOrEmpty(currentText) ? text : currentText;
    }
}
