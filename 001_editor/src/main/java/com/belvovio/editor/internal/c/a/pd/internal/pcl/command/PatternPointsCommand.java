package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.util.StringTokenizer;

/**
 * <p>
 * Title: PatternPointsCommand
 * </p>
 * 
 */
public class PatternPointsCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "IP";

	private float[] values;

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
			// The array length equals the token count. Without parameters values stays null.
			this.values = new float[st.countTokens()];

			int ii = 0;
			while (st.hasMoreTokens()) {
				this.values[ii++] = Float.parseFloat(st.nextToken());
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
		// Same call as IR except for the flag, which is false here and true there.
		composer.getDevice().setPoints(values, false);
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
		for (float v : values) {
			sb.append(formatNumber(v, null)).append(',');
		}

		// Removes the trailing comma: values {1, 2} give "IP" + 1 + "," + 2 + ";".
		sb.deleteCharAt(sb.length() - 1).append(';');

		return sb.toString();
	}

	@Override
	public String getCode() {
		return CODE;
	}

	/**
	 * Gets values
	 * 
	 * @return float[]
	 */
	public float[] getValues() {
		return values;
	}

	/**
	 * Sets values
	 * 
	 * @param values
	 *            float[]
	 */
	public void setValues(float[] values) {
		this.values = values;
	}

}
