package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

abstract class ParseNode implements ParserChainNode {

    private SerializationMarker source;

    /**
     * Indicates if this node refers to data that it manages as the root node
     */
    private  boolean isOwnedByNode;

    /**
     * The next parser in the chain
     */
    private ParserChainNode nextNode;

    /**
     * The parent parser
     */
    private ParserChainNode parentNode;

    /**
     * The cached bytes
     */
    protected byte[] cachedBytes;

    /**
     * Initializes a new instance of the ParseNode class.
     * @param serializable The serializable implementation of this node operation
     */
    protected ParseNode(SerializationMarker serializable) {
        if (serializable == null) {
            throw new ArgumentNullException2("serializable");
        }
        setRoot(true);
        parentNode = this;
        this.source = serializable;
    }
    
    protected ParseNode(SerializationMarker serializable, boolean isRoot) {
        if (serializable == null) {
            throw new ArgumentNullException2("serializable");
        }
        this.source = serializable;
        setRoot(isRoot);
    }

    /**
     * Sets the next node in the chain
     * @param next The node following this one in the chain
     * @return - this instance
     */
    public ParserChainNode setNext(ParserChainNode next) {
        if (next == null) {
            throw new ArgumentNullException2("successor");
        }
        nextNode = next;
        next.setParent(getParent());
        next.setRoot(false);
        return this;
    }

    /**
     * Gets a value indicating whether this is a root node.
     */
    @Override
    public  boolean isRoot() {
        return isOwnedByNode;
    }
    @Override
    public void setRoot(boolean value) {
        isOwnedByNode = value;
    }
    
    /**
     * Gets and sets Data parsing to Parent parser
     */
    @Override
    public byte[] getBuffer() {
        if (isRoot()) {
            return cachedBytes;
        } else {
            return getParent().getBuffer();
        }
    }
    @Override
    public void setBuffer(byte[] value) {
        if (isRoot()) {
            cachedBytes = value;
        } else {
            getParent().setBuffer(value);
        }
    }
    
    /**
     * Gets and sets a Parent parser
     */
    @Override
    public ParserChainNode getParent() {
        return parentNode;
    }
    @Override
    public void setParent (ParserChainNode value) {
        parentNode = value;
    }
    
    public SerializationMarker getSource() {
        return source;
    }

    /**
     * @return - next node following this one
     */
    @Override
    public  ParserChainNode getNext() {
        return nextNode;
    }
    
    @Override
    public abstract int computeValue();
    
    @Override
    public void dispose() {
        if (cachedBytes != null) {
            cachedBytes = null;
        }
        if (nextNode != null) {
            ParserChainNode next = nextNode;
            nextNode = null;
            next.dispose();
        }
        if (parentNode != null) {
            // a root node is its own parent
            ParserChainNode parent = parentNode;
            parentNode = null;
            parent.dispose();
        }
    }
}
