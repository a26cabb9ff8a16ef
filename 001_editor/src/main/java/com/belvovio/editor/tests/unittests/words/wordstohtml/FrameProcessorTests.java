/*
 * Checks FrameConverter on the first paragraph of the Paragraph.Frame.docx test input, once after
 * setting a license and once while unlicensed. Both tests call one helper. The helper builds the
 * HTML skeleton, requires getFrameType to return 2 for the paragraph, and converts it into the
 * main div. It then expects a div with a single attribute holding an id, exactly one bold child,
 * and a stylesheet rule keyed by "#" plus that id.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.html.FrameConverter;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.LoadOptions;
import com.belvovio.editor.internal.c.a.w.ParagraphCollection;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.support.TestLicenses;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class FrameProcessorTests {
    @Test
    @Public
    public final void processFrameTestLicensed() throws Exception {
        // Falls back to the secondary license path when getLicensePath returns null.
        String license = TestLicenses.getLicensePath();
        if (license == null) {
            license = TestLicenses.getFallbackLicensePath();
        }

        License l = new License();
        l.setLicense(license);
        
        // The licensed path is checked right after setLicense and before the shared conversion
        // runs.
        msAssert.isTrue(LicenseChecker.isLicensed());
        processFrameDocument();
    }

    @Test
    @Public
    public final void processFrameTestTrial() throws Exception {
        // The whole trial run, covering both the unlicensed assertion and the conversion, runs
        // while holding the shared license lock. Other code synchronized on that lock cannot run
        // in between.
        synchronized (TestLicenses.getLicenseLock()) {
            msAssert.isFalse(LicenseChecker.isLicensed());
            processFrameDocument();
        }
    }

    private void processFrameDocument() throws Exception {
        String l = TestLicenses.getLicensePath();
        License l2 = new License();
        l2.setLicense(l);

        // Format Frame to CSS style.
        String path = Path.combine(TestPaths.getInputFolder(), "Paragraph.Frame.docx");
        // The document is loaded with these load options and then reduced to the paragraphs of its
        // first section's body.
        LoadOptions loadOptions = new LoadOptions(20, null, null);
        ParagraphCollection paragraphs = new Document(path, loadOptions).getFirstSection().getBody().getParagraphs();

        HtmlDom generatedHtml = new HtmlDom();
        generatedHtml.getHead().setTitle("Document #1");

        CssStylesheet styleSheet = new CssStylesheet("style.css");
        generatedHtml.getStyleSheets().addItem(styleSheet);

        HtmlElement mainDiv = generatedHtml.getBody().appendChild(new HtmlElement());
        mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Frame type 2 is the value the test requires. The message is reported when the paragraph
        // returns any other type.
        msAssert.isTrue(FrameConverter.getFrameType(paragraphs.get(0)) == 2, "Paragraph is not an actual frame");

        FrameConverter.convert(paragraphs.get(0), mainDiv, styleSheet);

        // Frame should have paragraph's data inside.
        HtmlElement frameDiv = (HtmlElement) mainDiv.getFirstChild();
        msAssert.isNotNull(frameDiv);
        msAssert.areEqual(1, frameDiv.getAttributes().size());
        msAssert.areEqual(1, frameDiv.getChildCount());
        // The frame div's only child must cast to BoldElement, and that bold element must itself
        // have exactly one child.
        BoldElement paraFirstRun = (BoldElement) frameDiv.getFirstChild();
        msAssert.isNotNull(paraFirstRun);
        msAssert.areEqual(1, paraFirstRun.getChildCount());
        // With only one attribute on the div, this id is the frame's sole attribute. The rule
        // lookup below expects the converter to have stored the frame's styling in the stylesheet
        // under "#" plus this id.
        String id = frameDiv.getAttributes().getId(false);
        msAssert.isNotNull(id);

        // Test recreated style sheet.
        msAssert.isNotNull(styleSheet.findRule(StringExtensions.concat(new String[]{"#", id}), false));
    }
}
