package com.belvovio.editor.internal.c.a.pd.internal.epub;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents a node in file tree structure.
 */
public class PathNode {
    
    private String name;

    
    /**
     * Kept in insertion order. setParent does not add a node here, so callers must add it
     * themselves, as ContainerFile.resolve does.
     */
    private GenericList<PathNode> children = new GenericList<PathNode>();

    
    private PathNode parent;

    /**
     * Gets the name of the node.
     * @return Name of the node.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name of the node.
     * @param value Name of the node.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the sub-nodes of the node.
     * @return Nodes which belong to the node.
     */
    public GenericList<PathNode> getChildren() {
        return this.children;
    }

    /**
     * Gets the parent node of the node.
     * @return Node to which this one belongs.
     */
    public PathNode getParent() {
        return this.parent;
    }

    /**
     * Sets the parent node of the node.
     * @param value Node to which this one belongs.
     */
    public void setParent(PathNode value) {
        // Only updates this link; the parent's children list is unchanged.
        this.parent = value;
    }

    /**
     * Seeks the immediate sub-node with given name.
     * @param path Name of sub-node to be found.
     * @return <see cref="PathNode" /> which contains and represents the specified @name, or <see langword="null" /> if not found.
     */
    public PathNode findChild(   String path) {
        Iterator<PathNode> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                PathNode child = iterator.next();
                // Returns the first child whose name matches. Later children with the same name
                // cannot be reached through this method.
                if (StringUtil.equals(child.getName(), path, (short) 3)) {
                    return child;
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Computes the path from the root node to the current node.
     * @return Partial path to the node.
     */
    public String getPath() {
        // Prepends each ancestor name followed by a slash, the root included. Example: root a,
        // child b and node c give a/b/c.
        ManagedStringBuilder stringBuilder = new ManagedStringBuilder(this.getName());
        PathNode currentNode = this.parent;
        while (currentNode != null) {
            stringBuilder.insert(0, "/").insert(0, (currentNode.getName()));
            currentNode = currentNode.getParent();
        }

        return stringBuilder.toString();
    }
}
