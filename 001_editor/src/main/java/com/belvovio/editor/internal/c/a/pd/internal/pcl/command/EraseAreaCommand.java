package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * <p>
 * Title: EraseAreaCommand.java
 * </p>
 * 
 */
public class EraseAreaCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "EA";

	private float first = -1073741824;

	private float second = -1073741824;

	/**
	 * Parses command
	 * 
	 * @param commandString
	 *            String
	 * @return int
	 * 
	 */
	@Override
	public int parse(String commandString) {
		// Exactly two numbers are read, and any extra tokens are ignored. Without parameters the
		// field defaults are kept and still passed to drawRectangle.
		if (commandString.length() > 2) {
			StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
			this.first = Float.parseFloat(st.nextToken());
			this.second = Float.parseFloat(st.nextToken());
		}

		return 0;
	}

	/**
	 * This method executes command
	 * 
	 * @param composer
	 *            PclComposer2
	 * */
	@Override
	public void execute(PclComposer2 composer) {
		// The flags distinguish the rectangle commands: EA false/false, ER true/false, RA
		// false/true, RR true/true.
		composer.getDevice().drawRectangle(first, second, false, false);
	}

	/**
	 * Gets string representation of the command
	 * 
	 * @return String
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(CODE);
		sb.append(formatNumber(this.first, null)).append(',').append(formatNumber(this.second, null));

		sb.append(';');
		return sb.toString();
	}

	@Override
	public String getCode() {
		return CODE;
	}

	/**
	 * Gets first
	 * 
	 * @return float
	 */
	public float getFirst() {
		return first;
	}

	/**
	 * Sets first
	 * 
	 * @param first
	 *            float
	 */
	public void setFirst(float first) {
		this.first = first;
	}

	/**
	 * Gets second
	 * 
	 * @return float
	 */
	public float getSecond() {
		return second;
	}

	/**
	 * Sets second
	 * 
	 * @param second
	 *            float
	 */
	public void setSecond(float second) {
		this.second = second;
	}
}
