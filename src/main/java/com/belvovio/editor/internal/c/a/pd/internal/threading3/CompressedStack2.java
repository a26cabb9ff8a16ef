package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.security4.SecurityFrame2;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;

/**
 * This class provides methods to capture and restore a copy of the current thread's compressed stack.
 *
 */
@MarkerAttribute
public final class CompressedStack2 implements ISerializable2 {
    private ListBuilder stackFrames;

    /**
     * A capacity of 0 or less leaves stackFrames null, which isEmpty treats as empty.
     */
    CompressedStack2(int capacity) {

	if (capacity > 0) {
	    stackFrames = new ListBuilder(capacity);
	}
    }

    CompressedStack2(CompressedStack2 that) {
	// Copy constructor

	if (that != null && that.stackFrames != null) {
	    this.stackFrames = (ListBuilder) that.stackFrames.copy();
	}
    }

    /**
     * Constructs an instance of CompressedStack using the specified array of stack trace elements.
     *
     * @param stack
     *            Initial CompressedStack content.
     */
    public CompressedStack2(StackTraceElement[] stack) {

	if (stack != null) {
	    this.stackFrames = new ListBuilder(stack.length);
	    for (StackTraceElement stackFrame : stack) {
		this.stackFrames.add(stackFrame);
	    }
	}
    }

    /**
     * Makes a copy of the current compressed stack.
     *
     * @return A compressed stack.
     */
    public CompressedStack2 copy() {
	return new CompressedStack2(this);
    }

    /**
     * Captures the current compressed stack.
     *
     * @return Captured compressed stack.
     */
    public static CompressedStack2 capture() {
	CompressedStack2 result = new CompressedStack2(0);

	// The list is replaced by captured frames, so the capacity passed above is not used.
	result.stackFrames = SecurityFrame2.captureFrames(1);

	ManagedThread thread = ManagedThread.getCurrent();
	CompressedStack2 innerCxt = thread.getCallContextValue();
	// Frames of the stack currently stored on the thread are appended after the freshly captured
	// ones.
	if (innerCxt != null) {
	    for (int ind = 0; ind < innerCxt.stackFrames.size(); ind++) {
		result.stackFrames.add(innerCxt.stackFrames.get(ind));
	    }
	}

	return result;
    }

    /**
     * Get current compressed stack.
     *
     * @return The compressed stack associated with the current {@link ManagedThread}.
     */
    public static CompressedStack2 getCurrent() {
	CompressedStack2 result = ManagedThread.getCurrent().getCallContextValue();
	if (result == null) {
	    result = CompressedStack2.capture();
	} else {
	    // Freshly captured frames are added to the stack object stored on the thread, and that
	    // same object is returned.
	    CompressedStack2 cxt = CompressedStack2.capture();

	    for (int ind = 0; ind < cxt.stackFrames.size(); ind++) {
		result.stackFrames.add(cxt.stackFrames.get(ind));
	    }

	}

	return result;
    }

    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
	if (info == null) {
	    throw new ArgumentNullException2("info");
	}
    }

    /**
     * Runs the callback with the supplied state while the given compressed stack is the current thread's
     * call context value.
     *
     * @param compressedStack
     *            Compressed stack to use in code invoke.
     * @param callBack
     *            Called code.
     * @param state
     *            State to pass in invoked code.
     */
    public static void run(CompressedStack2 compressedStack, ContextCallback2 callBack, Object state) {
	if (compressedStack == null) {
	    // Null is rejected with ArgumentException2, not ArgumentNullException2.
	    throw new ArgumentException2("compressedStack");
	}

	CompressedStack2 prevStack = null;
	ManagedThread thread = ManagedThread.getCurrent();
	try {
	    prevStack = thread.getCallContextValue();
	    thread.setCallContextValue(compressedStack);

	callBack.post(state);
	} finally {
	    // The previous value is restored only when there was one; otherwise compressedStack stays
	    // set on the thread after return.
	    if (prevStack != null) {
		thread.setCallContextValue(prevStack);
	    }
	}
    }

    /**
     * Equal when both are empty, or when they have the same size and each SecurityFrame2 matches
     * its counterpart in order; the frames must be SecurityFrame2 or the cast throws.
     */
    boolean matches(CompressedStack2 other) {
	if (this.isEmpty()) {
	    return other.isEmpty();
	}
	if (other.isEmpty()) {
	    return false;
	}

	if (this.stackFrames.size() != other.stackFrames.size()) {
	    return false;
	}

	for (int ind = 0; ind < this.stackFrames.size(); ind++) {
	    SecurityFrame2 frame = (SecurityFrame2) this.stackFrames.get(ind);
	    SecurityFrame2 otherFrame = (SecurityFrame2) other.stackFrames.get(ind);
	    if (frame.matches(otherFrame) == false) {
		return false;
	    }
	}
	return true;
    }

    boolean isEmpty() {
	return (this.stackFrames == null || this.stackFrames.size() == 0);
    }

    ListBuilder getStack() {
	return this.stackFrames;
    }
}
