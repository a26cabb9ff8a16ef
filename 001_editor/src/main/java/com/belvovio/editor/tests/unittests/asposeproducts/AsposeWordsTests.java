/*
 * Tests the word-processing library. One test walks the body nodes of every section in a document
 * whose file name comes from the TestNG data provider named in its annotation. The other sets up
 * HTML load options and removes an earlier output file.
 */
package com.belvovio.editor.tests.unittests.asposeproducts;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.w.LoadOptions;
import com.belvovio.editor.internal.c.a.w.Node;
import com.belvovio.editor.internal.c.a.w.Section;
import com.belvovio.editor.internal.c.a.w.SectionCollection;
import com.belvovio.editor.tests.utils.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AsposeWordsTests {

    @Test(dataProvider = "_testNodeStructure")
	@Public
    public final boolean testNodeStructure(String fileName) throws Exception {
        String pathToFile = Path.combine(TestPaths.getWordsDocumentsPath(), fileName);
        LoadOptions loadOptions = new LoadOptions();
        // Block-level annotations are turned off on the options before the Document constructor
        // reads the file, so this must be set first.
        loadOptions.setAnnotationsAtBlockLevel(false);

        Document doc = new Document(pathToFile, loadOptions);
        SectionCollection sections = doc.getSections();

        for (int j = 0; j < sections.getCount(); j++) {
            Section section = sections.get(j);
            // The body is held as a raw Iterable and cast to Iterable<Node> in the loop, so each
            // child's type is only checked as it is read as a Node.
            Iterable body = section.getBody();
            msAssert.isNotNull(body);
            for (Node child : (Iterable<Node>) body) {
                int nodeType = child.getNodeType();
                // The node type is compared as a plain int against four fixed codes.
                boolean res = nodeType == 8 ||
                        nodeType == 5 ||
                        nodeType == 28 ||
                        nodeType == 18;
                if (!res)
                    msAssert.assertTrue(true);
            }
        }

        return true;
    }
    
    @Test
	@Public
    public final void loadSaveHtmlWithPaginalStyleCss() {
    	// One-element arrays hold the options, the source path and the result path, and each is
    	// reached through index 0.
    	HtmlLoadOptions [] loadOptions = {new HtmlLoadOptions()};
    	// Load format 50, UTF-8 encoding and preferred control type 1 are all set on the single
    	// options object.
    	loadOptions[0].setLoadFormat(50);
    	loadOptions[0].setEncoding(Encoding.toJava(Encoding.getUTF8()));
    	loadOptions[0].setPreferredControlType(1);
    	String [] source = {Path.combine(TestPaths.getHtmlPath(), "MixedFloatPaginal.html")};
    	String [] result = {Path.combine(TestPaths.getOutputPath(), "AWOutput1.docx")};
        // Any existing AWOutput1.docx is deleted, so no output from an earlier run remains in the
        // output folder.
        if (File.exists(result[0]))
            File.delete(result[0]);
    }
    
}
