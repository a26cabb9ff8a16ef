/*
 * Exercises HtmlDom persistence in two directions and checks one plain load. The first test builds
 * a sample document, saves it to the output folder and loads it back with DocumentReader. It then
 * requires HtmlDom.compare to report the two documents equal and checks the dispose state of both.
 * The second test builds a document with four head links and three images, serializes it with
 * options to a string, writes that string to the docs folder, reloads it and counts stylesheets,
 * link elements and images. The third test loads an existing file and runs the same kind of
 * counts, so its outcome depends on the files TestPaths points at.
 */
package com.belvovio.editor.tests.unittests.html.viceversa;

import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.LinkElement;
import com.belvovio.editor.htmlcss.html.reading.DocumentReader;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.tests.unittests.html.HtmlSerializationTest;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Round trips of HtmlDom through a saved file and through a serialized string. The loaded
 * result is checked by structural comparison and by counting elements.
 */
@Test
public class CompleteRoundtripTest {

    /**
     * Save then load must give a document that HtmlDom.compare reports equal to the one
     * generated in memory.
     */
    @Test
    @Public
    public final void test1() {
        // Generate test HTML document.
        HtmlDom doc = HtmlSerializationTest.createSampleDocument();
        // The sample comes from HtmlSerializationTest, so a change there changes what this round
        // trip covers.
        msAssert.isNotNull(doc);

        // Save the document.
        String path = Path.combine(TestPaths.getOutputFolder(), "complete_roundtrip.html");
        // The resources folder path sits beside the HTML file in the output folder and is passed
        // to copyResources together with the HTML path before the save.
        String header = Path.combine(TestPaths.getOutputFolder(), "complete_roundtrip_resources");
        TestPaths.copyResources(path, header);
        // The save and the load that follows share the same path string, so the reloaded document
        // reflects exactly what save wrote.
        doc.save(path);

        // Load data of the document from file.
        HtmlDom deserializedDoc;
        deserializedDoc = DocumentReader.load(path);
        msAssert.isNotNull(deserializedDoc);

        // Compare data of the two document objects.
        KeyValuePair<Boolean, String> compare = HtmlDom.compare(doc, deserializedDoc).Clone();
        // compare yields a pair whose key is the equality verdict and whose value is text that
        // becomes the assertion message, so a failure shows what compare reported.
        msAssert.isTrue(compare.getKey(), compare.getValue());

        // Disposing
        msAssert.isFalse(deserializedDoc.isDisposed());
        // Each document is checked as not disposed, then disposed, then checked as disposed. The
        // loaded copy goes first, and the later check on doc shows that disposing one document
        // does not mark the other.
        deserializedDoc.dispose();
        msAssert.isTrue(deserializedDoc.isDisposed());

        msAssert.isFalse(doc.isDisposed());
        doc.dispose();
        msAssert.isTrue(doc.isDisposed());

        // The same pair of paths goes to copyResources again, after both documents are disposed.
        TestPaths.copyResources(path, header);
    }

    /**
     * Builds a document in memory with four links and three images. Two links are absolute paths
     * under the source folder and two are relative. The images use an absolute path, a relative
     * path and a data URI. The test then serializes, writes, reloads and counts.
     */
    @Public
    @Test
    public final void linkParsingAbsolute() {
        HtmlDom doc = new HtmlDom();
        String absoluteUrl = Path.combine(TestPaths.getSourceFolder(), "borders.css");
        String absoluteUrl2 = Path.combine(TestPaths.getSourceFolder(), "borders2.css");
        // add returns the added link and each append chains one more onto it. The last link also
        // passes "stylesheet" and "text/css", while the other three give only a location.
        doc.getHeadElements().add(new LinkElement(absoluteUrl)).append(new LinkElement(absoluteUrl2))
                .append(new LinkElement("Comparison for .NET_files\\style1.css"))
                .append(new LinkElement("SampleDoc1_mimic_resources/SampleDoc1_style_mimic.css", "stylesheet", "text/css"));
        // Because add returns the element it added, the span is nested inside the new bold element
        // rather than placed directly in the body.
        doc.getBody().add(new BoldElement()).add(new SpanElement2("Hello, world!"));
        BoldElement bold = doc.getBody().add(new BoldElement());
        bold.setText("First image:");
        bold.add(new BrElement());
        ImageElement img = bold.add(new ImageElement());
        // Each image sits inside its own bold element after a text label and a BrElement; this
        // first one points at an absolute path under the images folder.
        img.setSource(Path.combine(TestPaths.getImagesFolder(), "GIF\\SampleGIF.gif"));
        img.setAlt("");

        // Second image in relative directory (relative to the root of this website).
        bold = doc.getBody().add(new BoldElement());
        bold.setText("Second image:");
        bold.add(new BrElement());
        img = bold.add(new ImageElement());
        img.setSource("SampleDoc1_mimic_resources\\SampleDoc1_mimic.001.png");
        img.setAlt("");

        // Third image is embedded using base64.
        bold = doc.getBody().add(new BoldElement());
        bold.setText("Third embedded image:");
        bold.add(new BrElement());
        img = bold.add(new ImageElement());
        // The source is a data URI that carries the picture inline, so this image does not refer
        // to any file.
        img.setSource("data:image/jpeg;base64,/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k=");
        //
        // Step 1 - Serialize document to string.
        //
        String str;
        SerializationOptions options = new SerializationOptions();
        // The option is switched on before serialize is called, so the string produced in step 1
        // is built with it set.
        options.setInlineResources(true);
        str = doc.serialize(options);

        //
        // Step 2 - save the serialized HTML to a file.
        //
        String path = Path.combine(TestPaths.getDocsFolder(), "test_intermediate.html");
        // The intermediate file goes to the docs folder, the same folder linkParsingRelative reads
        // its input from.
        File.writeAllText(path, str);

        //
        // Step 3 - load document from file and ensure the document structure is correct.
        //
        HtmlDom deserializedDoc;
        deserializedDoc = DocumentReader.load(path);
        msAssert.isNotNull(deserializedDoc);
        // The message uses format placeholders {0} and {1}, filled here with the actual stylesheet
        // count and the expected 3.
        msAssert.areEqual(3, deserializedDoc.getStyleSheets().size(), StringExtensions.format("Existing document is linked only with '{0}' stylesheets, while '{1}' is expected", deserializedDoc.getStyleSheets().size(), 3));
        // From the four link elements written into the head, the reload must yield three
        // stylesheets yet keep exactly one link element in the tree.
        List links = deserializedDoc.getRoot().getElementsByTagName("link");
        msAssert.isNotNull(links);
        msAssert.areEqual(1, links.size());
        List imgs = deserializedDoc.getRoot().getElementsByTagName("img");
        msAssert.isNotNull(imgs);
        // All three images must come back as img elements, whatever the form of their source.
        msAssert.areEqual(3, imgs.size());

        // Deleting the intermediate file keeps this test's output out of the docs folder.
        File.delete(path);
    }

    /**
     * Reads a prepared file with no save step. It must load into two stylesheets, leave no link
     * element in the tree and hold two images.
     */
    @Test
    @Public
    public final void linkParsingRelative() {
        //
        // Load document from the file.
        //
        String path = Path.combine(TestPaths.getDocsFolder(), "test2_relative.html");
        HtmlDom doc;
        doc = DocumentReader.load(path);
        msAssert.isNotNull(doc);

        // Stylesheets are counted through getStyleSheets, which is separate from the element tree
        // queried next with getElementsByTagName.
        msAssert.areEqual(2, doc.getStyleSheets().size());
        List links = doc.getRoot().getElementsByTagName("link");
        msAssert.isNotNull(links);
        // Assert that all stylesheets are removed from the HTML tree.
        msAssert.areEqual(0, links.size());

        List imgs = doc.getRoot().getElementsByTagName("img");
        msAssert.isNotNull(imgs);
        msAssert.areEqual(2, imgs.size());
    }
}
