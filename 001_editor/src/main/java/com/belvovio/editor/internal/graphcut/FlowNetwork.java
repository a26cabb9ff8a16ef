/*
 * Holds the arrays of a flow network in pooled buffers: one set indexed by node and one indexed by
 * link, with two link slots for each arc. The constructor allocates every buffer and fills it with
 * NO_NODE, zero or false, so a new network has no links and no capacity. Callers read and change
 * single entries through get/set pairs. write stores both counts and then each buffer with a
 * length prefix, and read rebuilds an instance by consuming them in exactly the same order.
 * Disposing the object returns every buffer to MemoryBuffers.
 */
package com.belvovio.editor.internal.graphcut;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BitBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;

/**
 * A set of node and edge buffers of a flow network.
 * Disposable.
 * The class can store an instance state.
 */
public class FlowNetwork extends DisposableObject {

	/**
	 * {0} receives the buffer's allocated length and {1} the count found in the stream.
	 */
	private static final String bufferCountErrorMessage = "An unexpected number of buffer elements were read. Expected: {0}, but was: {1}";

	/**
	 * No node constant.
	 */
    public static final int NO_NODE = -1;

	/**
	 * orphan type
	 */
	public static final int ORPHAN = -2;

	/**
	 * terminal type
	 */
	public static final int TERMINAL = -3;

	/**
	 * Length of every node-indexed buffer; node indices run from 0 to nodeCount - 1.
	 */
	private final int nodeCount;
	/**
	 * Each arc takes two link slots, so every edge buffer holds 2 * arcCount entries.
	 */
	private final int arcCount;

	// node buffers
	private final BandKind firstEdge;
	private final BandKind nextEdge;
	private final BandKind distance;
	private final BandKind timestamp;
	private final BandKind counter;

	/**
	 * Per-node flags packed as bits, allocated with the same length as the int node buffers.
	 */
	private final BitBuffer visited;
	private final BitBuffer marked;
	private final BitBuffer inHeap;

	// edge buffers
	private final CodecInfo sourceCapacity;
	/**
	 * Link-indexed int buffers; a slot holding NO_NODE is unused.
	 */
	private final BandKind head;
	private final BandKind tail;
	private final BandKind previous;
	private final CodecInfo sinkCapacity;

	/**
	 * The counts are not checked here; for example nodeCount 4 and arcCount 3 give node buffers of
	 * 4 entries and link buffers of 6.
	 */
	public FlowNetwork(int nodeCount, int arcCount) {
		this.nodeCount = nodeCount;
		this.arcCount = arcCount;

		this.firstEdge = MemoryBuffers.allocateIntBuffer(nodeCount);
		this.nextEdge = MemoryBuffers.allocateIntBuffer(nodeCount);
		this.distance = MemoryBuffers.allocateIntBuffer(nodeCount);
		this.timestamp = MemoryBuffers.allocateIntBuffer(nodeCount);
		this.counter = MemoryBuffers.allocateIntBuffer(nodeCount);
		this.visited = MemoryBuffers.allocateBitBuffer(nodeCount);
		this.marked = MemoryBuffers.allocateBitBuffer(nodeCount);
		this.inHeap = MemoryBuffers.allocateBitBuffer(nodeCount);

		// Two slots per arc; an arcCount above 1073741823 makes this product wrap to a negative
		// value before it reaches the allocator.
		int linkCount = 2 * arcCount;

		this.sourceCapacity = MemoryBuffers.allocateFloatBuffer(linkCount);
		this.head = MemoryBuffers.allocateIntBuffer(linkCount);
		this.tail = MemoryBuffers.allocateIntBuffer(linkCount);
		this.previous = MemoryBuffers.allocateIntBuffer(linkCount);
		this.sinkCapacity = MemoryBuffers.allocateFloatBuffer(linkCount);

		// Leaves each node with no first or next link, distance NO_NODE, zero timestamp and
		// counter, and the visited and marked flags cleared.
		for (int i = 0; i < nodeCount; i++) {
			this.firstEdge.set(i, NO_NODE);
			this.nextEdge.set(i, NO_NODE);
			this.distance.set(i, NO_NODE);
			this.timestamp.set(i, 0);
			this.counter.set(i, 0);
			this.visited.set(i, false);
			this.marked.set(i, false);
		}

		// Leaves each link slot unconnected, with zero capacity on both its source and sink side.
		for (int i = 0; i < linkCount; i++) {
			this.head.set(i, NO_NODE);
			this.tail.set(i, NO_NODE);
			this.previous.set(i, NO_NODE);
			this.sourceCapacity.set(i, 0.0F);
			this.sinkCapacity.set(i, 0.0F);
		}
	}

    public final int getNodeCount() {
        return nodeCount;
    }

    public final int getArcCount() {
        return arcCount;
    }

	/**
	 * Creates a new instance and initializes it with the data read from the reader.
	 *
	 * @param stream The storage stream wrapper.
	 * @return A new instance.
	 */
	public static FlowNetwork read(BinaryReader2 stream) {

		// The two header counts size the new instance, so every array that follows must carry
		// exactly the length they imply or a read helper throws.
		int nodeCount = stream.readInt();
		int arcCount = stream.readInt();

        // The constructor writes default values that the reads below then overwrite.
        FlowNetwork instance = new FlowNetwork(nodeCount, arcCount);

		// This read order must match the write order in write exactly, because the stream holds no
		// names, only length-prefixed arrays.
		readIntArray(instance.firstEdge, stream);
		readIntArray(instance.nextEdge, stream);
		readIntArray(instance.distance, stream);
		readIntArray(instance.timestamp, stream);
		readIntArray(instance.counter, stream);

		readBooleanArray(instance.visited, stream);
		readBooleanArray(instance.marked, stream);
		readBooleanArray(instance.inHeap, stream);

		readFloatArray(instance.sourceCapacity, stream);
		readIntArray(instance.head, stream);
		readIntArray(instance.tail, stream);
		readIntArray(instance.previous, stream);
		readFloatArray(instance.sinkCapacity, stream);

		return instance;
	}

	/**
	 * Capacity accessors take a link slot index from 0 to 2 * arcCount - 1, not a node index.
	 */
	public final float getSourceCapacity(int i) {
		return this.sourceCapacity.get(i);
	}

	public final void setSourceCapacity(int i, float value) {
		this.sourceCapacity.set(i, value);
	}

	public final float getSinkCapacity(int i) {
		return this.sinkCapacity.get(i);
	}

	public final void setSinkCapacity(int i, float value) {
		this.sinkCapacity.set(i, value);
	}

	public final int getHeadFromNode(int i) {
		return this.nextEdge.get(i);
	}
	public final void setHeadFromNode(int i, int value) {
		this.nextEdge.set(i, value);
	}

	public final int getPrevious(int i) {
		return this.previous.get(i);
	}

	public final void setPrevious(int i, int value) {
		this.previous.set(i, value);
	}

	/**
	 * Node-indexed; a value of NO_NODE is the constructor's default.
	 */
	public final int getDistance(int i) {
		return this.distance.get(i);
	}

	public final void setDistance(int i, int value) {
		this.distance.set(i, value);
	}

	public final int getTail(int i) {
		return this.tail.get(i);
	}

	public final void setTail(int i, int value) {
		this.tail.set(i, value);
	}

	public final int getFirstEdge(int i) {
		return this.firstEdge.get(i);
	}

	public final void setFirstEdge(int i, int value) {
		this.firstEdge.set(i, value);
	}

	public final int getNextEdge(int i) {
		return this.head.get(i);
	}

	public final void setNextEdge(int i, int value) {
		this.head.set(i, value);
	}

	/**
	 * Flag accessors are node-indexed and read or write a single bit.
	 */
	public final boolean isVisited(int i) {
		return this.visited.get(i);
	}

	public final void setVisited(int i, boolean value) {
		this.visited.set(i, value);
	}

	public final int getTimestamp(int i) {
		return this.timestamp.get(i);
	}

	public final void setTimestamp(int i, int value) {
		this.timestamp.set(i, value);
	}

	public final int getCounter(int i) {
		return this.counter.get(i);
	}

	public final void setCounter(int i, int value) {
		this.counter.set(i, value);
	}

	public final boolean isInHeap(int i) {
		return this.inHeap.get(i);
	}

	public final void setInHeap(int i, boolean value) {
		this.inHeap.set(i, value);
	}

	public final boolean isMarked(int i) {
		return this.marked.get(i);
	}

	public final void setMarked(int i, boolean value) {
		this.marked.set(i, value);
	}

	/**
	 * Saves the current object's state with the writer.
	 *
	 * @param stream The storage stream wrapper.
	 */
	public final void write(BinaryWriter stream) {

		// Writes the counts first, because read needs them to allocate buffers before it can check
		// the 13 length-prefixed arrays that follow.
		stream.writeInt(this.nodeCount);
		stream.writeInt(this.arcCount);

		writeIntArray(this.firstEdge, stream);
		writeIntArray(this.nextEdge, stream);
		writeIntArray(this.distance, stream);
		writeIntArray(this.timestamp, stream);
		writeIntArray(this.counter, stream);

		writeBooleanArray(this.visited, stream);
		writeBooleanArray(this.marked, stream);
		writeBooleanArray(this.inHeap, stream);

		// Edge arrays follow the node arrays; two float arrays enclose the three int arrays,
		// matching the order read consumes.
		writeFloatArray(this.sourceCapacity, stream);
		writeIntArray(this.head, stream);
		writeIntArray(this.tail, stream);
		writeIntArray(this.previous, stream);
		writeFloatArray(this.sinkCapacity, stream);
	}

	/// Releases the buffers.
	@Override
	protected void releaseManagedResources() {

		// All 13 buffers go back to MemoryBuffers before the base class releases its own
		// resources.
		MemoryBuffers.disposeBuffer(this.firstEdge);

		MemoryBuffers.disposeBuffer(this.nextEdge);

		MemoryBuffers.disposeBuffer(this.distance);

		MemoryBuffers.disposeBuffer(this.timestamp);

		MemoryBuffers.disposeBuffer(this.counter);

		MemoryBuffers.disposeBuffer(this.visited);

		MemoryBuffers.disposeBuffer(this.marked);

		MemoryBuffers.disposeBuffer(this.inHeap);

		MemoryBuffers.disposeBuffer(this.sourceCapacity);

		MemoryBuffers.disposeBuffer(this.head);

		MemoryBuffers.disposeBuffer(this.tail);

		MemoryBuffers.disposeBuffer(this.previous);

		MemoryBuffers.disposeBuffer(this.sinkCapacity);

		// Called last, so the base release runs only after this object's buffers have been handed
		// back.
		super.releaseManagedResources();
	}

	/**
	 * Reads the length prefix and checks it before touching any element; for example, a 6-entry
	 * buffer with a prefix of 4 throws "Expected: 6, but was: 4" without reading further.
	 */
	private static void readIntArray(BandKind buffer, BinaryReader2 reader) {

		int len = reader.readInt();
		if (len != buffer.length())
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.format(bufferCountErrorMessage, new Object[]{ Integer.valueOf(buffer.length()), Integer.valueOf(len) }));

		for (int i = 0; i < len; i++) {
			buffer.set(i, reader.readInt());
		}
	}

	/**
	 * Same prefix check as readIntArray, with each element read as a float.
	 */
	private static void readFloatArray(CodecInfo buffer, BinaryReader2 reader) {
		int len = reader.readInt();
		if (len != buffer.length())
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.format(bufferCountErrorMessage, new Object[]{ Integer.valueOf(buffer.length()), Integer.valueOf(len) }));

		for (int i = 0; i < len; i++) {
			buffer.set(i, reader.readFloat());
		}
	}

	/**
	 * Same prefix check, with each flag read through readBoolean.
	 */
	private static void readBooleanArray(BitBuffer buffer, BinaryReader2 reader) {
		int len = reader.readInt();
		if (len != buffer.length())
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.format(bufferCountErrorMessage, new Object[]{ Integer.valueOf(buffer.length()), Integer.valueOf(len) }));

		for (int i = 0; i < len; i++) {
			buffer.set(i, reader.readBoolean());
		}
	}

	/**
	 * Writes the element count and then each value, the layout readIntArray expects when it checks
	 * the prefix against the allocated length.
	 */
	private static void writeIntArray(BandKind buffer, BinaryWriter writer) {
		int len = buffer.length();
		writer.writeInt(len);

		for (int i = 0; i < len; i++) {
			writer.writeInt(buffer.get(i));
		}
	}

	/**
	 * Float counterpart of writeIntArray; the prefix is the buffer's own length, so read and write
	 * agree as long as both use the same counts.
	 */
	private static void writeFloatArray(CodecInfo buffer, BinaryWriter writer) {

		int len = buffer.length();
		writer.writeInt(len);

		for (int i = 0; i < len; i++) {
			writer.writeFloat(buffer.get(i));
		}
	}

	/**
	 * Writes each bit as a separate boolean after the count rather than as packed bits.
	 */
	private static void writeBooleanArray(BitBuffer buffer, BinaryWriter writer) {

		int len = buffer.length();
		writer.writeInt(len);

		for (int i = 0; i < len; i++) {
			writer.writeBoolean(buffer.get(i));
		}
	}
}
