/*
 * Renders an HTML document into a PDF by turning the base renderer's drawing calls into
 * content-stream operations on the current page of a PdfWriter, which is created at the end of
 * renderNode when none exists and is closed in flush4. While elements are visited, beginElement
 * records, for each document base URI, the page the document started on and the position of each
 * element id. It also adds form controls to the page and creates link annotations, which either
 * get a URI action at once or are queued as pending internal links. At flush, resolveLinks matches
 * the queued links against the recorded anchors and page numbers, and buildOutline walks a
 * template found in the document head to add outline entries that point at the same targets. The
 * nested graphic state caches colors, alpha and line settings so repeated operators are skipped,
 * and counts the extra graphics states it pushes so that save, restore and brush changes can pop
 * them first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.actions2.DestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions2.UriAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Color2Ext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.forms.CheckBoxControl;
import com.belvovio.editor.internal.c.a.pd.internal.forms.ComboBoxControl;
import com.belvovio.editor.internal.c.a.pd.internal.forms.FormControl;
import com.belvovio.editor.internal.c.a.pd.internal.forms.PushButtonControl;
import com.belvovio.editor.internal.c.a.pd.internal.forms.RadioButtonControl;
import com.belvovio.editor.internal.c.a.pd.internal.forms.TextBoxControl;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.AlphaState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics4.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.UrlResolver;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;
import com.belvovio.editor.internal.html.rendering.FormControlRenderer;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.OutputStream;
import java.util.Iterator;

public class PdfHtmlRenderer
        extends AbstractRenderer<PdfHtmlRenderer.PdfGraphicState, PdfRenderingOptions> {
    /**
     * Writer for the PDF being built; set to null in flush4 so the next renderNode creates a fresh
     * one.
     */
    private PdfWriter pdfWriter;
    /**
     * Keyed by document base URI, then by element id; each value holds the page id and position of
     * the first element seen with that id.
     */
    private Dictionary2<String, Dictionary2<String, PageAnchor>> pageAnchors = new Dictionary2<String, Dictionary2<String, PageAnchor>>();
    /**
     * Page number (as returned by getPageNumber) that was current when the first element of each
     * base URI was visited; used as the target of links that carry no fragment.
     */
    private Dictionary2<String, Integer> pageNumbers = new Dictionary2<String, Integer>();
    /**
     * Link annotations whose internal targets can only be set once every page is rendered; filled
     * by collectLink and consumed by resolveLinks at flush.
     */
    private GenericList<PendingLink> pendingLinks = new GenericList<PendingLink>();
    private UrlResolver urlResolver = new UrlResolver();
    /**
     * First child of the head template's content, found in findTemplate; when present,
     * buildOutline walks it at flush.
     */
    private Node templateRoot;
    /**
     * Base URI of the document being rendered; it is the key for pageNumbers and pageAnchors in
     * beginElement.
     */
    private String baseUri;

    /**
     * Each overload without options supplies a default PdfRenderingOptions; the output target
     * (stream provider, file name or stream) goes straight to the base renderer.
     */
    public PdfHtmlRenderer(ICreateStreamProvider streamProvider) {
        this(new PdfRenderingOptions(), streamProvider);
    }

    public PdfHtmlRenderer(PdfRenderingOptions options, ICreateStreamProvider streamProvider) {
        super(options, streamProvider);
    }

    public PdfHtmlRenderer(String fileName) {
        this(new PdfRenderingOptions(), fileName);
    }

    public PdfHtmlRenderer(PdfRenderingOptions options, String fileName) {
        super(options, fileName);
    }

    public PdfHtmlRenderer(Stream stream) {
        this(new PdfRenderingOptions(), stream);
    }

    public PdfHtmlRenderer(OutputStream stream) {
        this(new PdfRenderingOptions(), stream);
    }

    public PdfHtmlRenderer(PdfRenderingOptions options, Stream stream) {
        super(options, stream);
    }

    public PdfHtmlRenderer(PdfRenderingOptions options, OutputStream stream) {
        super(options, stream);
    }


    /**
     * Maps a rectangle through the matrix by transforming two opposite corners and rebuilding an
     * axis-aligned box from their minimum coordinates and absolute differences. This keeps width
     * and height positive when the matrix flips an axis: if the corners (10,20) and (40,60) map to
     * (10,80) and (40,40), the result is x 10, y 40, width 30, height 40. Only two corners are
     * used, so a rotating matrix gives the box of that diagonal, not of all four corners.
     */
    private static Rectangle2 transformBounds(Matrix2 matrix, Rectangle2 bounds) {
        PointF2[] points = (PointF2[]) (PointF2[]) Array2
                .getDataOf(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 2));
        points[0] = new PointF2(bounds.getX(), bounds.getY());
        points[1] = new PointF2(bounds.getRight(), bounds.getBottom());

        matrix.transformPoints(points);

        return new Rectangle2(MathUtil.min(points[0].getX(), points[1].getX()), MathUtil.min(points[0].getY(), points[1].getY()), MathUtil.abs(points[0].getX() - points[1].getX()), MathUtil.abs(points[0].getY() - points[1].getY()));
    }

    /**
     * Turns outline label text into a single line: carriage returns and line feeds become spaces
     * and the ends are trimmed, so "\r\n Intro \n" becomes "Intro". Null or empty input returns
     * null, which linkAnchors then treats as no label.
     */
    private static String cleanText(String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            return null;
        }

        return StringUtil.trim(StringUtil.replace(StringUtil.replace(text, '\n', ' '), '\r', ' '));
    }

    /**
     * Returns the first direct child whose tag name passes the match test with the given name, or
     * null when none does; only one level is searched. The iterator is disposed in the finally
     * block when it supports disposal, even after an early return.
     */
    private static Element findChildByTag(Element element, String tagName) {
        Iterator iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Element child = (Element) iterator.next();
                if (StringUtil.matches(child.getTagName(), tagName, (short) 5)) {
                    return child;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    @Override
    public void save() {
        popAllStates();
        pdfWriter.getPage().pushGraphicsState();
        try {
            getGraphics().setSuppressed(true);
            super.save();
        } finally {
            getGraphics().setSuppressed(false);
        }
    }

    @Override
    public void restore() {
        // Pops the transient states first, then the page state pushed by the matching save, so
        // saves and restores must stay paired on the page.
        popAllStates();
        pdfWriter.getPage().popGraphicsState();
        super.restore();
    }

    @Override
    public void clipRect(Rectangle2 rectangle) {
        pdfWriter.getPage().clipRect(rectangle.toPdfRect());
    }

    @Override
    protected void resetState() {
        super.resetState();
        getGraphics().setRenderer(this);
    }

    @Override
    public void renderNode(HtmlDocument node) {
        baseUri = node.getBaseURI();
        super.renderNode(node);
        if (pdfWriter == null) {
            pdfWriter = new PdfWriter(getStream4(), getOptions(), this);
        }
    }

    @Override
    public boolean beginElement(Element element, Rectangle2 clipRect) {
        if (element != null && !StringUtil.isNullOrEmpty(baseUri) && !pageNumbers.containsKey(baseUri)) {
            pageNumbers.set_Item(baseUri, getPageNumber());
        }

        HTMLElement htmlElement = TypeHelper.cast(element, HTMLElement.class);

        // Anchors are recorded only for HTML elements that have an id and only while a base URI is
        // known. If an id repeats within a document, the first occurrence is kept. The stored
        // point is the top-left corner of the element's clip box after the current transformation.
        if (htmlElement != null && !StringUtil.isNullOrEmpty(htmlElement.getId_Rename_Namesake()) && !StringUtil.isNullOrEmpty(baseUri)) {
            Dictionary2[] tmp_A = new Dictionary2[]{null};
            boolean missing = !(pageAnchors.tryGetValue(baseUri, tmp_A));
            Dictionary2<String, PageAnchor> pageElementAnchors = tmp_A[0];
            if (missing) {
                pageElementAnchors = new Dictionary2<String, PageAnchor>();
                pageAnchors.set_Item(baseUri, pageElementAnchors);
            }

            PageAnchor[] tmp_B = new PageAnchor[]{null};
            pageElementAnchors.tryGetValue(htmlElement.getId_Rename_Namesake(), tmp_B);
            if (tmp_B[0] == null) {
                pageElementAnchors.set_Item(htmlElement.getId_Rename_Namesake(), new PageAnchor(pdfWriter.getPage().getPageId(), applyTransform(clipRect.toPdfRect()).getLocation().toPdfPoint()));
            }
        }

        // A form control replaces the element: it is added to the page, and the method returns
        // true for a text box and false for other controls; every non-control element returns
        // true. Link collection applies only to non-control HTML elements that pass the tag test.
        FormControl control = FormControlRenderer.createControlVisual(element, clipRect.toPdfRect(), getGraphics());
        if (control != null) {
            addControl(control);
            return TypeHelper.isInstance(control, TextBoxControl.class);
        } else if (element != null && StringUtil.matches(element.getTagName(), "", (short) 3) && htmlElement != null) {
            collectLink(htmlElement, clipRect.toPdfRect());
        }

        return true;
    }

    /**
     * Elements without an href add nothing. Otherwise an annotation covering the transformed clip
     * box is created on the current page. An href that passes the well-formed check gets a URI
     * action at once; any other href is resolved against the element's base URI and queued as a
     * pending link, with its fragment when the split yields exactly two parts and an empty
     * fragment otherwise.
     */
    private void collectLink(HTMLElement element, Rectangle2 clipRect) {
        if (!element.hasAttribute("href")) {
            return;
        }

        LinkAnnotation2 annotation = pdfWriter.getPage().createLink(applyTransform(clipRect.toPdfRect()).toPdfRect(), null);
        String href = element.getAttribute("href");

        if (Uri.isWellFormedUriString(href, 1)) {
            annotation.setAction(new UriAction(href));
        } else {
            UrlResolver url = new UrlResolver();

            String[] splitResult = StringUtil.split(href, new char[]{}, (short) 1);
            if (splitResult.length < 2) {
                pendingLinks.addItem(new PdfHtmlRenderer.PendingLink(annotation, url.resolve(element.getBaseURI(), href), ""));
            } else {
                String path = splitResult[0];
                String fragment = splitResult.length == 2 ? splitResult[1] : StringUtil.EMPTY;
                pendingLinks.addItem(new PdfHtmlRenderer.PendingLink(annotation, url.resolve(element.getBaseURI(), path), fragment));
            }

        }
    }

    @Override
    public void drawShape(SizeF2 size) {
        super.drawShape(size.getBounds());
        pdfWriter.setPageBounds(size.getBounds());
        save();
        getGraphics().transform(new Matrix2(
                1.0F, 0.0F,
                0.0F, -1.0F,
                0.0F, size.getHeight()));
        fillBackground(size.getBounds());
    }

    @Override
    public void setLineWidth2(int fillMode) {
        pdfWriter.getPage().applyFillMode(fillMode);
    }

    @Override
    public void resetClip() {
        pdfWriter.getPage().resetClip();
    }

    @Override
    public void curveTo(PointF2 point1, PointF2 point2, PointF2 point3) {
        pdfWriter.getPage().curveTo(point1.toPdfPoint(), point2.toPdfPoint(), point3.toPdfPoint());
    }

    @Override
    public void drawImage(byte[] data, int format, Rectangle2 rect) {
        save();

        pdfWriter.getPage().drawImage(data, rect.toPdfRect());

        restore();
    }

    @Override
    public void endPage2() {
        if (isInitialized()) {
            findTemplate();
        }
        super.endPage2();
    }

    @Override
    public void flush4() {
        if (isInitialized()) {
            resolveLinks();

            buildOutline();
            pdfWriter.close();
            pdfWriter = null;
        }

        pageAnchors.clear();
        pendingLinks.clear();
        pageNumbers.clear();

        super.flush4();
    }

    @Override
    public void endElement(Element element) {
    }

    /**
     * Each concrete control type is tried in turn and the first that matches is added to the
     * current page with the typed overload. A control of any other type is not added.
     */
    private void addControl(FormControl control) {
        if (control != null) {
            RadioButtonControl radioControl = TypeHelper.cast(control, RadioButtonControl.class);
            if (radioControl != null) {
                pdfWriter.getFormControls().addControl(radioControl, pdfWriter.getPage());
                return;
            }

            TextBoxControl textField = TypeHelper.cast(control, TextBoxControl.class);
            if (textField != null) {
                pdfWriter.getFormControls().addControl(textField, pdfWriter.getPage());
                return;
            }

            CheckBoxControl checkBox = TypeHelper.cast(control, CheckBoxControl.class);
            if (checkBox != null) {
                pdfWriter.getFormControls().addControl(checkBox, pdfWriter.getPage());
                return;
            }

            PushButtonControl pushButtonControl = TypeHelper.cast(control, PushButtonControl.class);
            if (pushButtonControl != null) {
                pdfWriter.getFormControls().addControl(pushButtonControl, pdfWriter.getPage());
                return;
            }

            ComboBoxControl comboBoxControl = TypeHelper.cast(control, ComboBoxControl.class);
            if (comboBoxControl != null) {
                pdfWriter.getFormControls().addControl(comboBoxControl, pdfWriter.getPage());
                return;
            }
        }
    }

    @Override
    public void beginPath() {
        restore();
        pdfWriter.startPage();
        super.beginPath();
    }

    @Override
    public void setOpacity(int value) {
        pdfWriter.getPage().setOpacity(value);
    }

    @Override
    public void drawText(String value, PointF2 point) {
        pdfWriter.getPage().drawText(value, point.toPdfPoint());
    }

    @Override
    public void moveTo(PointF2 point) {
        pdfWriter.getPage().moveTo(point.toPdfPoint());
    }

    @Override
    public void drawPoint(PointF2 point) {
        pdfWriter.getPage().lineTo(point.toPdfPoint());
    }

    @Override
    public void closeFigure() {
        pdfWriter.getPage().closePath();
    }

    @Override
    public void setFillMode(int mode) {
        pdfWriter.getPage().setFillMode(mode);
    }

    @Override
    public void drawString(String value, PointF2 point) {
    }

    /**
     * Pushes a page graphics state and counts it in the state's save depth, so popAllStates can
     * later remove exactly the states pushed here.
     */
    public void pushState() {
        pdfWriter.getPage().pushGraphicsState();
        getGraphics().setSaveDepth(getGraphics().getSaveDepth() + 1);
    }

    /**
     * Pops one page state for each level counted by pushState and brings the depth back to 0; with
     * depth 2 it pops twice, with depth 0 it does nothing. It runs before save, restore and brush
     * changes, so the alpha states pushed by setPaint do not enclose them.
     */
    public void popAllStates() {
        while (getGraphics().getSaveDepth() > 0) {
            getGraphics().setSaveDepth(getGraphics().getSaveDepth() - 1);
            pdfWriter.getPage().popGraphicsState();
        }
    }

    /**
     * A null or identity matrix leaves the rectangle as it is; otherwise the current
     * transformation is applied so that anchors and link boxes use the same coordinates as the
     * drawn content.
     */
    private Rectangle2 applyTransform(Rectangle2 bounds) {
        if (getGraphics().getTransformationMatrix() != null && !getGraphics().getTransformationMatrix().isIdentity()) {
            return transformBounds(getGraphics().getTransformationMatrix(), bounds.toPdfRect());
        }
        return bounds;
    }

    /**
     * Walks the outline tree depth first. For each element the predicate accepts, the destination
     * id is incremented and the element's href and cleaned label are read; both must be non-empty
     * for an outline entry to be added. The href is split into a resolved URL and a fragment in
     * the same way collectLink does it.
     */
    private void linkAnchors(Element element, int destinationObjId,
                             ResultDelegate<Element, Boolean> belongsToLink,
                             ResultDelegate<Element, String> getHref,
                             ResultDelegate<Element, String> getText) {
        if (element == null) {
            return;
        }

        if (belongsToLink.invoke(element)) {
            destinationObjId++;

            String elemHref = getHref.invoke(element);
            String elemText = cleanText(getText.invoke(element));

            if (!StringUtil.isNullOrEmpty(elemHref) && !StringUtil.isNullOrEmpty(elemText)) {
                String fragment = StringUtil.EMPTY;
                Url elemUrl;
                String[] splitResult = StringUtil.split(elemHref, new char[]{}, (short) 1);
                if (splitResult.length < 2) {
                    elemUrl = urlResolver.resolve(element.getBaseURI(), elemHref);
                } else {
                    elemUrl = urlResolver.resolve(element.getBaseURI(), splitResult[0]);
                    fragment = splitResult.length == 2 ? splitResult[1] : StringUtil.EMPTY;
                }

                // An entry is added only when some pending link has the same resolved URL, so
                // outline items point only at documents that the rendered content also linked to.
                // The search stops at the first pending link that produces an entry.
                boolean linkFound = false;
                Iterator iterator = pendingLinks.iterator();
                try {
                    while (iterator.hasNext()) {
                        PendingLink pendingLink = (PendingLink) iterator.next();

                        if (elemUrl.equals(pendingLink.getUrl())) {
                            // Without a fragment, the target is the first page recorded for that
                            // document: a stored page number of 3 selects page index 2 and the
                            // point (0, that page's height), which is its top edge in PDF's
                            // bottom-up space.
                            if (StringUtil.isNullOrEmpty(fragment)) {
                                Iterator pageIterator = pageAnchors.iterator();
                                try {
                                    while (pageIterator.hasNext()) {
                                        KeyValuePair2 pageAnchorsItem = (KeyValuePair2) pageIterator.next();

                                        Integer[] tmp_A = new Integer[]{0};
                                        if (pendingLink.getUrl().equals(urlResolver.resolve((String) pageAnchorsItem.getKey(), ""))
                                                && ((Dictionary2) pageNumbers).tryGetValue(pageAnchorsItem.getKey(), tmp_A)) {
                                            int pageNumber = tmp_A[0];
                                            pdfWriter.getLinks().addLink(elemText, destinationObjId, new XyzDestination(pdfWriter.getDocument().getPages().get_Item(pageNumber - 1), new PointF2(0.0F, ((SizeF2) pdfWriter.getDocument().getPageSizes().get_Item(pageNumber - 1)).getHeight())));
                                            linkFound = true;
                                            break;
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isInstance(pageIterator, Disposable.class)) {
                                        ((Disposable) pageIterator).dispose();
                                    }
                                }

                            } else {
                                // With a fragment, the pending link qualifies only if the outline
                                // fragment contains the link's fragment; the target is then the
                                // anchor that the link's fragment names in that document.
                                if (StringUtil.contains(fragment, pendingLink.getFragment())) {
                                    Iterator pageIterator = pageAnchors.iterator();
                                    try {
                                        while (pageIterator.hasNext()) {
                                            KeyValuePair2 pageAnchorsItem = (KeyValuePair2) pageIterator.next();

                                            PageAnchor[] tmp_B = new PageAnchor[]{null};
                                            if (pendingLink.getUrl().equals(urlResolver.resolve((String) pageAnchorsItem.getKey(), ""))
                                                    && ((Dictionary2) pageAnchorsItem.getValue()).tryGetValue(pendingLink.getFragment(), tmp_B)) {
                                                PageAnchor pageAnchor = tmp_B[0];
                                                pdfWriter.getLinks().addLink(elemText, destinationObjId, new XyzDestination(pageAnchor.getPageId(), pageAnchor.getMatrix().toPdfPoint()));
                                                linkFound = true;
                                                break;
                                            }
                                        }
                                    } finally {
                                        if (TypeHelper.isInstance(pageIterator, Disposable.class)) {
                                            ((Disposable) pageIterator).dispose();
                                        }
                                    }
                                }
                            }

                            if (linkFound) {
                                break;
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

            }
        }

        // Children are visited whether or not this element matched. The id is passed by value, so
        // each child starts from the value this element reached, and increments made inside one
        // child do not carry over to its siblings: if the root matches it uses 1, and each
        // matching child of it uses 2.
        Iterator iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Element child = (Element) iterator.next();

                linkAnchors(child, destinationObjId, belongsToLink, getHref, getText);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Takes the first template under head that has content with a first child. When none is found,
     * templateRoot keeps its previous value; a later find overwrites it.
     */
    private void findTemplate() {
        HTMLTemplateElement templateElement = TypeHelper.cast(getDocument().querySelector("head template"), HTMLTemplateElement.class);

        if (templateElement == null || templateElement.getContent().getFirstChild() == null) {
            return;
        }

        templateRoot = templateElement.getContent().getFirstChild();
    }

    /**
     * No template means no outline. A root that passes the first name test is walked as a navPoint
     * tree, where the href is the src of a content child and the label is the text of a navLabel
     * child. Any other root is walked as a list, where each HTMLLIElement takes its href and label
     * from the first child that passes the tag test, cast to an anchor element.
     */
    private void buildOutline() {
        if (templateRoot == null) {
            return;
        }

        if (StringUtil.matches(templateRoot.getLocalName(), "", (short) 5)) {
            linkAnchors(TypeHelper.cast(templateRoot, Element.class), 0, new ResultDelegate<Element, Boolean>() {
                @Override
                public Boolean invoke(Element arg) {
                    return StringUtil.matches(arg.getTagName(), "navPoint", (short) 5);
                }
            }, new ResultDelegate<Element, String>() {
                @Override
                public String invoke(Element arg) {
                    Element child = findChildByTag(arg, "content");
                    return child != null ? child.getAttribute("src") : null;
                }
            }, new ResultDelegate<Element, String>() {
                @Override
                public String invoke(Element arg) {
                    Element child = findChildByTag(arg, "navLabel");
                    return child != null ? child.getTextContent() : null;
                }
            });
        } else {
            linkAnchors(TypeHelper.cast(templateRoot, Element.class), 0, new ResultDelegate<Element, Boolean>() {
                @Override
                public Boolean invoke(Element arg) {
                    return TypeHelper.isInstance(arg, HTMLLIElement.class);
                }
            }, new ResultDelegate<Element, String>() {
                @Override
                public String invoke(Element arg) {
                    Element child = findChildByTag(arg, "");
                    return child != null ? ((HTMLAnchorElement) child).getHref() : null;
                }
            }, new ResultDelegate<Element, String>() {
                @Override
                public String invoke(Element arg) {
                    Element child = findChildByTag(arg, "");
                    return child != null ? child.getTextContent() : null;
                }
            });
        }
    }

    /**
     * Each pending link is compared with every document in pageAnchors whose resolved base URI
     * equals the link's URL. A document therefore becomes a target only if at least one of its
     * elements had an id, since only then does it get an entry in pageAnchors.
     */
    private void resolveLinks() {
        Iterator iterator = pendingLinks.iterator();
        try {
            while (iterator.hasNext()) {
                PendingLink pendingLink = (PendingLink) iterator.next();

                Iterator pageIterator = pageAnchors.iterator();
                try {
                    while (pageIterator.hasNext()) {
                        KeyValuePair2 pageAnchorsItem = (KeyValuePair2) pageIterator.next();

                        PageAnchor pageAnchor = null;
                        Integer pageNumber = 0;
                        if (pendingLink.getUrl().equals(urlResolver.resolve((String) pageAnchorsItem.getKey(), ""))) {
                            Integer[] tmp_A = new Integer[]{pageNumber};
                            // A link with no fragment and a known page number points at the top of
                            // that document's first page, with the page index one less than the
                            // stored number. Otherwise the fragment is looked up among that
                            // document's anchors. A link that matches nothing keeps the annotation
                            // without an action.
                            int exists = StringUtil.isNullOrEmpty(pendingLink.getFragment())
                                    && ((Dictionary2) pageNumbers).tryGetValue(pageAnchorsItem.getKey(), tmp_A) ? 1 : 0;
                            pageNumber = tmp_A[0];
                            if (exists != 0) {
                                pendingLink.getContent().setAction(new DestinationAction(new XyzDestination(pdfWriter.getDocument().getPages().get_Item(pageNumber - 1), new PointF2(0.0F, ((SizeF2) pdfWriter.getDocument().getPageSizes().get_Item(pageNumber - 1)).getHeight()))));
                            } else {
                                PageAnchor[] tmp_B = new PageAnchor[]{pageAnchor};
                                boolean found = ((Dictionary2) pageAnchorsItem.getValue()).tryGetValue(pendingLink.getFragment(), tmp_B);
                                pageAnchor = tmp_B[0];
                                if (found) {
                                    pendingLink.getContent().setAction(new DestinationAction(new XyzDestination(pageAnchor.getPageId(), pageAnchor.getMatrix().toPdfPoint())));
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(pageIterator, Disposable.class)) {
                        ((Disposable) pageIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected Class<PdfHtmlRenderer.PdfGraphicState> getGraphicContextClass() {
        return PdfHtmlRenderer.PdfGraphicState.class;
    }

    @Override
    protected String getFileExtension() {
        return ".pdf";
    }

    /**
     * Graphic state that writes each setting change straight into the page content stream and
     * caches what it last wrote. The cache lets setPaint, writeColorSpace, writeLineJoin and
     * writeFontSize skip operators that would repeat the current value.
     */
    public static class PdfGraphicState extends GraphicContext implements Cloneable {
        /**
         * Fill and stroke colors and color spaces last written; setPaint compares against them to
         * skip a color that is already current.
         */
        private Color2 fillColor = Color2.getDefault().copy();
        private ColorSpace2 fillStyle = ColorSpace2.getGray();
        private Color2 strokeColor = Color2.getDefault().copy();
        private ColorSpace2 strokeStyle = ColorSpace2.getGray();
        /**
         * Alpha values last written for fill and stroke; a value below 1 makes hasAlpha true, and
         * setPaint then writes a reset when a later opaque color arrives.
         */
        private float fillAlpha = 1.0F;
        private float strokeAlpha = 1.0F;
        private boolean alphaChanged;
        private int lineJoin;
        private float fontScale;
        private Page2 contentStream;
        /**
         * Number of page states pushed through pushState and not yet popped by popAllStates.
         */
        private int saveDepth;
        private PdfHtmlRenderer renderer;
        /**
         * While true, setTransformationMatrix only records the matrix and writes nothing; save
         * turns it on around the base save.
         */
        private boolean suppressed;

        public PdfHtmlRenderer getRenderer() {
            return renderer;
        }

        public void setRenderer(PdfHtmlRenderer renderer) {
            this.renderer = renderer;
        }

        public int getSaveDepth() {
            return saveDepth;
        }

        public void setSaveDepth(int saveDepth) {
            this.saveDepth = saveDepth;
        }

        public boolean isSuppressed() {
            return suppressed;
        }

        public void setSuppressed(boolean suppressed) {
            this.suppressed = suppressed;
        }

        public Page2 getContentStream() {
            return contentStream;
        }

        public void setContentStream(Page2 contentStream) {
            this.contentStream = contentStream;
        }

        @Override
        public IBrush getFillBrush() {
            return super.getFillBrush();
        }

        @Override
        public void setFillBrush(IBrush value) {
            getRenderer().popAllStates();
            contentStream.getColorWriter().writeBrush(value, false);
            super.setFillBrush(value);
        }

        @Override
        public int getLineCap() {
            return super.getLineCap();
        }

        @Override
        public void setLineCap(int value) {
            super.setLineCap(value);

            int dashstyle = 0;
            switch (value) {
                case 1:
                    dashstyle = 2;
                    break;
                case 2:
                    dashstyle = 1;
                    break;
            }

            contentStream.getContentStream().writeOperator("", ValueConverter.formatIntCurrent(dashstyle));
        }

        @Override
        public int getLineJoin() {
            return super.getLineJoin();
        }

        @Override
        public void setLineJoin(int value) {
            super.setLineJoin(value);

            int linejoin = 0;
            switch (value) {
                case 1:
                    linejoin = 2;
                    break;
                case 2:
                    linejoin = 1;
                    break;
            }

            contentStream.getContentStream().writeOperator("", ValueConverter.formatIntCurrent(linejoin));
        }

        @Override
        public float getLineWidth() {
            return super.getLineWidth();
        }

        @Override
        public void setLineWidth(float value) {
            super.setLineWidth(value);
            contentStream.getContentStream().writeOperator("", ContentStream.formatFloat(value));
        }

        @Override
        public float getMiterLimit() {
            return super.getMiterLimit();
        }

        @Override
        public void setMiterLimit(float value) {
            super.setMiterLimit(value);
            contentStream.getContentStream().writeOperator("", ContentStream.formatFloat(value));
        }

        @Override
        public IBrush getStrokeBrush() {
            return super.getStrokeBrush();
        }

        @Override
        public void setStrokeBrush(IBrush value) {
            getRenderer().popAllStates();
            contentStream.getColorWriter().writeBrush(value, true);
            super.setStrokeBrush(value);
        }

        @Override
        public void transform(Matrix2 matrix) {
            float[] trans = matrix.getTransform();
            contentStream.getContentStream().writeMatrix(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(trans[0], trans[1], trans[2], trans[3], trans[4], trans[5]), "");

            if (super.getTransformationMatrix() != null) {
                super.getTransformationMatrix().multiply(matrix);
            } else {
                super.setTransformationMatrix(matrix.copy());
            }
        }

        @Override
        public Matrix2 getTransformationMatrix() {
            return super.getTransformationMatrix();
        }

        @Override
        public void setTransformationMatrix(Matrix2 value) {
            if (isSuppressed()) {
                super.setTransformationMatrix(value);
                return;
            }

            if (super.getTransformationMatrix() != null && !super.getTransformationMatrix().isIdentity() && super.getTransformationMatrix().isInvertible()) {
                // revert current transformation
                super.getTransformationMatrix().invert();
                float[] trans = super.getTransformationMatrix().getTransform();
                contentStream.getContentStream().writeMatrix(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(trans[0], trans[1], trans[2], trans[3], trans[4], trans[5]), "");
                // flip
                Matrix2 transMatrix = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, contentStream.getHeight());
                transMatrix.multiply(value);
                trans = transMatrix.getTransform();
                contentStream.getContentStream().writeMatrix(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(trans[0], trans[1], trans[2], trans[3], trans[4], trans[5]), "");

                super.setTransformationMatrix(transMatrix);
            }
        }

        @Override
        public GraphicContext deepClone() {
            PdfHtmlRenderer.PdfGraphicState that = (PdfHtmlRenderer.PdfGraphicState) this.memberwiseClone();
            if (this.getTransformationMatrix() != null) {
                that.setTransformationMatrix(this.getTransformationMatrix().copy());
            }

            this.saveDepth = 0;

            return that;
        }

        /**
         * True while either the fill or the stroke alpha last written is below 1.
         */
        public boolean hasAlpha() {
            return fillAlpha < 1.0F || strokeAlpha < 1.0F;
        }

        public float getFontScale() {
            return fontScale;
        }

        public void setFontScale(float fontScale) {
            this.fontScale = fontScale;
        }

        private void writeAlpha(AlphaState alphaState) {
            getRenderer().pushState();
            contentStream.getContentStream().writeOperator("", alphaState.getResourceName());
        }

        /**
         * Returns early when the color space is already RGB and the cached color is equal.
         * Otherwise the color is copied into the cache, so the caller's object is not kept.
         */
        public void setPaint(Color2 color, boolean fill) {
            if (fill) {
                if (fillStyle == ColorSpace2.getRgb() && (Color2.isEqual(color, fillColor))) {
                    return;
                }
                fillStyle = ColorSpace2.getRgb();
                color.copyTo(fillColor);
            } else {
                if (strokeStyle == ColorSpace2.getRgb() && (Color2.isEqual(color, strokeColor))) {
                    return;
                }
                strokeStyle = ColorSpace2.getRgb();
                color.copyTo(strokeColor);
            }

            // A color with alpha below 255 creates an alpha state holding the current values for
            // both sides, with this side replaced: alpha 51 gives 51 / 255 = 0.2. The state is
            // written after pushState, so popAllStates removes it later. If the color is opaque
            // but an earlier alpha is still below 1, this side is reset to 1 and a new state is
            // written.
            if ((color.getAlpha() & 0xff) < 255) {
                AlphaState alphaState = contentStream.getResources().getAlphaStates().create();
                float fAlpha = (color.getAlpha() & 0xff) / 255.0F;

                if (fill) {
                    fillAlpha = fAlpha;
                } else {
                    strokeAlpha = fAlpha;
                }

                alphaState.setAlphaStroke(strokeAlpha);
                alphaState.setAlphaFill(fillAlpha);
                writeAlpha(alphaState);
                alphaChanged = true;
            } else if (hasAlpha()) {
                AlphaState alphaState = contentStream.getResources().getAlphaStates().create();

                if (fill) {
                    fillAlpha = 1.0F;
                } else {
                    strokeAlpha = 1.0F;
                }

                alphaState.setAlphaStroke(strokeAlpha);
                alphaState.setAlphaFill(fillAlpha);
                writeAlpha(alphaState);
            }

            // The color is then written with the operator chosen by the fill flag; this happens
            // for every color that gets past the early return.
            contentStream.getContentStream().writeOperator("{0} {1}", ContentStream.formatFloat(Color2Ext.toPdfColor(color.copy())), fill ? "" : "");
        }

        public void writeFont(PdfFont font) {
            // Writes the font name with the current font size; unlike writeFontSize, this check
            // has no cache and writes on every call.
            contentStream.getContentStream().writeOperator("", font.getFontName(), ContentStream.formatFloat(this.getFontSize()));
        }

        public void writeCharSpacing() {
            contentStream.getContentStream().writeOperator("", ContentStream.formatFloat(this.getCharacterSpacing()));
        }

        /**
         * Skips the write when the value equals the cached one. This cache is separate from the
         * one setLineJoin uses, so the two can disagree about what was last written.
         */
        public void writeLineJoin(int lineJoin) {
            if (lineJoin == this.lineJoin) {
                return;
            }
            this.lineJoin = lineJoin;
            contentStream.getContentStream().writeOperator("", ValueConverter.formatIntCurrent(lineJoin));
        }

        /**
         * Shares the fontScale field with setFontScale: after setFontScale(2.0F), a call to
         * writeFontSize(2.0F) writes nothing, because the value already matches.
         */
        public void writeFontSize(float fontScale) {
            if (fontScale == this.fontScale) {
                return;
            }
            this.fontScale = fontScale;
            contentStream.getContentStream().writeOperator("", ContentStream.formatFloat(fontScale));
        }

        /**
         * Compares by reference with the cached fill or stroke space and writes only on a change.
         * Updating fillStyle or strokeStyle here also affects setPaint's early return, which
         * checks for the RGB space.
         */
        public void writeColorSpace(ColorSpace2 colorSpace, boolean fill) {
            if (fill) {
                if (colorSpace == fillStyle) {
                    return;
                }
                fillStyle = colorSpace;
            } else {
                if (colorSpace == strokeStyle) {
                    return;
                }
                strokeStyle = colorSpace;
            }

            contentStream.getContentStream().writeOperator("/{0} {1}", colorSpace.getName(), fill ? "" : "");
        }

        @Override
        protected Object memberwiseClone() {
            try {
                return clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Target position for internal links and outline entries: the id of the page and the top-left
     * point of the element's transformed box.
     */
    private static class PageAnchor {
        private final String pageId;
        private final PointF2 matrix = new PointF2();

        /**
         * The point is copied into the final field, so later changes to the caller's point do not
         * move the anchor.
         */
        public PageAnchor(String pageId, PointF2 value) {
            this.pageId = pageId;
            value.copyTo(matrix);
        }

        public String getPageId() {
            return pageId;
        }

        public PointF2 getMatrix() {
            return matrix;
        }
    }

    /**
     * A link annotation waiting for its destination, with the resolved document URL and the
     * fragment (empty when the href had none), which resolveLinks and linkAnchors match against.
     */
    private static class PendingLink {
        private final LinkAnnotation2 content;
        private final Url url;
        private final String fragment;

        public PendingLink(LinkAnnotation2 annotation, Url url, String fragment) {
            this.content = annotation;
            this.fragment = fragment;
            this.url = url;
        }

        public LinkAnnotation2 getContent() {
            return content;
        }

        public Url getUrl() {
            return url;
        }

        public String getFragment() {
            return fragment;
        }
    }
}
