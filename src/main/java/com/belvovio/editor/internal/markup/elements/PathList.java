/*
 * Holds a list of path children. The reading constructor appends one PathElement for each path
 * child, and addPath appends an empty one for building in code. writeElement emits each path under
 * the "a" prefix inside the list's own element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * List of {@code path} elements.
 */
public class PathList extends TextElementBase {

    private static final NameIndex attributeNames = new NameIndex(
        "path");

    /**
     * Created by initLists in both constructors before anything is read, so it is never null.
     */
    private List<PathElement> paths;

    public PathList(XmlReader2 reader) {
        initLists();
        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(XmlReader2 xmlReader) {
                    // Any other child name is reported as not accepted and left to readChildren.
                    switch (attributeNames.indexOf(reader.getName())) {
                        case 0: {
                            PathElement pathElement = new PathElement(reader);
                            paths.addItem(pathElement);
                            return true;
                        }
                    }

                    return false;
                }
            });
    }

    public PathList() {
        initLists();
    }

    private void initLists() {
        paths = new List<PathElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // The finally block disposes the iterator when it is IDisposable, even if writing a path
        // throws.
        Iterator path = this.paths.iterator();
        try {
            while (path.hasNext())
                ((PathElement) path.next()).writeElement("a", writer, "path");
        } finally {
            if (TypeHelper.isInstanceOf(path, IDisposable.class))
                ((IDisposable) path).dispose();
        }

        writer.endElement();
    }

    /**
     * Returns the element already attached to the list, so changes the caller makes to it appear
     * in later writes.
     */
    public final PathElement addPath() {
        PathElement pathElement = new PathElement();
        paths.addItem(pathElement);
        return pathElement;
    }

    public final PathElement[] getPaths() {
        // An empty list yields an empty array.
        return this.paths.toArray(new PathElement[] {});
    }
}
