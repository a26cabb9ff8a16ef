package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * <p>
 * Title: InitializeCommand
 * </p>
 * 
 */
public class InitializeCommand extends PclCommand {
	/**
	 * Command code
	 */
	public static final String CODE = "IN";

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
		// Any parameters after the code are ignored.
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
		composer.getDevice().initialize();
	}

	/**
	 * Gets string representation of the command
	 * 
	 * @return String
	 * 
	 */
	@Override
	public String toString() {
		// Always "IN;", whatever text was parsed.
		StringBuilder sb = new StringBuilder(CODE).append(';');

		return sb.toString();
	}

	@Override
	public String getCode() {
		return CODE;
	}

}
