package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontParseException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * The base class for PostScript font program runners (interpreters).
 * 
 */
abstract class PsFontProgramRunner implements PdfPage {

	protected PsRunnerState state;
	protected PathSink path;
	protected HintList hints;
	protected OperandStack2 stack;
	protected PsFontState fontState;
	protected PdfMatrix source;
	protected ErrorListener output;
	private PsDelegatingHandler handler;
	/**
	 * This map is static, so each operator is reported once per runner type for the life of the
	 * class. It is not reported once per font.
	 */
	static Dictionary2<String, String> reportedOperators = new Dictionary2<String, String>();

	private Object syncLock = new Object();

	/**
	 * Creates an instance of <see cref="PsFontProgramRunner" />.
	 */
	public PsFontProgramRunner() {
		this(new PdfMatrix());
	}

	/**
	 * Creates an instance of <see cref="PsFontProgramRunner" /> with a source matrix.
	 */
	public PsFontProgramRunner(PdfMatrix source) {
		stack = new OperandStack2();
		state = new PsRunnerState();
		path = new PathSink();
		hints = new HintList();
		fontState = new PsFontState();
		this.source = source;
		// Every runner gets its own error listener from the factory.
		this.output = ElementFactory.getInstance().getFactory().createErrorListener();
	}

	/**
	 * Gets an instance of <see cref="PsRunnerState" />.
	 */
	@Override
	public PsRunnerState getState() {
		return state;
	}

	/**
	 * Gets an instance of <see cref="PathSink" /> for writing path data.
	 */
	@Override
	public PathSink getPath() {
		return path;
	}

	/**
	 * Gets hint data.
	 */
	@Override
	public HintList getHints() {
		return hints;
	}

	/**
	 * Gets an instance of <see cref="OperandStack2" />.
	 */
	@Override
	public OperandStack2 getStack() {
		return stack;
	}

	/**
	 * Gets an instance of <see cref="PsFontState" />.
	 */
	@Override
	public PsFontState getFontState() {
		return fontState;
	}

	/**
	 * Gets an instance of <see cref="ErrorListener" /> for outputting errors about the font program.
	 */
	@Override
	public ErrorListener getOutput() {
		return output;
	}

	@Override
	public PdfMatrix getSource() {
		return source;
	}

	public PsDelegatingHandler getHandler() {
		return handler;
	}

	public void setHandler(PsDelegatingHandler value) {
		handler = value;
	}

	/**
	 * Runs font program code.
	 */
	@Override
	public void run(SegmentedByteBuffer data) {
		// Any RuntimeException is rethrown as FontParseException2, with the original as the cause.
		try {
			CharStringParser code = readOperation(data);

			// executeOperation must consume input from code, or this loop never ends.
			while (code.hasNext()) {
				executeOperation(code);
			}
		} catch (RuntimeException e) {
			throw new FontParseException2("Could not run font program", e);
		}
	}

	protected abstract CharStringParser readOperation(SegmentedByteBuffer data);

	protected abstract void executeOperation(CharStringParser op);

	/**
	 * Reports an unsupported operator once per runner type and operator.
	 */
	protected void reportUnsupported(String operation) {
		// The key is the runner type name followed directly by the operator name, with no
		// separator.
		String key = StringUtil.concat(new String[] { RuntimeTypes.typeOf(this).getName(), operation });
		if (!reportedOperators.containsKey(key)) {
			synchronized (syncLock) {
				if (!reportedOperators.containsKey(key)) {
					reportedOperators.addItem(key, operation);
					output.logMessage(StringUtil.format("PostScript error. Operator \"{0}\" is not supported.", new Object[] { operation }));
				}
			}
		}
	}

	interface Callback {
		void invoke();
	}
}
