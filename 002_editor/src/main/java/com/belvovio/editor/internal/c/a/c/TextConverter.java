/*
 * Converts a workbook between formats through the low-code load and save options, refusing a
 * conversion when neither the loaded file's format nor the resolved output format is in the
 * text-based set of 1, 11, 30, 51 and 514.
 */
package com.belvovio.editor.internal.c.a.c;

public class TextConverter {
    private TextConverter() {
    }

    /**
     * Wraps the two file names in otherwise default options and defers to the options-based
     * overload.
     */
    public static void process(String inputFileName, String outputFileName) throws Exception {
        LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
        loadOptions.setInputFile(inputFileName);

        LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
        saveOptions.setOutputFile(outputFileName);

        process(loadOptions, saveOptions);
    }

    public static void process(LowCodeLoadOptions inputOptions, LowCodeSaveOptions outputOptions) throws Exception {
        Workbook wb = inputOptions.loadWorkbook();
        // Resolves the output format by passing 1 to resolveSaveFormat; the same resolved value
        // drives both the format check and the save.
        int saveFormat = outputOptions.resolveSaveFormat(1);

        // Either the source or the target has to be a text based format
        if (!isTextBasedFormat(wb.getFileFormat()) && !isTextBasedSaveFormat(saveFormat)) {
            LowCodeSaveOptions.throwOnlyAllowed("text based formats such as Csv, Tsv...");
        }
        outputOptions.saveWithFormat(wb, saveFormat);
    }

    private static boolean isTextBasedFormat(int fmt) {
        return fmt == 1
                || fmt == 11
                || fmt == 30
                || fmt == 51
                || fmt == 514;
    }

    private static boolean isTextBasedSaveFormat(int fmt) {
        return fmt == 1
                || fmt == 11
                || fmt == 30
                || fmt == 51
                || fmt == 514;
    }
}
