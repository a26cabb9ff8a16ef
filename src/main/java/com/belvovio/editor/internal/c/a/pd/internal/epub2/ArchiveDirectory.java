/*
 * Models an archive's entries as a tree in which a node with a stream acts as a file and a node
 * without one acts as a directory. resolve finds or creates entries along a relative path, and
 * collectFiles gathers the file nodes beneath a node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub2;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

public class ArchiveDirectory extends TreeNode {
    private Stream stream = null;

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    public ArchiveDirectory(String name, ArchiveDirectory parent) {
        setName(name);
        setParent(parent);
    }

    /**
     * Works depth-first. A child with a stream is added and not descended into. A child without a
     * stream is searched only if it has children, and children that are not ArchiveDirectory are
     * ignored. Results are appended to the caller's list.
     */
    public void collectFiles(List<ArchiveDirectory> files) {
        for (TreeNode child : getChildren()) {
            ArchiveDirectory directory = TypeHelper.tryCast(child, ArchiveDirectory.class);
            if (directory == null)
                continue;
            if (directory.stream != null) {
                files.add(directory);
            } else if (directory.getChildren().size() > 0) {
                directory.collectFiles(files);
            }
        }
    }

    // Walks the path from this node, creating entries that do not exist yet
    public ArchiveDirectory resolve(String path) {
        // Backslash and slash both separate parts, so a\b and a/b resolve alike; a path that
        // yields no parts returns null.
        String[] parts = StringUtil.split(path, new char[]{'\\', '/'}, (short) 1);
        if (parts.length == 0) {
            return null;
        }
        TreeNode node = this;
        for (int i = 0; i < parts.length && node != null; i++) {
            // ".." (index 0) moves to the parent and "." (index 1) stays put. Stepping above the
            // root makes node null, which ends the loop and returns null. Example: from the root,
            // a/../b creates a if it is missing, climbs back, then finds or creates b.
            int keyword = dotSegments.indexOf(parts[i]);
            switch (keyword) {
                case 0:
                    node = node.getParent();
                    break;
                case 1:
                    break;
                default:
                    TreeNode child = node.findChild(parts[i]);
                    if (child == null) {
                        // The cast requires every node along the path to be an ArchiveDirectory.
                        child = new ArchiveDirectory(parts[i], (ArchiveDirectory) node);
                        node.getChildren().add(child);
                    }
                    node = child;
                    break;
            }
        }
        return (ArchiveDirectory) node;
    }

    private static final KeywordTable dotSegments = new KeywordTable("..", ".");
}
