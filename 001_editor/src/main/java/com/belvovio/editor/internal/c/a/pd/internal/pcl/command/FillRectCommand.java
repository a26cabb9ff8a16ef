package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * <p>
 * Title: FillRectCommand
 * </p>
 * 
 */
public class FillRectCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "RA";

	private float first = -1073741824f;

	private float second = -1073741824f;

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
		// defaults are kept and passed to drawRectangle.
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
		// Flags false/true. EA, ER and RR pass the other combinations.
		composer.getDevice().drawRectangle(this.first, this.second, false, true);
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
		sb.append(formatNumber(this.first, null)).append(',').append(formatNumber(this.second, null))
				.append(';');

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
