/*
 * Holds an ordered list of comment authors, filled either from author children read by the
 * constructor or through addAuthor. writeElement writes them back in that order inside a
 * p188-prefixed element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CommentAuthors extends TextElementBase {
    private List<CommentAuthor2> authors;
    private static final NameIndex authorKeys = new NameIndex(
        "author"
    );

    /**
     * initAuthors must run before readChildren, because the filter adds each author child to the
     * list. Children other than author are handed back to readChildren by returning false.
     */
    public CommentAuthors(final XmlReader2 reader) {
        this.initAuthors();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (authorKeys.indexOf(reader.getName())) {
                    case 0: {
                        CommentAuthor2 author = new CommentAuthor2(reader);
                        authors.addItem(author);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public CommentAuthors() {
        initAuthors();
    }

    private void initAuthors() {
        this.authors = new List<CommentAuthor2>();
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue("p188", lname, "http://schemas.microsoft.com/office/powerpoint/2018/8/main");
        // Declares the p prefix only when the writer has nothing bound for the main presentation
        // namespace, so the declaration is not duplicated.
        if (w.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            w.writeNamespacedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        Iterator iterator = this.authors.iterator();
        try {
            while (iterator.hasNext()) {
                ((CommentAuthor2) iterator.next()).writeElement("p188", w, "author");
            }
        } finally {
            // The finally block disposes the iterator only when it implements IDisposable, and
            // does so even if writing an author throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        w.writeEndElement();
    }

    public final CommentAuthor2 addAuthor() {
        CommentAuthor2 a = new CommentAuthor2();
        this.authors.addItem(a);
        return a;
    }

    /**
     * Returns the authors in the order they were read or added.
     */
    public final CommentAuthor2[] getAuthors() {
        return this.authors.toArray(new CommentAuthor2[0]);
    }
}
