package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * <p>
 * Title: EraseWindowCommand
 * </p>
 * 
 */
public class EraseWindowCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "EW";

	private float first = -1073741824;

	private float second = -32768;

	private float third = -361;

	private float fourth = 5;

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
		// At least three numbers are required, otherwise nextToken throws NoSuchElementException.
		// The fourth is optional and otherwise keeps its default of 5.
		if (commandString.length() > 2) {
			StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
			this.first = Float.parseFloat(st.nextToken());
			this.second = Float.parseFloat(st.nextToken());
			this.third = Float.parseFloat(st.nextToken());
			if (st.hasMoreTokens()) {
				this.fourth = Float.parseFloat(st.nextToken());
			}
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
		// Same call as WG except for the last flag, which is false here and true there.
		composer.getDevice().drawWedge(this.first, this.second, this.third, false);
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
		sb.append(formatNumber(this.first, null)).append(',').append(formatNumber(this.second, null)).append(',')
				.append(formatNumber(this.third, null));
		// The default 5 is above -1, so the fourth value is printed even when it was not given.
		if (this.fourth > -1.0f) {
			sb.append(',').append(formatNumber(this.fourth, null));
		}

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

	/**
	 * Gets third
	 * 
	 * @return float
	 */
	public float getThird() {
		return third;
	}

	/**
	 * Sets third
	 * 
	 * @param third
	 *            float
	 */
	public void setThird(float third) {
		this.third = third;
	}

	/**
	 * Gets fourth
	 * 
	 * @return float
	 */
	public float getFourth() {
		return fourth;
	}

	/**
	 * Sets fourth
	 * 
	 * @param fourth
	 *            float
	 */
	public void setFourth(float fourth) {
		this.fourth = fourth;
	}

}
