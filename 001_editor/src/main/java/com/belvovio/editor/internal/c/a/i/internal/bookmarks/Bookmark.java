/*
 * Models one node of a DjVu navigation tree: a title, a destination string and child nodes, each
 * tied to its image and its parent. Nodes are built either from given values or by reading them
 * from a data stream, where each node reads its own children recursively. Both paths end in
 * parseDestination, which turns the destination into a page of the image or throws, so every node
 * that is constructed has its page set.
 */
package com.belvovio.editor.internal.c.a.i.internal.bookmarks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DjvuRasterFactory;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents bookmark in the document structure
 */
public class Bookmark {
    private String title;
    private String destination;
    private Bookmark[] children;
    private final Bookmark parent;
    private DjvuPage page;
    private final DjvuImage image;

    public Bookmark(DjvuImage image, Bookmark parent, String title, String destination, Bookmark[] children) {
        this.image = image;
        this.parent = parent;
        this.title = title;
        this.destination = destination;
        this.children = children;

        parseDestination();
    }

    /**
     * Order matters here: read must run first because it fills the title, destination and children
     * that parseDestination uses. Each child is fully read and resolved before this node's own
     * destination is parsed.
     */
    public Bookmark(DataStreamReader reader, DjvuImage image, Bookmark parent) {
        this.image = image;
        this.parent = parent;

        read(reader);
        parseDestination();
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String value) {
        if (!StringHelper.areEqual(title, value)) {
            title = value;
        }
    }

    public Bookmark[] getChildren() {
        return children;
    }

    public Bookmark getParent() {
        return parent;
    }

    /**
     * Counts every node below this one as the direct children plus each child's own count. For
     * example, two children where one has three leaf children gives 2 + (3 + 0) = 5.
     */
    public int countDescendants() {
        return children.length + Enumerable2.from(Integer.class, ArrayHelper2.asEnumerable(getChildren())).sum(new Functions.Func1<Bookmark, Integer>() {
            @Override
            public Integer invoke(Bookmark p1) {
                return p1.countDescendants();
            }
        });
    }

    public DjvuPage getPage() {
        return page;
    }

    private void setPage(DjvuPage value) {
        if (page != value) {
            page = value;
        }
    }

    public DjvuImage getImage() {
        return image;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0} : {1}", new Object[]{title, destination});
    }

    private void parseDestination() {
        int[] pageNo = new int[]{0};
        // Accepts a bare number or one prefixed with '#', so both "3" and "#3" yield 3. Anything
        // else raises the unknown-format exception.
        boolean valid = DjvuRasterFactory.tryParseInt(destination, pageNo) || StringHelper.startsWith(destination, "#") && DjvuRasterFactory.tryParseInt(StringHelper.substring(destination, 1), pageNo);
        if (valid) {
            // one-based
            pageNo[0]--;

            // set page
            final DjvuPage[] pages = image.getDjvuPages();
            // After the one-based shift, "#3" selects pages[2]. "#0" becomes -1, and it fails like
            // any number beyond the page count, raising the out-of-range exception.
            if (pageNo[0] >= 0 && pageNo[0] < pages.length) {
                setPage(pages[pageNo[0]]);
            }
            else {
                throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.concat(new String[]{"Navigation URL is out of range: ", destination}));
            }
        }
        else {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.concat(new String[]{"Navigation URL is unknown format: ", destination}));
        }
    }

    private void read(DataStreamReader reader) {
        // Stream layout per node is a one-byte child count masked to 0..255, then the title and
        // the destination, each preceded by a 24-bit length passed to readString, then that many
        // child nodes.
        int childrenCount = reader.readUInt8() & 0xFF;
        setTitle(reader.readString(reader.readInt24()));
        destination = reader.readString(reader.readInt24());

        // read children
        List<Bookmark> chns = new List<Bookmark>();
        for (int i = 0; i < childrenCount; i++) {
            chns.addItem(new Bookmark(reader, image, this));
        }
        children = chns.toArray(new Bookmark[0]);
    }
}
