/*
 * Turns the slide object model into HTML in three layers: a shape collection, a shape's paragraphs
 * and a paragraph's portions. Each layer is a static method that checks its arguments, returns
 * early when there is nothing to convert, and hands each item to a specialised converter. The same
 * destination container and stylesheet are passed through every call, so converters append
 * elements to one container and rules to one shared stylesheet. Paragraphs are split into plain
 * ones and bullet lists, and the list converter consumes the shared paragraph iterator directly.
 * Portions are filtered first, then routed by whether their effective format carries a click
 * hyperlink.
 */
package com.belvovio.editor.presentation.html;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.IConnector;
import com.belvovio.editor.internal.presentation.IGraphicalObject;
import com.belvovio.editor.internal.presentation.IGroupShape;
import com.belvovio.editor.internal.presentation.IInk;
import com.belvovio.editor.internal.presentation.IOleObjectFrame;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.IParagraphCollection;
import com.belvovio.editor.internal.presentation.IPictureFrame;
import com.belvovio.editor.internal.presentation.IPortion;
import com.belvovio.editor.internal.presentation.IPortionCollection;
import com.belvovio.editor.internal.presentation.IPortionFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.IShapeCollection;
import com.belvovio.editor.internal.presentation.ISmartArt;
import com.belvovio.editor.internal.presentation.ITable;
import com.belvovio.editor.internal.presentation.OleObjectFrame;
import com.belvovio.editor.export.html.BulletListConverter;
import com.belvovio.editor.export.html.ConnectorConverter;
import com.belvovio.editor.export.html.GroupShapeConverter;
import com.belvovio.editor.export.html.InkConverter;
import com.belvovio.editor.export.html.OleObjectFrameConverter;
import com.belvovio.editor.export.html.ParagraphExporter;
import com.belvovio.editor.export.html.PictureFrameExporter;
import com.belvovio.editor.export.html.PortionExporter;
import com.belvovio.editor.export.html.ShapeConverter2;
import com.belvovio.editor.export.html.ShapeHtmlConverter;
import com.belvovio.editor.export.html.SmartArtConverter;
import com.belvovio.editor.export.html.TableConverter;

import java.util.Iterator;

/**
 * <p>
 * Converts the body of Presentation document to the simplified HTML semantic
 * </p>
 */
public class PresentationBodyConverter {
    /**
     * <p>Converts the shapes of a Presentation document to HTML representation.</p>
     */
    public static void convertShapes(
            IShapeCollection shapes,
            ContainerElement htmlElement,
            CssStylesheet stylesheet,
            byte pageMode
    ) {
        // All three arguments are checked before anything is written, so a null collection,
        // container or stylesheet throws NullPointerException and leaves the destination
        // untouched.
        if (InputValidator.isNull(shapes)) {
            throw new NullPointerException(
                    StringExtensions.format(
                            "Internal error - Target {0} have the NULL {1} collection",
                            "presentation",
                            "Shape"
                    )
            );
        }

        if (htmlElement == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (stylesheet == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        // An empty collection is not an error: the container and stylesheet come back unchanged.
        if (shapes.size() == 0) {
            return;
        }

        for (IShape shape : shapes) {
            // Hidden shapes produce no HTML at all; they are skipped rather than emitted with some
            // hidden style.
            if (shape.getHidden()) {
                continue;
            }

            // The shape is tested against each kind in turn, so a shape matching several types
            // goes only to the first matching branch; auto shapes are tried first and
            // IGraphicalObject last, which makes it the fallback for graphical objects not caught
            // by an earlier test.
            IAutoShape autoShape = Operators.as(shape, IAutoShape.class);

            if (autoShape != null) {
                ShapeHtmlConverter.convert(autoShape, htmlElement, stylesheet, pageMode);
            } else if (Operators.is(shape, IGroupShape.class)) {
                GroupShapeConverter.convert(
                        Operators.as(shape, IGroupShape.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, IPictureFrame.class)) {
                PictureFrameExporter.convertPictureFrame(
                        Operators.as(shape, IPictureFrame.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, ITable.class)) {
                TableConverter.convertTable(
                        Operators.as(shape, ITable.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, IConnector.class)) {
                ConnectorConverter.convert(
                        Operators.as(shape, IConnector.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, ISmartArt.class)) {
                SmartArtConverter.convertSmartArt(
                        Operators.as(shape, ISmartArt.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, OleObjectFrame.class)) {
                OleObjectFrameConverter.convert(
                        Operators.as(shape, IOleObjectFrame.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, IInk.class)) {
                InkConverter.convert(
                        Operators.as(shape, IInk.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else if (Operators.is(shape, IGraphicalObject.class)) {
                ShapeConverter2.convertShapeToSvg(
                        Operators.as(shape, IGraphicalObject.class),
                        htmlElement,
                        stylesheet,
                        pageMode
                );
            } else {
                // Reaching this branch means the shape matched none of the known kinds; the whole
                // conversion stops with NotSupportedException instead of skipping the shape, and
                // shapes converted earlier in the loop stay in the container.
                RuntimeType type = RuntimeType.getType(shape.getName());
                throw new NotSupportedException(
                        StringExtensions.format(
                                "Internal error - Node type of \'{0}\' with name \'{1}\' currently is not supported",
                                type.getFullName()
                        )
                );
            }
        }
    }

    /**
     * <p>Converts the paragraphs of a shape to HTML representation.</p>
     */
    public static void convertParagraphs(
            IParagraphCollection paragraphs,
            ContainerElement htmlElement,
            CssStylesheet stylesheet
    ) {
        // Same argument rules as for shapes: null inputs throw before any output, and a collection
        // with a count of zero returns immediately.
        if (InputValidator.isNull(paragraphs)) {
            throw new NullPointerException(
                    StringExtensions.format(
                            "Internal error - Target {0} have the NULL {1} collection",
                            "Shape",
                            "paragraph"
                    )
            );
        }

        if (htmlElement == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (stylesheet == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        if (paragraphs.getCount() == 0) {
            return;
        }

        // An explicit iterator is used because BulletListConverter advances this same iterator
        // while it gathers list items; when control comes back, the outer loop continues from
        // wherever the list converter stopped.
        Iterator<IParagraph> paragraphIterator = paragraphs.iterator();

        while (paragraphIterator.hasNext()) {
            IParagraph tekParagraphNode = paragraphIterator.next();

            // Null entries in the collection are skipped silently.
            if (tekParagraphNode == null) {
                continue;
            }

            // Drives the inner loop: it stays false while bullet handling should go on with
            // another paragraph, and turns true once the list converter returns true or the next
            // paragraph fetched here is null.
            boolean isNullParagraph = false;

            do {
                // Paragraphs without a bullet are plain paragraphs, the rest belong to a list
                if (tekParagraphNode.getParagraphFormat().getEffective().getBullet().getType() < 1) {
                    // A plain paragraph is written on its own and the inner loop ends, handing
                    // control back to the outer loop for the next paragraph.
                    ParagraphExporter.convertParagraph(tekParagraphNode, htmlElement, stylesheet);
                    break;
                } else {
                    // The list converter receives the iterator rather than the current paragraph,
                    // and its boolean result decides whether this loop fetches another paragraph
                    // itself.
                    isNullParagraph = BulletListConverter.convertParagraphs(
                            paragraphIterator,
                            htmlElement,
                            stylesheet);
                    if (isNullParagraph == false) {
                        // When the list converter returns false, the next paragraph is taken here
                        // and its bullet type is tested again, so a plain paragraph that follows a
                        // list goes to ParagraphExporter without passing through the outer loop.
                        tekParagraphNode = paragraphIterator.next();
                        isNullParagraph = (tekParagraphNode == null);
                    }
                }
            } while (isNullParagraph == false);
        }
    }

    /**
     * <p>Converts the portions of a paragraph to HTML representation.</p>
     */
    public static void convertPortions(
            IPortionCollection portions,
            ContainerElement htmlElement,
            CssStylesheet stylesheet
    ) {
        if (InputValidator.isNull(portions)) {
            throw new NullPointerException(StringExtensions.format("Internal error - Target {0} have the NULL {1} collection", "Paragraph", "Portion"));
        }

        if (htmlElement == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (stylesheet == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        // PortionExporter decides from the portions and the target element whether anything needs
        // writing; if not, the method returns without touching the container or stylesheet.
        if (!PortionExporter.hasContent(portions, htmlElement)) {
            return;
        }

        Iterator<IPortion> enumerator = portions.iterator();
        while (enumerator.hasNext()) {
            IPortion portion = enumerator.next();
            // Each portion passes through toPortionOrNull, which may hand back a different portion
            // or null; a null result drops that portion and the loop moves on.
            portion = PortionExporter.toPortionOrNull(portion, htmlElement);
            if (portion == null) {
                continue;
            }

            // The effective format, not the portion's own settings, chooses the export path: a
            // non-null click hyperlink sends the portion to the hyperlink exporter, and both
            // exporters receive this same effective data.
            IPortionFormatEffectiveData effectiveData = portion.getPortionFormat().getEffective();
            if (effectiveData.getHyperlinkClick() != null) {
                PortionExporter.exportHyperlinkPortion(portion, effectiveData, htmlElement, stylesheet);
            } else {
                PortionExporter.exportPortion(portion, effectiveData, htmlElement, stylesheet);
            }
        }
    }
}
