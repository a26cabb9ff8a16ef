package com.belvovio.editor.internal.c.a.pd.internal.epub;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents a file in a resource collection.
 */
public class ContainerFile extends PathNode {
    
    
    /**
     * Index 0 is ".." and index 1 is "."; the switch labels in resolve depend on this order.
     */
    private static final KeywordTable dotSegments = new KeywordTable("..", ".");

    
    
    /**
     * A node with a stream is treated as a file by collectFiles. A node without one is searched
     * through its children.
     */
    private Stream stream = (null);

    /**
     * Initializes a new instance of the {@link ContainerFile} class.
     */
    public ContainerFile(  String name,   ContainerFile parent) {
        setName(name);
        // Sets only the parent link. The caller must also add this node to the parent's children.
        setParent(parent);
    }

    /**
     * Gets opened stream with the file.
     * @return   {@link Stream} with the contents of the file.
     */
    public Stream getStream() {
        return this.stream;
    }

    /**
     * Sets opened stream with the file.
     * @param value   {@link Stream} with the contents of the file.
     */
    public void setStream(Stream value) {
        this.stream = value;
    }

    /**
     * Gathers the {@link ContainerFile} instances from the subtrees.
     * @param files Retrieved {@link ContainerFile} instances.
     */
    public void collectFiles(  GenericList<ContainerFile> files) {
        Iterator<PathNode> iterator = this.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                // Children that are not ContainerFile instances are skipped.
                ContainerFile file = TypeHelper.tryCast(iterator.next(), ContainerFile.class);
                if (file == null) {
                    continue;
                }

                // A node with a stream is collected, and its own children are not searched.
                if (file.stream != null) {
                    files.addItem(file);
                } else if (file.getChildren().size() > 0) {
                    file.collectFiles(files);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Resolves an URI to the contents of the publication.
     * Missing path segments are created as new nodes.
     * @param path A valid path relative to current position in the container.
     * @return {@link ContainerFile} corresponding to the intended file, or @null if nothing was found.
     */
    public ContainerFile resolve(  String path) {
        // Paths are relative to this node itself, not to its parent. Example: on node OEBPS,
        // "../META-INF/x.xml" climbs to the parent of OEBPS, then finds or creates META-INF and
        // x.xml.
        String[] segments = StringUtil.split(path, new char[] {'\\', '/'}, (short) 1);
        if (segments.length == 0) {
            return null;
        }

        PathNode movingNode = this;
        // The loop ends with null once ".." goes above the root.
        for (int i = 0; i < segments.length && movingNode != null; i++) {
            switch (dotSegments.indexOf(segments[i])) {
                case  0:
                    movingNode = movingNode.getParent();
                    break;

                case  1:
                    break;

                default:
                    PathNode child = movingNode.findChild(segments[i]);
                    // A missing segment is created, so resolving a path that does not exist still
                    // grows the tree.
                    if (child == null) {
                        child = new ContainerFile(segments[i], (ContainerFile)movingNode);
                        movingNode.getChildren().addItem(child);
                    }

                    movingNode = child;
                    break;
            }
        }

        // The cast needs every node on the path to be a ContainerFile; a plain PathNode found by
        // findChild would throw here.
        return (ContainerFile)movingNode;
    }
}
