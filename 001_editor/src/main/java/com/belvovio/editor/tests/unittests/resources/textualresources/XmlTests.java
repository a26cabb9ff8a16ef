/*
 * Exercises XmlText built both from a string and from an open stream. It covers the argument
 * checks on each constructor, the reported type, the parsed document, name and file name, the
 * content getters, saving to a temporary file, and inequality of two resources built from the same
 * file under different names. The checks fix which exception each bad argument raises: a null name
 * or null string content gives ArgumentException, while a null encoding or null stream gives
 * ArgumentNullException.
 */
package com.belvovio.editor.tests.unittests.resources.textualresources;

import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.htmlcss.resources.textual.XmlText;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests of the {@link XmlText} class.
 */
@Test
public class XmlTests {

    /**
     * Collection of tests for the {@link XmlText} class.
     */
    @Test
    @Public
    public final void test() {
        final String path = Path.combine(
                TestPaths.getXmlDirectory(), "ViewingFromStreamMVC.csproj.xml");
        // The content, and later the stream, are held in one-element final arrays so the anonymous
        // TestDelegate classes below can capture them.
        final String[] xmlContent = {File.readAllText(path)};
        final XmlText text = new XmlText("name1", xmlContent[0], Encoding.getUnicode());
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                final XmlText aText = new XmlText(null, xmlContent[0], Encoding.getUnicode());
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                final XmlText aText = new XmlText("name", (String) null, Encoding.getUnicode());
            }
        });
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                final XmlText aText = new XmlText("name", xmlContent[0], (Encoding) null);
            }
        });
        msAssert.areEqual(TextType.getXml(), text.getType());
        msAssert.areEqual(TextType.getXml(), text.getType()); // second call returns the same type
        msAssert.isNotNull(text.getParsedDocument());
        msAssert.areEqual("name1", text.getName());
        // The file name is the constructor's name with ".xml" appended, so "name1" becomes
        // "name1.xml".
        msAssert.areEqual("name1.xml", text.getFilenameWithExtension());
        msAssert.isNotNull(text.getTextContent());
        msAssert.isNotNull(text.getByteContent());
        String tmpPath = Path.combine(TestPaths.getTempDirectory(), "temp.xml");
        // Saving goes to a scratch path under the temp directory, which is deleted straight after.
        // The test only checks that save does not throw and leaves the resource undisposed.
        text.save(tmpPath);
        File.delete(tmpPath);
        msAssert.isFalse(text.isDisposed());
        final FileStream[] streams = {File.openRead(path)};
        try {
            final XmlText resource2 = new XmlText("name2", streams[0], Encoding.getUnicode());
            msAssert.isNotNull(resource2);
            // Both resources are read from the same file but named differently, and equals is
            // expected to return false.
            msAssert.isFalse(text.equals(resource2));
            msAssert.throws_(ArgumentException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    final XmlText aText = new XmlText(null, streams[0], Encoding.getUnicode());
                }
            });
            msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    final XmlText aText = new XmlText("name", streams[0], (Encoding) null);
                }
            });
            msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    final XmlText aText = new XmlText("name", (Stream) null, Encoding.getUnicode());
                }
            });
            // Stream.Null is a non-null stream with no data, so it passes the null check but is
            // rejected with ArgumentException rather than ArgumentNullException.
            msAssert.throws_(ArgumentException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    final XmlText aText = new XmlText("name", Stream.Null, Encoding.getUnicode());
                }
            });
        } finally {
            // Only the stream opened by this test is disposed here, and this runs even when an
            // assertion fails.
            if (streams[0] != null) {
                streams[0].dispose();
            }
        }
    }
}
