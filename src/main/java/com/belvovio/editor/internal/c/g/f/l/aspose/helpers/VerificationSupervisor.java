/*
 * Static state shared process-wide by the verifier and comparators: an invalid-signature code
 * where the last writer wins, a call state and a pending-check flag. The static initializer and
 * clear both reset it to 0x30, true and 0; unless clear is called, values from one verification
 * carry over into the next.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

public class VerificationSupervisor
{
	private static int mSignatureInvalidFlag, mCallState;
	private static boolean mCheckPending;

	static
	{
		clear();
	}

	public static void clear()
	{
		mCallState = 0x30;
		mCheckPending = true;
		mSignatureInvalidFlag = 0;
	}

	static int getSignatureInvalidFlag()
	{
		return mSignatureInvalidFlag;
	}

	static void setSignatureInvalidFlag(final int value)
	{
		mSignatureInvalidFlag = value;
	}

	static int getCallState()
	{
		return mCallState;
	}

	static void setCallState(final int value)
	{
		mCallState = value;
	}

	static void setCheckPending(final boolean state)
	{
		mCheckPending = state;
	}
}
