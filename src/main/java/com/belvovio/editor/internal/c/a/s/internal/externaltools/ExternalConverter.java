/*
 * Runs external command-line tools as child processes, to validate XPS, PDF and presentation files
 * and to render PDF, SWF and XPS pages to images. Tool locations are public static fields computed
 * under buildToolsDir when the class loads, and initPaths recomputes them together. Because they
 * are static, a change affects every instance. Most operations build a quoted argument string,
 * start the tool, print the exit code and output, and turn a nonzero code into an exception.
 * Single-page PDF rendering goes through runPdf2Bmp in ExternalTool.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.ChildProcess;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.ProcessWindowStyle;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.internal.metrics.CommandRunner;
import com.belvovio.editor.internal.c.a.s.internal.metrics.DefaultDirectory2;
import com.belvovio.editor.internal.c.a.s.internal.reflection.ConsoleOutput;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.s.internal.externaltools2.ExternalToolsCaller;
import com.belvovio.editor.internal.dotnet.System2.ByteStream;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ExternalConverter extends ExternalTool implements ExternalToolsCaller {

    /**
     * Absolute tools directory: DefaultDirectory2.path, then external, buildtools and a trailing
     * separator, all joined with the platform separator. For example, base C:\app gives
     * C:\app\external\buildtools\.
     */
    public static String buildToolsDir = Path.getFullPath(Path.combine(DefaultDirectory2.path,
            StringHelper.format("external{0}buildtools{0}", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

    /**
     * Each tool path below joins a folder, a separator and an executable under buildToolsDir, then
     * is made absolute. Reassigning buildToolsDir alone does not move them, but initPaths rebuilds
     * them.
     */
    public static String pdfValidatorPath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("pdf-tools{0}AsposePdfValidator.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

    public static String pdfaPath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("pdf-tools{0}pdfa.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

    public static String pdf2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("pdf2image{0}pdf2image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

    public static String swf2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("swf2image{0}Swf2Image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

    public static String xps2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("xps2image{0}XPS2Image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

    public static String xpsIsAmd64Path = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("xps-tools{0}amd64{0}isXps.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

    public static String xpsIsX86Path = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("xps-tools{0}x86{0}isXps.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

    public static String imageComparerPath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("imagecomparer{0}ImageComparer.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

    public static String bffValidatorPath = Path.getFullPath(Path.combine(buildToolsDir,
            StringHelper.format("bff_validator{0}BFFValidator.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

    /**
     * Unlike the other paths, this one is combined without getFullPath, so it may stay relative,
     * and initPaths does not reassign it.
     */
    public static String iccProfileRunnerPath = Path.combine(DefaultDirectory2.path,
            "testdata/iccprofile/SampleIccCmmTestRunner.exe");

    /**
     * Key file path that buildLicenseCommand appends after -lk. It is private, so only initPaths
     * can redirect it.
     */
    private static String licensePath = Path.getFullPath(
            Path.combine(DefaultDirectory2.path, "testdata/lic/Aspose.Total.Product.Family.lic"));

    /**
     * Repoints the static paths at a new base. buildToolsDir becomes the base plus external and a
     * separator, with no buildtools level, and each tool path is rebuilt under it. Call this
     * before running any tool, since all instances see the change.
     */
    public void initPaths(String baseDirToExternal) {
        buildToolsDir = Path.getFullPath(Path.combine(baseDirToExternal,
                StringHelper.format("external{0}", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        pdfValidatorPath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("pdf-tools{0}AsposePdfValidator.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        pdfaPath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("pdf-tools{0}pdfa.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        pdf2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("Pdf2image{0}pdf2image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        swf2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("swf2image{0}Swf2Image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        xps2imagePath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("xps2image{0}XPS2Image.exe", new Object[] {Character.valueOf(Path.directorySeparatorChar)})));

        xpsIsAmd64Path = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("xps-tools{0}amd64{0}isXps.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

        xpsIsX86Path = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("xps-tools{0}x86{0}isXps.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

        imageComparerPath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("ImageComparer{0}ImageComparer.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

        bffValidatorPath = Path.getFullPath(Path.combine(buildToolsDir,
                StringHelper.format("BFFValidator{0}BFFValidator.exe", new Object[]{Character.valueOf(Path.directorySeparatorChar)})));

        // The key file is resolved against the base directory itself, not against buildToolsDir.
        licensePath =
                Path.getFullPath(Path.combine(baseDirToExternal,
                        "TestDataNet/Lic/Aspose.Total.Product.Family.lic"));
    }

    /**
     * Checks an XPS file with the isXps tool and throws InvalidOperationException, carrying the
     * tool output, when the exit code is nonzero.
     */
    @Override
    public final void open(String xpsFilePath) {
        // The ProgramFiles(x86) environment variable exists on 64-bit Windows, so the amd64 build
        // is chosen when it is set; otherwise the x86 build runs.
        String validatorPath = (PlatformEnvironment.getEnvironmentVariable("ProgramFiles(x86)") != null)
                ? xpsIsAmd64Path : xpsIsX86Path;

        String command;
        String[] commandOutput = new String[1];

        // The first run quotes the whole -f= option, while the retries below quote only the path.
        command = "\"-f={0}\"";
        int extracted = CommandRunner.runCommand(validatorPath, StringHelper.format(command,
                new Object[] {xpsFilePath}), commandOutput);

        String msg = commandOutput[0];

        // Если файл до сих пор занят, нужно ещё раз вызвать открытие XPSValidatora, в надежде на то, что освободится.
        int triesAmount = 1;

        // Retries only while the output contains one of the two file-in-use exception texts.
        // triesAmount goes from 1 to 4, so at most four retries follow the first run, five runs in
        // all, and the last output and exit code are kept.
        while ((StringHelper.indexOf(msg, "EXCEPTION System.UnauthorizedAccessException during test. Message: Access to the path") != -1
                || StringHelper.indexOf(msg, "EXCEPTION System.IO.IOException during test. Message: The process cannot access the file") != -1)
                && triesAmount <= 4) {
            command = "-f=\"{0}\"";
            commandOutput[0] = msg;
            extracted = CommandRunner.runCommand(validatorPath, StringHelper.format(command,
                    new Object[] {xpsFilePath}), commandOutput);

            msg = commandOutput[0];
            triesAmount++;
        }

        ConsoleOutput.stdout.println(StringHelper.format("Result: {0}\n{1}", new Object[] {
                Integer.valueOf(extracted), msg }));

        ManagedThread.sleep(30);

        // Only the last run's exit code decides conformance. The message places the output as {0}
        // and the file path as {1}.
        if (extracted != 0) {
            throw new InvalidOperationException(
                    StringHelper.format("XPS file {1} does not conform: \n{0}", new Object[] { msg, xpsFilePath}));
        }
    }

    /**
     * Validates a PDF against a conformance level with the PDF validator and throws when the exit
     * code is nonzero.
     */
    @Override
    public final void convert(String pdfFilePath, String level, String password) {
        // Without a password the arguments are -cl, the level and the quoted path. Otherwise -pw
        // and the password go before the path; for example, level 1b with password p gives -cl 1b
        // -pw p "doc.pdf".
        String arguments = StringHelper.isNullOrEmpty(password)
                ? StringHelper.format("-cl {0} \"{1}\"", new Object[] { level, pdfFilePath })
                : StringHelper.format("-cl {0} -pw {2} \"{1}\"", new Object[] {level, pdfFilePath, password });

        // Both lines are echoed before buildLicenseCommand runs, so the printed arguments never
        // include the -lk part.
        ByteStream.writeLine(pdfValidatorPath);
        ByteStream.writeLine(arguments);

        arguments = buildLicenseCommand(arguments);
        String[] commandOutput = new String[] { StringHelper.empty };
        int extracted = CommandRunner.runCommand(pdfValidatorPath, arguments, commandOutput);
        String msg = commandOutput[0];

        ByteStream.writeLine("Result: {0}\n{1}", Integer.valueOf(extracted), msg);

        if (extracted != 0) {
            throw new InvalidOperationException(StringHelper.format(
                    "PDF file does not conform to {0}. \r\nFile: {1} \r\nValidator exit code: {2}. \r\nValidator message: {3}",
                    new Object[] { level, pdfFilePath, extracted, msg }));
        }
    }

    /**
     * Renders one PDF page to a bitmap by running the pdf2image tool through runPdf2Bmp. The
     * smooth flag decides whether --nosmooth is passed.
     */
    @Override
    public final void convertRange(String pdfFilePath, String dirToSaveBmps, int pageNumber, int dpiX, int dpiY, boolean smooth) {
        runPdf2Bmp(pdf2imagePath, pdfFilePath, dirToSaveBmps, pageNumber, dpiX, dpiY, smooth);
    }

    /**
     * Renders a page range with the swf2image tool and throws InvalidOperationException on a
     * nonzero exit code. The exception message does not include the tool output.
     */
    @Override
    public final void convertPages(String pdfFilePath, String dirToSavePngs, int resolution, int firstPage, int lastPage) {

        ByteStream.writeLine(swf2imagePath);
        ByteStream.writeLine(" \"{0}\" \"{1}\" {2} {3} {4}", pdfFilePath, dirToSavePngs, resolution, firstPage, lastPage);

        String[] output = new String[1];
        // Arguments are the absolute input path, the quoted output directory, the resolution, the
        // first and last page, then a fixed 96. For example, resolution 150 with pages 1 to 3 ends
        // the line with 150 1 3 96.
        int exitCode = CommandRunner.runCommand(swf2imagePath,
                StringHelper.format(" \"{0}\" \"{1}\" {2} {3} {4} 96",
                        new Object[]{Path.getFullPath(pdfFilePath), dirToSavePngs, resolution, firstPage, lastPage}),
                output);

        String msg = output[0];

        ByteStream.writeLine("Result: {0}\n{1}", Integer.valueOf(exitCode), msg);

        if (exitCode != 0) {
            throw new InvalidOperationException("Swf2Image execution failed.");
        }
    }

    /**
     * Renders one page to PNG with the xps2image tool, started directly through ChildProcess
     * rather than CommandRunner, and waits for it to exit.
     */
    @Override
    public final void convertWithOptions(String pdfFilePath, int resolution, String dirToSavePngs, int pageNumber,
                                         boolean clipVerticalTextLines) {
        ChildProcess process = new ChildProcess();
        try {
            // The tool path is made absolute so it can be split into a working directory and a
            // bare file name, which lets the process start from the tool's own folder.
            String path = Path.getFullPath(xps2imagePath);

            process.getStartInfo().setWorkingDirectory(Path.getDirectoryName(path));
            process.getStartInfo().setFileName(Path.getFileName(path));

            // Placeholders are filled in order: page number, quoted input path, resolution, clip
            // flag, quoted output directory. For example, page 2 at resolution 96 puts 2 right
            // after png and 96 right after the input path.
            String argStr = "png {0} \"{1}\" {2} {3} \"{4}\"";

            // Input and output paths are made absolute here because the working directory has been
            // switched to the tool folder.
            process.getStartInfo().setArguments(StringHelper.format(argStr,
                    new Object[]{pageNumber, Path.getFullPath(pdfFilePath), resolution, clipVerticalTextLines,
                            Path.getFullPath(dirToSavePngs)}));

            process.getStartInfo().setCreateNoWindow(true);
            process.getStartInfo().setUseShellExecute(true);
            process.getStartInfo().setWindowStyle(ProcessWindowStyle.Hidden);

            process.start();
            process.waitForExit();
        }
        finally {
            if (process != null){
                process.dispose();
            }
        }
    }

    /**
     * Runs BFFValidator on the given file.
     *
     * @param pptFileName
     *            path of the file to check
     * @return false if the validator rejects the file, true otherwise
     */
    @Override
    public final boolean isAvailable(String pptFileName) {

        // Starts as true. Only exit code 0 keeps it true; two specific codes set it to false, and
        // any other code throws.
        boolean result = true;
        String path = pptFileName;
        // The validator log sits beside the input with the same base name and an .xml extension;
        // for example, /data/deck.ppt gives /data/deck.xml.
        String xmlFileName = Path.getFullPath(StringHelper.format("{0}/{1}.xml",
                new Object[] {Path.getDirectoryName(path), Path.getFileNameWithoutExtension(path)}));

        // Arguments are -l with the quoted log path, then the quoted input path, for example -l
        // "/data/deck.xml" "/data/deck.ppt".
        TextBuilder2 argBuilder = new TextBuilder2();
        argBuilder.append(" -l ");
        argBuilder.append(StringHelper.format("\"{0}\" ", new Object[] { xmlFileName }));
        argBuilder.append(StringHelper.concat(new String[] { "\"", pptFileName, "\"" }));

        ChildProcess process = new ChildProcess();
        try {
            process.getStartInfo().setUseShellExecute(false);

            process.getStartInfo().setFileName(bffValidatorPath);

            process.getStartInfo().setCreateNoWindow(true);
            process.getStartInfo().setArguments(argBuilder.toString());

            process.start();
            process.waitForExit();

            switch ((int) (process.getExitCode() & 0xffffffff)) {
                // On acceptance the .xml log is deleted if the tool left one; on every other
                // outcome it stays.
                case 0:
                    if (FileHelper.exists(xmlFileName))
                        FileHelper.delete(xmlFileName);
                    break;
                // This code and the next one mark the file as rejected; both return false instead
                // of throwing.
                case -536604048:
                    result = false;
                    break;
                case -2147024809:
                    result = false;
                    break;
                default:
                    // Any other exit code throws, giving the full command line and the code in
                    // decimal and in hex padded by X4. For example, exit code 26 appears as 26
                    // 0x001A.
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] {
                            StringHelper.format("Command line: \"{0} {1}\". Tool exit with code {2} 0x",
                                    new Object[] { bffValidatorPath, argBuilder, Integer.valueOf(process.getExitCode()) }),
                            Int32.toStringFormat(process.getExitCode(), "X4")}));
            }
        } finally {
            if (process != null){
                process.dispose();
            }
        }

        return result;
    }

    /**
     * Appends -lk and the quoted licensePath to an argument string; for example, -cl 1b "a.pdf"
     * becomes -cl 1b "a.pdf" -lk "<key path>". It reads the static field at call time, so
     * initPaths changes apply.
     */
    public static String buildLicenseCommand(String command){
        return StringHelper.format("{0} -lk \"{1}\"", new Object[]{command, licensePath});
    }

}
