package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Represents an abstract class for implementing an object that wraps another instance of <see cref="PdfPage" /> and will be able to handle
 * unsupported code.
 * 
 * PsDelegatingHandler is a helper class.
 * 
 */
abstract class PsDelegatingHandler implements PdfPage {


	/**
	 * Every PdfPage member forwards to this delegate, so the delegate's stack and state are
	 * shared, not copied.
	 */
	private PdfPage delegate;

	/**
	 * Creates an instance of <see cref="PsDelegatingHandler" /> with the given <paramref name="delegate" />.
	 */
	public PsDelegatingHandler(PdfPage delegate) {
		this.delegate = delegate;
	}

	/**
	 * Will execute code that can not be handled by the delegate.
	 */
	public abstract void onUnsupported(String function);

	@Override
	public PsRunnerState getState() {
		return delegate.getState();
	}

	@Override
	public PathSink getPath() {
		return delegate.getPath();
	}

	@Override
	public HintList getHints() {
		return delegate.getHints();
	}

	@Override
	public OperandStack2 getStack() {
		return delegate.getStack();
	}

	@Override
	public PsFontState getFontState() {
		return delegate.getFontState();
	}

	@Override
	public ErrorListener getOutput() {
		return delegate.getOutput();
	}

	@Override
	public PdfMatrix getSource() {
		return delegate.getSource();
	}

	@Override
	public void run(SegmentedByteBuffer bytes) {
		delegate.run(bytes);
	}


	/**
	 * A real operand is cast with (int), which truncates toward zero. For example, -2.7 becomes
	 * -2.
	 */
	protected int popInt() {
		if (getStack().peekType() == 1) {
			return getStack().popInt();
		} else {
			return (int) getStack().popNumber();
		}
	}

	private boolean hasOperands() {
		return getStack().size() > 0;
	}

	/**
	 * Reads all operands as running sums, starting from the bottom of the stack, and clears the stack.
	 */
	protected int[] popIntArray() {
		// Returns null on an empty stack. For a stack holding 10, 5, -3 from bottom to top, it
		// returns [10, 15, 12].
		int[] Values;
		if (!hasOperands()) {
			return null;
		}

		int size = getStack().size();
		int value = (int) getStack().peekNumber(size - 1);

		GenericList<Integer> intValues = new GenericList<Integer>();
		intValues.add(value);
		for (int i = size - 2; i > -1; i--) {
			value += (int) getStack().peekNumber(i);
			intValues.add(value);
		}
		getStack().clear();
		Values = new int[intValues.size()];
		Array2.copy(Array2.wrap((Object) intValues.toArray(new Integer[] {})), Array2.wrap(Values), Values.length);
		return Values;
	}

	protected double[] popRealArray() {
		double[] Values = new double[getStack().size()];
		// Pops from the top into the last slot, so the array runs from bottom to top and the stack
		// ends empty.
		for (int i = Values.length - 1; i >= 0; i--) {
			Values[i] = getStack().popNumber();
		}
		return Values;
	}
}
