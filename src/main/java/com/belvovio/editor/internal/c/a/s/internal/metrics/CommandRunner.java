/*
 * Starts an external command with its output redirected, gathers standard output and then standard
 * error into output[0], waits for the process to exit and returns its exit code.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.ChildProcess;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.ProcessStartInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CommandRunner
{
	public static int runCommand(String command, String args, String[] output)
	{
		ProcessStartInfo startInfo = new ProcessStartInfo();
		startInfo.setLoadUserProfile(true);
		startInfo.setCreateNoWindow(false);
		startInfo.setFileName(command);
		startInfo.setArguments(args);
		startInfo.setRedirectStandardOutput(true);
		startInfo.setRedirectStandardError(true);

		ChildProcess process = ChildProcess.startProcess(startInfo);
		output[0] = process.getStandardOutput().readToEnd();
		// Standard error is read only after standard output has ended, so output[0] holds all the
		// stdout text followed by all the stderr text, not interleaved.
		output[0] = StringHelper.concat(output[0], process.getStandardError().readToEnd());

		process.waitForExit();
		return process.getExitCode();
	}
}
