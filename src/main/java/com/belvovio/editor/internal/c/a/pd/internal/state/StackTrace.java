package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * The call stack of the current thread at the time of construction (.NET StackTrace), without the
 * given number of innermost frames of the caller; Task keeps one to tell where it was created.
 */
public class StackTrace
{
	private final StackTraceElement[] frames;

	/**
	 * @param skipFrames the number of frames to leave out, counted from the caller of this
	 * constructor.
	 */
	public StackTrace(int skipFrames)
	{
		StackTraceElement[] all = Thread.currentThread().getStackTrace();
		// all[0] is Thread.getStackTrace and all[1] this constructor.
		int start = Math.min(all.length, 2 + Math.max(0, skipFrames));
		frames = java.util.Arrays.copyOfRange(all, start, all.length);
	}

	public int getFrameCount()
	{
		return frames.length;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (StackTraceElement frame : frames)
			sb.append("   at ").append(frame).append('\n');
		return sb.toString();
	}
}
