package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.words.tohtml.processors.RunProcessor;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.html.attributes.HtmlLanguageAttribute;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.DelElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.html.elements.InsElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.html.HtmlInnerText;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ClearDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.paging.PageBreakBeforeProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.shaded.aspose.words.DocumentBuilder;
import com.belvovio.editor.internal.layout4.Font;
import com.belvovio.editor.internal.shaded.aspose.words.ParagraphFormat;
import com.belvovio.editor.internal.shaded.aspose.words.Run;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

@Test
public class RunProcessorTest {
    @Test
    @Public
    public final void textExceptionInputRun() {
        try {
            HtmlDom htmlDocument = new HtmlDom();
            htmlDocument.getHead().setTitle("Document #1");
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            htmlDocument.getStyleSheets().addItem(styleSheet);
            HtmlElement htmlElement = htmlDocument.getBody()
                    .appendChild(new HtmlElement());
            htmlElement.getAttributes()
                    .addItem(new ClassAttribute("documentMainContent"));
            RunProcessor.processRun(null, htmlElement, new CssDeclarationBlock(),
                    styleSheet);
            msAssert.fail();
        } catch (ArgumentNullException e) {
        }
    }

    @Test
    @Public
    public final void textExceptionHtmlElement() throws Exception {
        try {
            Document document = new Document();
            DocumentBuilder builder = new DocumentBuilder(document);

            Run run = new Run(document, "A simple paragraph.");
            builder.insertNode(run);
            HtmlDom htmlDocument = new HtmlDom();
            htmlDocument.getHead().setTitle("Document #1");
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            htmlDocument.getStyleSheets().addItem(styleSheet);
            RunProcessor.processRun(run, null, new CssDeclarationBlock(),
                    styleSheet);
            msAssert.fail();
        } catch (ArgumentNullException e) {
        }
    }

    @Test
    @Public
    public final void textExceptionStylesheet() throws Exception {
        try {
            Document document = new Document();
            DocumentBuilder builder = new DocumentBuilder(document);

            Run run = new Run(document, "A simple paragraph.");
            builder.insertNode(run);
            HtmlDom htmlDocument = new HtmlDom();
            htmlDocument.getHead().setTitle("Document #1");
            HtmlElement htmlElement = htmlDocument.getBody()
                    .appendChild(new HtmlElement());
            htmlElement.getAttributes()
                    .addItem(new ClassAttribute("documentMainContent"));
            RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(),
                    null);
            msAssert.fail();
        } catch (ArgumentNullException e) {
        }
    }

    @Test
    @Public
    public final void simpleRun() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);

        Font font = builder.getFont();
        font.setSize(16);
        font.setBold(true);
        font.setColor(Color.BLUE);
        font.setName("Arial");

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);

        Run run = new Run(document, "A simple paragraph.");
        run.getFont().setSize(16);
        run.getFont().setBold(true);
        run.getFont().setColor(Color.BLUE);
        run.getFont().setName("Arial");
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        SpanElement2 spanElement = (SpanElement2) htmlElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        msAssert.areEqual(1, spanElement.getAttributes().size());

        String idName = spanElement.getAttributes()
                .getId(false);
        msAssert.isNotNull(idName);

        CssRule rule = styleSheet.findRule(
                StringExtensions.concat(new String[]{"#", idName}),
                false);
        msAssert.isNotNull(rule);

        CssDeclarationBlock declarationList = rule.getDeclarations();

        CssDeclarationBlock expectedDeclarations = new CssDeclarationBlock(
                new FontFamilyDeclaration("Arial"));
        expectedDeclarations
                .addDeclaration(FontSizeDeclaration.fromLength(Length.fromValueWithUnit(16, (byte) 7)));
        expectedDeclarations.addDeclaration(FontStretch.Normal);
        expectedDeclarations.addDeclaration(FontStyle.Normal);
        expectedDeclarations.addDeclaration(new FontColor(
                com.belvovio.editor.internal.shaded.aspose.ms.System.Drawing.Color.getBlue().Clone()));

        ((HtmlInnerText) spanElement.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void multiSpaceRun() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);

        Run run = new Run(document, "A simple parag       raph.");
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        SpanElement2 spanElement = (SpanElement2) htmlElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        SpanElement2 innerSpan0 = (SpanElement2) spanElement.getChildNodes()
                .get_Item(1);
        msAssert.isNotNull(innerSpan0);
        msAssert.isNotNull(
                innerSpan0.getAttributes().getByName("style"));

        SpanElement2 innerSpan1 = (SpanElement2) spanElement.getChildNodes()
                .get_Item(0);
        msAssert.isNotNull(innerSpan1);
        ((HtmlInnerText) innerSpan1.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void multiSpaceBidiRun() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);
        paragraphFormat.setBidi(true);

        Run run = new Run(document,
                "\u0632\u0628\u0627\u0646 \u0646\u0634\u0627       \u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0627\u0628\u0631\u0645\u062a\u0646 (");
        run.getFont().setBidi(true);
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);
    }

    @Test
    @Public
    public final void simpleRunExportLanguageInformation() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        document.getStyles().getDefaultFont().setLocaleId(1049);

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);

        Run run = new Run(document, "A simple paragraph.");
        run.getFont().setLocaleId(1033);
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        htmlElement.getAttributes()
                .addOrReplace(new HtmlLanguageAttribute(
                        document.getStyles().getDefaultFont().getLocaleId()));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        SpanElement2 spanElement = (SpanElement2) htmlElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        msAssert.areEqual(2, spanElement.getAttributes().size());
        msAssert.isNotNull(spanElement.getAttributes().getByName("lang"));
        ((HtmlInnerText) spanElement.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void bidiRunExportLanguageInformation() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        document.getStyles().getDefaultFont().setLocaleId(1049);

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setBidi(true);

        Run run = new Run(document,
                "\u0632\u0628\u0627\u0646 \u0646\u0634\u0627\u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0627\u0628\u0631\u0645\u062a\u0646 (");
        run.getFont().setBidi(true);
        run.getFont().setLocaleIdBi(1024);
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        htmlElement.getAttributes()
                .addOrReplace(new HtmlLanguageAttribute(
                        document.getStyles().getDefaultFont().getLocaleId()));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        SpanElement2 spanElement = (SpanElement2) htmlElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        msAssert.areEqual(2, spanElement.getAttributes().size());
        msAssert.isNotNull(spanElement.getAttributes().getByName("lang"));
        ((HtmlInnerText) spanElement.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void bidiRun() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);

        Font font = builder.getFont();
        font.setSize(16);
        font.setBold(true);
        font.setColor(Color.BLUE);
        font.setName("Arial");

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setBidi(true);
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);

        Run run = new Run(document,
                "\u0632\u0628\u0627\u0646 \u0646\u0634\u0627\u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0627\u0628\u0631\u0645\u062a\u0646 (");
        run.getFont().setSize(16);
        run.getFont().setBold(true);
        run.getFont().getBorder().setColor(Color.BLUE);
        run.getFont().setName("Arial");
        run.getFont().setBidi(true);
        builder.insertNode(run);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        SpanElement2 spanElement = (SpanElement2) htmlElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        msAssert.areEqual(1, spanElement.getAttributes().size());

        String idName = spanElement.getAttributes()
                .getId(false);
        msAssert.isNotNull(idName);

        CssRule rule = styleSheet.findRule(
                StringExtensions.concat(new String[]{"#", idName}),
                false);
        msAssert.isNotNull(rule);

        CssDeclarationBlock declarationList = rule.getDeclarations();

        CssDeclarationBlock expectedDeclarations = new CssDeclarationBlock(
                new FontFamilyDeclaration("Arial"));
        expectedDeclarations.addDeclaration(
                FontSizeDeclaration.fromLength(Length.fromValueWithUnit(16, (byte) 7)));
        expectedDeclarations.addDeclaration(FontStretch.Normal);
        expectedDeclarations.addDeclaration(FontStyle.Normal);
        expectedDeclarations.addDeclaration(
                new FontColor(com.belvovio.editor.internal.shaded.aspose.ms.System.Drawing.Color.getBlue().Clone()));

        ((HtmlInnerText) spanElement.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void bidiRunLtrText() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);
        paragraphFormat.setBidi(true);
        Run run1 = new Run(document,
                " \u0631\u0627 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u06cc\u06a9 \u0645\u062a\u0646 \u062a\u0648\u067e\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0645\u06cc\u062f\u0647\u0646\u062f (");
        run1.getFont().setBidi(true);
        builder.getCurrentParagraph().appendChild(run1);
        Run run2 = new Run(document, "<");
        builder.getCurrentParagraph().appendChild(run2);
        Run run3 = new Run(document, "strong>");
        builder.getCurrentParagraph().appendChild(run3);
        Run run4 = new Run(document, " \u2026 ");
        builder.getCurrentParagraph().appendChild(run4);
        Run run5 = new Run(document, "</strong");
        builder.getCurrentParagraph().appendChild(run5);
        Run run6 = new Run(document, ">");
        builder.getCurrentParagraph().appendChild(run6);
        Run run7 = new Run(document,
                "). \u062f\u0631 \u062d\u0627\u0644\u06cc\u200c\u06a9\u0647 \u0645\u0631\u0648\u0631\u06af\u0631\u0647\u0627\u06cc \u062a\u0628\u062f\u06cc\u0644 \u0645\u062a\u0646 \u0628\u0647 \u06af\u0641\u062a\u0627\u0631 \u0628\u0627\u06cc\u062f \u0647\u0646\u06af\u0627\u0645 \u062a\u0644\u0641\u0638 \u0622\u0646 \u0645\u062a\u0646 \u062a\u0627\u06a9\u06cc\u062f \u06a9\u0646\u0646\u062f.");
        run7.getFont().setBidi(true);
        builder.getCurrentParagraph().appendChild(run7);
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement docMainContent = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        docMainContent.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        Run run = (Run) builder.getCurrentParagraph().getFirstChild();

        RunProcessor.processRun(run, docMainContent, new CssDeclarationBlock(), styleSheet);

        SpanElement2 byDirgument = (SpanElement2) docMainContent
                .getChildNodes().get_Item(1);
        msAssert.isNotNull(byDirgument);
        byDirgument.getAttributes()
                .getByName("dir");
    }

    @Test
    @Public
    public final void runControlSectionBreakTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.insertBreak(3);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        Run run = new Run(document, StringExtensions.Empty);
        document.getFirstSection().getBody().getFirstParagraph().appendChild(run);

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        /*
         * There is no 'br' element here.
         */
        msAssert.areEqual(0, htmlElement.getChildCount());
    }

    @Test
    @Public
    public final void runControlTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);

        Run run = new Run(document, "\t");
        builder.insertNode(run);
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement docMainContent = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        docMainContent.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        /* Tab */
        HtmlElement parent = docMainContent;
        RunProcessor.processRun(run, parent, new CssDeclarationBlock(), styleSheet);
        msAssert.areEqual(0, parent.getChildCount());

        /* Break char */
        parent = docMainContent.appendChild(new HtmlElement());
        CssDeclarationBlock declarations = new CssDeclarationBlock();
        run.setText("\f");
        RunProcessor.processRun(run, parent, declarations, styleSheet);

        msAssert.areEqual(1, parent.getChildCount());
        BrElement brElement = (BrElement) parent.getFirstChild();
        msAssert.isNotNull(brElement);
        msAssert.areEqual(1, brElement.getAttributes().size());
        String idAtt = brElement.getAttributes()
                .getId(false);
        msAssert.isNotNull(idAtt);
        CssRule rule = styleSheet.findRule(
                StringExtensions.concat(new String[]{"#", idAtt}),
                false);
        msAssert.isNotNull(rule);
        CssDeclarationBlock brDeclarations = rule.getDeclarations();
        msAssert.isTrue(brDeclarations.containsItem(
                PageBreakBeforeProperty.Always));
        msAssert.isTrue(brDeclarations.containsItem(
                ClearDeclaration.Both));

        /* Vertical tab control char */
        parent = docMainContent.appendChild(new HtmlElement());
        declarations = new CssDeclarationBlock();
        run.setText("\u000b");
        RunProcessor.processRun(run, parent, declarations, styleSheet);

        msAssert.isNotNull((BrElement) parent.getFirstChild());
        /* Vertical tab control char with text */
        parent = docMainContent.appendChild(new HtmlElement());
        declarations = new CssDeclarationBlock();
        run.setText("\u000bTest");
        RunProcessor.processRun(run, parent, declarations, styleSheet);

        msAssert.areEqual(2, parent.getChildCount());
        msAssert.isNotNull((BrElement) parent.getFirstChild());
        SpanElement2 textElement = (SpanElement2) parent.getLastChild();
        msAssert.isNotNull(textElement);
        ((HtmlInnerText) textElement.getFirstChild()).getText();

        /* Shift-out (0x0E) control char with text */
        parent = docMainContent.appendChild(new HtmlElement());
        declarations = new CssDeclarationBlock();
        run.setText("\u000eTest");
        RunProcessor.processRun(run, parent, declarations, styleSheet);

        textElement = (SpanElement2) parent.getLastChild();
        msAssert.isNotNull(textElement);
        ((HtmlInnerText) textElement.getFirstChild()).getText();
    }

    @Test
    @Public
    public final void runBidiControlSectionBreakTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getParagraphFormat().setBidi(true);
        builder.insertBreak(3);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        Run run = new Run(document, StringExtensions.Empty);
        document.getFirstSection().getBody().getFirstParagraph().appendChild(run);

        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        /*
         * There is no 'br' element here.
         */
        msAssert.areEqual(0, htmlElement.getChildCount());
    }

    @Test
    @Public
    public final void processRevisionsTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        Run run = new Run(document, "A simple paragraph.");
        builder.insertNode(run);
        document.startTrackRevisions("Author");
        // Text changed while tracking revisions
        run.setText("Revision is delete");
        document.stopTrackRevisions();
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);
        DelElement delElement = (DelElement) htmlElement.getFirstChild();
        msAssert.isNotNull(delElement);
        InsElement insElement = (InsElement) htmlElement.getLastChild();
        msAssert.isNotNull(insElement);
    }

    @Test
    @Public
    public final void processRevisionsBidiTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getParagraphFormat().setBidi(true);
        Run run = new Run(document, "A simple paragraph.");
        run.getFont().setBidi(true);
        builder.insertNode(run);
        document.startTrackRevisions("Author");
        // Text changed while tracking revisions
        run.setText("Revision is delete");
        document.stopTrackRevisions();
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);
        DelElement delElement = (DelElement) htmlElement.getFirstChild();
        msAssert.isNotNull(delElement);
        RunProcessor.processRun((Run) run.getNextSibling(), htmlElement,
                new CssDeclarationBlock(), styleSheet);
        InsElement insElement = (InsElement) htmlElement.getLastChild();
        msAssert.isNotNull(insElement);
    }

    @Test
    @Public
    public final void processBorderBidiTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setBidi(true);
        Run run = new Run(document,
                "\u0632\u0628\u0627\u0646 \u0646\u0634\u0627\u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0627\u0628\u0631\u0645\u062a\u0646 (");
        run.getFont().setBidi(true);
        run.getFont().getBorder().setColor(Color.GREEN);
        run.getFont().getBorder().setLineWidth(2.5);
        run.getFont().getBorder().setLineStyle(23);
        builder.insertNode(run);

        Run run2 = new Run(document,
                "\u0632\u0628\u0627\u0646 \u0646\u0634\u0627\u0646\u0647\u200c\u06af\u0630\u0627\u0631\u06cc \u0627\u0628\u0631\u0645\u062a\u0646 (");
        run2.getFont().setBidi(true);
        run2.getFont().getBorder().setColor(Color.GREEN);
        run2.getFont().getBorder().setLineWidth(2.5);
        run2.getFont().getBorder().setLineStyle(23);
        builder.insertNode(run2);
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        msAssert.areEqual(2, htmlElement.getChildCount());
    }

    @Test
    @Public
    public final void processBorderTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.getParagraphFormat();
        Run run = new Run(document, "A simple paragraph.");
        run.getFont().getBorder().setColor(Color.GREEN);
        run.getFont().getBorder().setLineWidth(2.5);
        run.getFont().getBorder().setLineStyle(23);
        builder.insertNode(run);

        Run run2 = new Run(document,
                "A simple paragraph2.");
        run2.getFont().getBorder().setColor(Color.GREEN);
        run2.getFont().getBorder().setLineWidth(2.5);
        run2.getFont().getBorder().setLineStyle(23);
        builder.insertNode(run2);
        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));
        RunProcessor.processRun(run, htmlElement, new CssDeclarationBlock(), styleSheet);

        msAssert.areEqual(2, htmlElement.getChildCount());
    }

    @Test
    @Public
    public final void bidiSpacesRunLtrText() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);
        paragraphFormat.setBidi(true);
        Run run1 = new Run(document,
                " \u0631\u0627 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u06cc\u06a9 \u0645\u062a\u0646 \u062a\u0648\u067e\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0645\u06cc\u062f\u0647\u0646\u062f (");
        run1.getFont().setBidi(true);
        builder.getCurrentParagraph().appendChild(run1);
        Run run2 = new Run(document, "<");
        builder.getCurrentParagraph().appendChild(run2);
        Run run3 = new Run(document, "str+ong>");
        builder.getCurrentParagraph().appendChild(run3);
        Run run4 = new Run(document, " \u2026 ");
        builder.getCurrentParagraph().appendChild(run4);
        Run run5 = new Run(document, "</strong");
        builder.getCurrentParagraph().appendChild(run5);
        Run run6 = new Run(document, ">\u2026");
        builder.getCurrentParagraph().appendChild(run6);
        Run run7 = new Run(document,
                "). \u062f\u0631 \u062d\u0627\u0644\u06cc\u200c\u06a9\u0647 \u0645\u0631\u0648\u0631\u06af\u0631\u0647\u0627\u06cc \u062a\u0628\u062f\u06cc\u0644 \u0645\u062a\u0646 \u0628\u0647 \u06af\u0641\u062a\u0627\u0631 </ \u0628\u0627\u06cc\u062f \u0647\u0646\u06af\u0627\u0645 \u062a\u0644\u0641\u0638 \u0622\u0646 \u0645\u062a\u0646 \u062a\u0627\u06a9\u06cc\u062f \u06a9\u0646\u0646\u062f.");
        run7.getFont().setBidi(true);
        builder.getCurrentParagraph().appendChild(run7);

        Run run8 = new Run(document, "st" + '\u000b' + "rong>   ");
        builder.getCurrentParagraph().appendChild(run8);

        Run run9 = new Run(document,
                "). \u062f\u0631 \u062d\u0627\u0644\u06cc\u200c\u06a9\u0647 \u0645\u0631\u0648\u0631\u06af\u0631\u0647\u0627\u06cc \u062a\u0628\u062f\u06cc\u0644 \u0645\u062a\u0646 \u0628\u0647 \u06af\u0641\u062a\u0627\u0631 \u0628\u0627\u06cc\u062f \u0647\u0646\u06af\u0627\u0645 \u062a\u0644\u0641\u0638 \u0622\u0646 \u0645\u062a\u0646 \u062a\u0627\u06a9\u06cc\u062f \u06a9\u0646\u0646\u062f.");
        run9.getFont().setBidi(true);
        builder.getCurrentParagraph().appendChild(run9);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement docMainContent = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        docMainContent.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        Run run = (Run) builder.getCurrentParagraph().getFirstChild();

        RunProcessor.processRun(run, docMainContent, new CssDeclarationBlock(), styleSheet);

        SpanElement2 byDirgument = (SpanElement2) docMainContent
                .getChildNodes().get_Item(1);
        msAssert.isNotNull(byDirgument);
    }

    @Test
    @Public
    public final void bidiProcessStateTest() throws Exception {
        Document document = new Document();
        DocumentBuilder builder = new DocumentBuilder(document);
        document.getStyles().getDefaultFont().setLocaleId(1049);

        ParagraphFormat paragraphFormat = builder.getParagraphFormat();
        paragraphFormat.setFirstLineIndent(8);
        paragraphFormat.setAlignment(3);
        paragraphFormat.setKeepTogether(true);

        Run run = new Run(document, "A simple paragraph.");
        run.getFont().setLocaleId(1033);
        builder.insertNode(run);
        builder.insertBreak(0);

        HtmlDom htmlDocument = new HtmlDom();
        htmlDocument.getHead().setTitle("Document #1");
        CssStylesheet styleSheet = new CssStylesheet("style.css");
        htmlDocument.getStyleSheets().addItem(styleSheet);
        HtmlElement htmlElement = htmlDocument.getBody()
                .appendChild(new HtmlElement());
        htmlElement.getAttributes()
                .addItem(new ClassAttribute("documentMainContent"));

        htmlElement.getAttributes()
                .addOrReplace(new HtmlLanguageAttribute(
                        document.getStyles().getDefaultFont().getLocaleId()));
    }
}
