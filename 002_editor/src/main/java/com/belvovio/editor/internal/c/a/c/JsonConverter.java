package com.belvovio.editor.internal.c.a.c;

/**
 * Simple API to convert between JSON and workbook (or vice versa). This class
 * provides two static methods for converting: {@link #process(String, String)} accepts
 * filenames while {@link #process(LowCodeLoadOptions, LowCodeSaveOptions)} accepts load and save options.
 */
public class JsonConverter
{
    private JsonConverter()
    {
    }

    /**
     * Converts between JSON and workbook formats, using file names.
     *
     * @param inputFile  input file name
     * @param outputFile output file name
     * @throws Exception if a processing error occurs
     */
    public static void process(String inputFile, String outputFile) throws Exception
    {
        // This overload only builds the options from the file names. The format check happens in
        // the other overload.
        LowCodeLoadOptions loadOptions = new LowCodeLoadOptions();
        loadOptions.setInputFile(inputFile);

        LowCodeSaveOptions saveOptions = new LowCodeSaveOptions();
        saveOptions.setOutputFile(outputFile);

        process(loadOptions, saveOptions);
    }

    /**
     * Converts between JSON and workbook formats using load/save options.
     * Either the input or the output must be JSON (format 513).
     *
     * @param inputLoadOptions  options for loading the input file
     * @param outputSaveOptions options for saving the output file
     * @throws Exception if a processing error occurs
     */
    public static void process(LowCodeLoadOptions inputLoadOptions, LowCodeSaveOptions outputSaveOptions) throws Exception
    {
        Workbook workbook = inputLoadOptions.loadWorkbook();
        // 513 is the JSON format, the same value the check below compares against.
        int outputSaveFormat = outputSaveOptions.resolveSaveFormat(513);
        // The workbook is fully loaded before this check runs. Any pair with JSON on either side
        // passes, including JSON to JSON.
        if (workbook.getFileFormat() != 513 && outputSaveFormat != 513)
            LowCodeSaveOptions.throwOnlyAllowed("Json files");
        // The format resolved above is used here, so it is not resolved a second time.
        outputSaveOptions.saveWithFormat(workbook, outputSaveFormat);
    }
}
