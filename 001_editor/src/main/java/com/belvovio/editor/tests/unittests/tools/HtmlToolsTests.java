package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.tools.HtmlTools;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests of the {@link com.belvovio.editor.htmlcss.tools.HtmlTools} class.
 */
@Test
public class HtmlToolsTests {
    /**
     * Test the {@link HtmlTools#findFilenameFromUrlQuery(String, String)} method.
     *
     * @param queryStr Query string with filename.
     * @param key      Key of searching filename.
     * @param expected Expected filename.
     */
    @Test(dataProvider = "_findFilenameFromUrlQuery")
    @Public
    public final void findFilenameFromUrlQuery(String queryStr, String key, String expected) {
        msAssert.areEqual(HtmlTools.findFilenameFromUrlQuery(queryStr, key), expected);
    }

    /**
     * Test the {@link HtmlTools#findFirstKeyValueFromUrlQuery(String, String, String)} method.
     */
    @Test
    @Public
    public final void findFirstKeyValueFromUrlQuery() {
        // This query has no "file" key, so the lookup falls back to the second key,
        // resourceFilename.
        String url = "GetResource?htmlDocumentFolderName=SampleDoc1_docx&resourceFilename=imagetools0.png&isEditedSubfolder=1";
        msAssert.areEqual(
                "imagetools0.png", HtmlTools.findFirstKeyValueFromUrlQuery(url, "file", "resourceFilename"));
        // The keys are tried in argument order, so "file" wins even though it appears last in the
        // query.
        msAssert.areEqual(
                "image.jpg", HtmlTools.findFirstKeyValueFromUrlQuery(
                        "GetResource?htmlDocumentFolderName=SampleDoc1_docx&resourceFilename=imagetools0.png&isEditedSubfolder=1&file=image.jpg",
                        "file", "resourceFilename"));
        // When the first key, resourceFilename, is present, its value is returned without looking
        // for "file".
        msAssert.areEqual(
                "imagetools0.png", HtmlTools.findFirstKeyValueFromUrlQuery(url, "resourceFilename", "file"));
    }
}
