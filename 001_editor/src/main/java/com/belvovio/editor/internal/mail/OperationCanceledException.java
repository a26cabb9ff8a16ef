package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Operation canceled exception
 */
public class OperationCanceledException extends AsposeException {
	/**
	 Initializes a new instance of the OperationCanceledException class with
	 a default message that indicates that the operation has been canceled.
	 */
	public OperationCanceledException() {
		super("Operation has been canceled");
	}

	/**
	 Initializes a new instance of the OperationCanceledException with the
	 given message.
	 */
	public OperationCanceledException(String message) {
		super(message);
	}

	/**
	 Initializes a new instance of the OperationCanceledException with a
	 formatted message.
	 */
	public OperationCanceledException(String messageFormat, Object... argument) {
		this(StringHelper.format(messageFormat, argument));
	}

	/**
	 Initializes a new instance of the OperationCanceledException with a
	 message and an inner exception.
	 */
	public OperationCanceledException(String message,
			com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
		super(message, innerException);
	}
}
