/*
 * Shared base for the converter. runPdf2Bmp builds a command line for a page-to-bitmap tool and
 * runs it as a windowless child process, throwing on failure.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.ChildProcess;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ExternalTool {
    /**
     * Splits outputBmpPath into --output (its directory) and --prefix (its base name). For
     * example, /out/page3.bmp, page 3 and 150 dpi give --format bmp --pages 3 --output "/out"
     * --prefix "page3" --hres 150 --vres 150 --quality 100 --noprompt, followed by the quoted
     * input.
     */
    protected final void runPdf2Bmp(String path, String inputXpsPath, String outputBmpPath, int pageNumber, int dpiX, int dpiY, boolean composite) {

        TextBuilder2 argBuilder = new TextBuilder2();
        argBuilder.append("--format bmp ");
        argBuilder.append(StringHelper.format("--pages {0} ", new Object[]{Integer.valueOf(pageNumber)}));
        argBuilder.append(StringHelper.format("--output \"{0}\" ", new Object[]{Path.getDirectoryName(outputBmpPath)}));
        argBuilder.append(StringHelper.format("--prefix \"{0}\" ", new Object[]{Path.getFileNameWithoutExtension(outputBmpPath)}));
        argBuilder.append(StringHelper.format("--hres {0} ", new Object[]{Integer.valueOf(dpiX)}));
        argBuilder.append(StringHelper.format("--vres {0} ", new Object[]{Integer.valueOf(dpiY)}));
        argBuilder.append("--quality 100 ");
        // A false composite flag, which convertRange passes as smooth, turns smoothing off.
        if (!composite) {
            argBuilder.append("--nosmooth ");
        }
        argBuilder.append("--noprompt ");
        argBuilder.append(StringHelper.format("\"{0}\" ", new Object[]{inputXpsPath}));

        ChildProcess process = new ChildProcess();
        try {
            process.getStartInfo().setUseShellExecute(false);

            process.getStartInfo().setFileName(path);

            process.getStartInfo().setCreateNoWindow(true);
            process.getStartInfo().setArguments(argBuilder.toString());

            process.start();
            process.waitForExit();

            // A nonzero exit code throws with the tool path, the arguments and the code; the
            // finally block still disposes the process.
            if (0 != process.getExitCode())
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.format(
                        "Command line: \"{0} {1}\". Tool exit with code {2}", new Object[] { path, argBuilder, process.getExitCode() }));
        } finally {
            if (process != null){
                process.dispose();
            }
        }
    }
}
