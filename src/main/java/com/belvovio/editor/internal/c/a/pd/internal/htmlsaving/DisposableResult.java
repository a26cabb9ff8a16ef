package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;

/**
 *         A result class which contains a disposable object.
 *         
 */
public final class DisposableResult<TResult extends Disposable> extends SaveResult {
    /**
     * Stays null when built through the message constructor, so disposal must check for null.
     */
    private TResult name = null;

	/**
	 * Initializes a new instance of the "DisposableResult" class.
	 * 
	 * @param message Sets the \"Message\" property value.
	 * @param success Sets the \"Success\" property value.
	 */
	public DisposableResult(String message, boolean success) {
		super(message, success);
	}

	/**
	 * Initializes a new instance of the "DisposableResult" class.
	 * 
	 * @param result Sets the \"Result\" property value.
	 */
	public DisposableResult(TResult result) {
		// Wrapping a result always reports success with an empty message.
		this(StringUtil.EMPTY, true);
		this.name = result;
	}

	/**
	 * Gets the disposable result object.
	 * 
	 * @return The result object.
	 */
	@Property(name = "Result")
	public final TResult getResult() {
		return name;
	}

	/**
	 * Dispose this object.
	 * 
	 * @param disposing Whether the result object should be disposed as well.
	 */
	@Override
	protected void disposeResources(boolean disposing) {
		if (disposing && name != null) {
			name.dispose();
		}

		// The result is disposed before the base class releases its own resources.
		super.disposeResources(disposing);
	}
}
