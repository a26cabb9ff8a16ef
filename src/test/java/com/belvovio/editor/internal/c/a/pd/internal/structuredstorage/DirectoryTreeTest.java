package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import org.testng.annotations.Test;

/**
 * The compound-file directory that binary documents are read through: a name is found through
 * the sibling links below the root, a sibling link that loops back ends the search, and the
 * entries are written as 128-byte records padded to a whole sector.
 */
public class DirectoryTreeTest {
    private static DirectoryTree tree() {
        DirectoryTree tree = new DirectoryTree();
        DirectoryEntry root = new DirectoryEntry("Root Entry", StorageType.ROOT, 0);
        root.childId = 1;
        DirectoryEntry document = new DirectoryEntry("WordDocument", StorageType.STREAM, 4096);
        document.rightSiblingId = 2;
        DirectoryEntry table = new DirectoryEntry("1Table", StorageType.STREAM, 700);
        table.leftSiblingId = 1;
        tree.addEntry(root);
        tree.addEntry(document);
        tree.addEntry(table);
        return tree;
    }

    @Test
    public void findsAnEntryThroughSiblingLinksAndEndsOnALoop() {
        DirectoryTree tree = tree();
        assertSame(tree.findEntry("1Table"), tree.getEntry(2));
        assertNull(tree.findEntry("Data"));
    }

    @Test
    public void writesEntriesThatReadBackPaddedToASector() {
        MemoryStream2 written = tree().write();
        assertEquals(written.getLength(), 512L);
        written.setPosition(128);
        DirectoryEntry read = new DirectoryEntry(new BinaryReader2(written, TextEncoding.getUnicode()));
        assertEquals(read.name, "WordDocument");
        assertEquals(read.streamSize, 4096L);
        assertEquals(read.rightSiblingId, 2L);
        assertEquals(read.leftSiblingId, DirectoryEntry.NO_STREAM);
    }
}
