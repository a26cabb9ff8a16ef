package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphcut;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;

/**
 * Max-flow graph kept in flat per-node and per-arc buffers, indexed 0..nodeCount-1 and
 * 0..2*neighbourCount-1. Arc lists are linked through firstArc, arcNext and arcPrev, and NONE ends
 * a list. ORPHAN and TERMINAL are special parent values.
 */
public class GraphStructure extends DisposableObject2 {
    // The null value. Corresponds to an empty list.
    public static final int NONE = -1;

    // The orphan value.
    public static final int ORPHAN = -2;

    // The terminal node's parent value.
    public static final int TERMINAL = -3;

    // The number of nodes in a graph
    private final int nodeCount;

    // The number of edges connecting two neighbouring nodes
    private final int neighbourCount;

    // An ID of a first outcoming arc
    private final CodecInfo firstArc;

    // The node's previous node
    private final CodecInfo prevNode;

    // The node's next node
    private final CodecInfo nextNode;

    // The node's distance from the terminal node in a search tree.
    private final CodecInfo rank;

    // The node's tree level.
    private final CodecInfo level;

    // The node's tree.
    private final Element2 inTree;

    // The node's activity mark.
    private final Element2 active;

    // The node's searching mark.
    private final Element2 visited;

    // A value that represents weight of a corresponding arc
    private final FloatArrayAccess forwardWeight;

    // A collection where targets of arcs are stored
    private final CodecInfo arcTarget;

    // A collection where next arcs' IDs are stored
    private final CodecInfo arcNext;

    // A collection where previous arcs' IDs are stored
    private final CodecInfo arcPrev;

    // A collection where weights for reverse arcs are stored
    private final FloatArrayAccess reverseWeight;


    /**
     * Each neighbour edge gets two arc slots, so 17 neighbours allocate 34 arcs. All lists start
     * empty (NONE) and all weights start at zero.
     */
    public GraphStructure(int nodeCount, int neighbourCount) {


        this.nodeCount = nodeCount;
        this.neighbourCount = neighbourCount;

        // buffer for nodes
        this.firstArc = BufferUtils.createIntBuffer(nodeCount);
        this.prevNode = BufferUtils.createIntBuffer(nodeCount);
        this.nextNode = BufferUtils.createIntBuffer(nodeCount);
        this.rank = BufferUtils.createIntBuffer(nodeCount);
        this.level = BufferUtils.createIntBuffer(nodeCount);
        this.inTree = BufferUtils.createBitBuffer(nodeCount);
        this.active = BufferUtils.createBitBuffer(nodeCount);
        this.visited = BufferUtils.createBitBuffer(nodeCount);

        // buffers for arc
        int arcCount = neighbourCount * 2;
        this.forwardWeight = BufferUtils.createFloatBuffer(arcCount);
        this.arcTarget = BufferUtils.createIntBuffer(arcCount);
        this.arcNext = BufferUtils.createIntBuffer(arcCount);
        this.arcPrev = BufferUtils.createIntBuffer(arcCount);
        this.reverseWeight = BufferUtils.createFloatBuffer(arcCount);

        // specify the default values
        for (int i = 0; i < nodeCount; i++) {
            firstArc.setIntAt(i, NONE);
            prevNode.setIntAt(i, NONE);
            nextNode.setIntAt(i, NONE);
            rank.setIntAt(i, 0);
            level.setIntAt(i, 0);
            inTree.setBit(i, false);
            active.setBit(i, false);
        }
        for (int i = 0; i < arcCount; i++) {
            arcTarget.setIntAt(i, NONE);
            arcNext.setIntAt(i, NONE);
            arcPrev.setIntAt(i, NONE);
            forwardWeight.setFloatAt(i, 0);
            reverseWeight.setFloatAt(i, 0);
        }
    }

    // Gets the count of the graph's nodes.
    public final int getNodeCount() { return this.nodeCount; }

    // Gets the count of the graph's neighbours.
    public final int getNeighbourCount() { return this.neighbourCount; }


    /**
     * Reads the two sizes, builds a graph of that shape, then overwrites the constructor defaults
     * buffer by buffer. The order must match writeGraph exactly. A buffer whose stored length
     * differs from the size implied by the header throws.
     */
    public static GraphStructure readGraph(BinaryReader2 reader) {
        int nodeCount = reader.readInt32();
        int neighbourCount = reader.readInt32();
        GraphStructure graphStructure = new GraphStructure(nodeCount, neighbourCount);
        readIntArray(graphStructure.firstArc, reader);
        readIntArray(graphStructure.prevNode, reader);
        readIntArray(graphStructure.nextNode, reader);
        readIntArray(graphStructure.rank, reader);
        readIntArray(graphStructure.level, reader);
        readBoolArray(graphStructure.inTree, reader);
        readBoolArray(graphStructure.active, reader);
        readBoolArray(graphStructure.visited, reader);
        readFloatArray(graphStructure.forwardWeight, reader);
        readIntArray(graphStructure.arcTarget, reader);
        readIntArray(graphStructure.arcNext, reader);
        readIntArray(graphStructure.arcPrev, reader);
        readFloatArray(graphStructure.reverseWeight, reader);
        return graphStructure;
    }

    /**
     * Layout: node count, neighbour count, then thirteen length-prefixed buffers in the same order
     * readGraph uses.
     */
    public final void writeGraph(BinaryWriter writer) {

        writer.writeInt32(this.nodeCount);
        writer.writeInt32(this.neighbourCount);
        writeIntArray(this.firstArc, writer);
        writeIntArray(this.prevNode, writer);
        writeIntArray(this.nextNode, writer);
        writeIntArray(this.rank, writer);
        writeIntArray(this.level, writer);
        writeBoolArray(this.inTree, writer);
        writeBoolArray(this.active, writer);
        writeBoolArray(this.visited, writer);
        writeFloatArray(this.forwardWeight, writer);
        writeIntArray(this.arcTarget, writer);
        writeIntArray(this.arcNext, writer);
        writeIntArray(this.arcPrev, writer);
        writeFloatArray(this.reverseWeight, writer);
    }

    // Gets the forward weight of a specific path.
    public final float getForwardWeight(int pathId) { return this.forwardWeight.getFloatAt(pathId); }

    // Sets whether a specific node belongs to a search tree or not.
    public final void setInTree(int nodeIndex, boolean value) { this.inTree.setBit(nodeIndex, value); }

    // Sets the weight of a specific forward path.
    public final void setForwardWeight(int pathId, float weight) { this.forwardWeight.setFloatAt(pathId, weight); }

    // Gets the node's previous node's ID.
    public final int getPrevNode(int nodeId) { return this.prevNode.getIntAt(nodeId); }

    // Sets the node's previous node's ID.
    public final void setPrevNode(int nodeId, int prevNodeId) { this.prevNode.setIntAt(nodeId, prevNodeId); }

    // Gets the arc's previous arc.
    public final int getArcPrev(int arcId) { return this.arcPrev.getIntAt(arcId); }

    // Sets the arc's previous arc.
    public final void setArcPrev(int arcId, int prevArcId) { this.arcPrev.setIntAt(arcId, prevArcId); }

    // Gets the weight of a backward path.
    public final float getReverseWeight(int pathId) { return this.reverseWeight.getFloatAt(pathId); }

    // Sets the weight of a backward path.
    public final void setReverseWeight(int pathId, float weight) { this.reverseWeight.setFloatAt(pathId, weight); }

    // Sets whether the node is visited or not.
    public final void setVisited(int nodeId, boolean value) { this.visited.setBit(nodeId, value); }

    // Sets whether the node is active or not.
    public final void setActive(int nodeId, boolean value) { this.active.setBit(nodeId, value); }

    // Sets the node's next node.
    public final void setNextNode(int indexKey, int indexValue) { this.nextNode.setIntAt(indexKey, indexValue); }

    // Gets the node's next node.
    public final int getNextNode(int nodeId) { return this.nextNode.getIntAt(nodeId); }

    // Sets the arc's next arc.
    public final void setArcNext(int arcId, int nextArcId) { this.arcNext.setIntAt(arcId, nextArcId); }

    // Gets the arc's next arc.
    public final int getArcNext(int arcId) { return this.arcNext.getIntAt(arcId); }

    // Sets the node's first outcoming arc.
    public final void setFirstArc(int nodeId, int firstArcId) { this.firstArc.setIntAt(nodeId, firstArcId); }

    // Gets the node's first outcoming arc.
    public final int getFirstArc(int nodeId) { return this.firstArc.getIntAt(nodeId); }

    // Sets the arc's target.
    public final void setArcTarget(int arcId, int target) { this.arcTarget.setIntAt(arcId, target); }

    // Gets the arc's target.
    public final int getArcTarget(int arcId) { return this.arcTarget.getIntAt(arcId); }

    // Sets the node's distance from the terminal node.
    public final void setRank(int nodeId, int rank) { this.rank.setIntAt(nodeId, rank); }

    // Sets the node's level.
    public final void setLevel(int nodeId, int level) { this.level.setIntAt(nodeId, level); }

    // Gets whether the node belongs to the search tree.
    public final boolean isInTree(int nodeId) { return this.inTree.getBit(nodeId); }

    // Gets the node's distance from the terminal node.
    public final int getRank(int i) { return this.rank.getIntAt(i); }

    // Gets the node's level.
    public final int getLevel(int i) { return this.level.getIntAt(i); }

    // Gets whether the node has been visited.
    public final boolean isVisited(int nodeId) { return this.visited.getBit(nodeId); }

    // Gets whether the node is active.
    public final boolean isActive(int nodeId) { return this.active.getBit(nodeId); }

    @Override
    protected void releaseManagedResources() {
        // Releases every buffer the constructor allocated before the base class cleanup.
        BufferUtils.disposeBuffer(this.firstArc);
        BufferUtils.disposeBuffer(this.prevNode);
        BufferUtils.disposeBuffer(this.nextNode);
        BufferUtils.disposeBuffer(this.rank);
        BufferUtils.disposeBuffer(this.level);
        BufferUtils.disposeBuffer(this.inTree);
        BufferUtils.disposeBuffer(this.active);
        BufferUtils.disposeBuffer(this.visited);
        BufferUtils.disposeBuffer(this.forwardWeight);
        BufferUtils.disposeBuffer(this.arcTarget);
        BufferUtils.disposeBuffer(this.arcNext);
        BufferUtils.disposeBuffer(this.arcPrev);
        BufferUtils.disposeBuffer(this.reverseWeight);
        super.releaseManagedResources();
    }

    ///
    /// Reads an integer array from a stream.
    ///
    ///The array for reading.
    ///The source binary reader.
    private static void readIntArray(CodecInfo buffer,BinaryReader2 reader) {
        // The stored length must equal the allocated length. This catches stream misalignment
        // before any element is read.
        int bufferLen = reader.readInt32();
        if (bufferLen != buffer.getLength())
            throw new Exception(StringUtils.format(
                    "An unexpected number of buffer elements were read. Expected: {0}, but was: {1}",
                    new Object[]{buffer.getLength(), bufferLen}));

        for (int i = 0; i < bufferLen; i++)
            buffer.setIntAt(i, reader.readInt32());
    }

    ///
    /// Reads a floating-point value array from a stream.
    ///
    ///The buffer to be populated.
    ///The source binary reader.
    private static void readFloatArray(FloatArrayAccess array, BinaryReader2 reader) {
        // Same length check as readIntArray, for float buffers.
        int length = reader.readInt32();
        if (length != array.getLength())
            throw new Exception(StringUtils.format(
                    "An unexpected number of buffer elements were read. Expected: {0}, but was: {1}",
                    new Object[]{array.getLength(), length}));

        for (int i = 0; i < length; i++)
            array.setFloatAt(i, reader.readSingle());
    }

    ///
    /// Reads a boolean array from a stream.
    ///
    ///The buffer to be populated.
    ///The source binary reader.
    private static void readBoolArray(Element2 boolBuffer, BinaryReader2 reader) {
        // Same length check as readIntArray, for bit buffers.
        int length = reader.readInt32();
        if (length != boolBuffer.getLength())
            throw new Exception(StringUtils.format(
                    "An unexpected number of buffer elements were read. Expected: {0}, but was: {1}",
                    new Object[]{boolBuffer.getLength(), length}));

        for (int i = 0; i < length; i++)
            boolBuffer.setBit(i, reader.readBoolean());
    }

    ///
    /// Writes an integer buffer data.
    ///
    ///The buffer.
    ///The input binary writer.
    private static void writeIntArray(CodecInfo buffer, BinaryWriter writer) {
        int bufferLen = (int) buffer.getLength();
        // Each buffer is written as an Int32 length followed by its elements, the format the read
        // methods expect.
        writer.writeInt32(bufferLen);

        for (int i = 0; i < bufferLen; i++)
            writer.writeInt32(buffer.getIntAt(i));
    }

    ///
    /// Writes a floating-point value buffer.
    ///
    ///The buffer.
    ///The input binary writer.
    private static void writeFloatArray(FloatArrayAccess buffer, BinaryWriter writer) {
        int bufferLen = (int) buffer.getLength();
        writer.writeInt32(bufferLen);
        for (int i = 0; i < bufferLen; i++) {
            writer.writeSingle(buffer.getFloatAt(i));
        }
    }

    ///
    /// Writes a boolean buffer data.
    ///
    ///The buffer.
    ///The input binary writer.
    private static void writeBoolArray(Element2 buffer, BinaryWriter writer) {
        int bufferLen = (int) buffer.getLength();
        writer.writeInt32(bufferLen);

        for (int i = 0; i < bufferLen; i++)
            writer.writeBoolean(buffer.getBit(i));
    }
}
