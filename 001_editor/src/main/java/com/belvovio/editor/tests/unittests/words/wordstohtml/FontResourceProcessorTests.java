package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.htmlcss.css.b_2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.tests.a.b;
import com.belvovio.editor.utils.common.Public;
import com.belvovio.editor.words.wordstohtml.a.g;

import org.testng.annotations.Test;

@Test
public class FontResourceProcessorTests {

    /**
     * Processes the fonts of the given document into a stylesheet and returns the number of collected entries.
     */
    @Test(dataProvider = "tryRunNotExtractTest")
    @Public
    public int tryRunNotExtractTest(String fileName, byte format)
            throws Exception {
        Document doc = new Document(Path.combine(b.me(), fileName));

        // A new resource is created on each call, so counts from earlier data rows do not carry
        // into this result.
        b_2 resource = new b_2("style.css");

        g.a(doc.getFontInfos(), format, resource);
        // Only the number of collected entries is returned, not the entries themselves.
        return resource.bR().size();
    }

}
