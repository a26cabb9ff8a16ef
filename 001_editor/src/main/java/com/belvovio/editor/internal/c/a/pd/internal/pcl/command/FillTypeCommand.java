package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * <p>
 * Title: FillTypeCommand
 * </p>
 * 
 */
public class FillTypeCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "FT";

	/**
	 * The first parameter is read with Integer.parseInt, so a value such as "1.0" throws
	 * NumberFormatException.
	 */
	private int mode = 0;

	float first = -1.0f;

	/**
	 * -32769 lies just below -32768 and marks an absent second parameter. execute maps it to 0,
	 * and toString omits it.
	 */
	float second = -32769.0f;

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
		if (commandString.length() > 2) {
			StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
			this.mode = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens()) {
				this.first = Float.parseFloat(st.nextToken());
			}
			if (st.hasMoreTokens()) {
				this.second = Float.parseFloat(st.nextToken());
			}

			// modeSet is inherited and is set only when parameters were present. A bare "FT"
			// serializes as "FT;".
			modeSet = true;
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
		float secondOut = second;
		// Example: "FT1,3" leaves second at -32769, so setFillType receives (1, 3, 0). An absent
		// first parameter is passed as -1 without mapping.
		if (second < -32768.0f) {
			secondOut = 0f;
		}
		composer.getDevice().setFillType(mode, first, secondOut);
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
		if (modeSet) {
			sb.append(mode);
			// Values at or below their defaults are omitted. Because second is checked separately,
			// it can be written even when first is not.
			if (first > -1.0f) {
				sb.append(',').append(formatNumber(first, null));
			}
			if (second > -32769.0f) {
				sb.append(',').append(formatNumber(second, null));
			}
		}

		sb.append(';');

		return sb.toString();
	}

	@Override
	public String getCode() {
		return CODE;
	}

	/**
	 * Gets mode
	 * 
	 * @return int
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Sets mode
	 * 
	 * @param mode
	 *            int
	 */
	public void setMode(int mode) {
		this.mode = mode;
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
