package com.belvovio.editor.internal.lib.media.core.internal.obu;

import com.belvovio.editor.internal.lib.media.core.internal.util.ArrayUtil;

/**
 * Holds parse position, the ready and done flags, and helper objects. The copy constructor shares
 * the helpers by reference, while copyFrom copies segment contents into this state's own object.
 */
public class DecoderState {

	/**
	 * Gets the clock.
	 *
	 * @return the clock
	 */
	public final ArrayUtil getClock() {
		return clock;
	}

	/**
	 * Created once per instance and never copied, so each state keeps its own clock even when
	 * other fields are shared.
	 */
	private final ArrayUtil clock = ArrayUtil.create();

	/**
	 * Gets the segment.
	 *
	 * @return the segment
	 */
	public final SegmentState getSegment() {
		return segment;
	}

	/**
	 * Sets the segment.
	 *
	 * @param value
	 *            the new segment
	 */
	public final void setSegment(SegmentState value) {
		segment = value;
	}

	private SegmentState segment;

	/**
	 * Checks if is ready.
	 *
	 * @return true, if is ready
	 */
	public final boolean isReady() {
		return ready;
	}

	/**
	 * Sets the ready.
	 *
	 * @param value
	 *            the new ready
	 */
	public final void setReady(boolean value) {
		ready = value;
	}

	/**
	 * Checks if is done.
	 *
	 * @return true, if is done
	 */
	public final boolean isDone() {
		return done;
	}

	/**
	 * Sets the done.
	 *
	 * @param value
	 *            the new done
	 */
	public final void setDone(boolean value) {
		done = value;
	}

	private boolean ready;
	private boolean done;

	/**
	 * Gets the position.
	 *
	 * @return the position
	 */
	public final long getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 *
	 * @param value
	 *            the new position
	 */
	public final void setPosition(long value) {
		position = value;
	}

	private long position;

	/**
	 * Gets the counter.
	 *
	 * @return the counter
	 */
	public final DeltaState getCounter() {
		return counter;
	}

	/**
	 * Sets the counter.
	 *
	 * @param value
	 *            the new counter
	 */
	public final void setCounter(DeltaState value) {
		counter = value;
	}

	private DeltaState counter;
	private FrameVisitor frameVisitor;

	/**
	 * Initializes a new instance of the DecoderState class.
	 */
	public DecoderState() {
		counter = new DeltaState();
		frameVisitor = new FrameVisitor();
		segment = new SegmentState();
	}

	/**
	 * Initializes a new instance of the DecoderState class.
	 *
	 * @param other
	 *            the state to share values with, or null for a fresh state
	 */
	protected DecoderState(DecoderState other) {
		// A null source gives a fresh state, the same as the public constructor.
		if (other == null) {
			counter = new DeltaState();
			frameVisitor = new FrameVisitor();
			segment = new SegmentState();
		} else {
			// Counter, segment and visitor are shared by reference, so later changes made through
			// either state show in both.
			frameVisitor = other.frameVisitor;
			counter = other.counter;
			segment = other.segment;
			ready = other.ready;
			done = other.done;
			position = other.position;
		}
	}

	/**
	 * Copies all values from another instance.
	 *
	 * @param other
	 *            the instance to copy from
	 */
	public final void copyFrom(DecoderState other) {
		// other must not be null. The clock is left untouched here, as in the copy constructor.
		done = other.done;
		ready = other.ready;
		frameVisitor = other.frameVisitor;
		counter = other.counter;
		position = other.position;

		// Segment fields are written into this state's current segment object; the reference
		// itself is not replaced.
		SegmentState own = segment;
		SegmentState otherSegment = other.segment;
		{
			SegmentState tempVar = (own);
			tempVar.colorConfig.copyFrom(otherSegment.colorConfig);
			tempVar.mode = otherSegment.mode;
			tempVar.visible = otherSegment.visible;
			tempVar.locked = otherSegment.locked;
			tempVar.enabled = otherSegment.enabled;
			tempVar.active = otherSegment.active;
		}
		counter.copyFrom(other.counter);

		FrameVisitor ownVisitor = frameVisitor;
		FrameVisitor otherVisitor = other.frameVisitor;
		{
			FrameVisitor tempVar2 = (ownVisitor);
		}
	}
}
