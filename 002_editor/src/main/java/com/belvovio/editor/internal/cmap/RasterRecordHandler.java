package com.belvovio.editor.internal.cmap;

/**
 * Base for handlers that parse one record and collect errors and raster-operation usage in status.
 */
abstract class RasterRecordHandler implements RecordHandler {

    // operation status structure
    protected ParseStatus status = new ParseStatus();

    // report unsupported features flag
    private boolean strict;

    // raster operations support object
    private RasterSupport rasterSupport;

    /**
     * Initializes the <see cref="RasterRecordHandler" /> class.
     *
     * @param metafile     The metafile instance which been used to parse.
     * @param strict       if set to <c>true</c> unsupported features are reported in the status.
     * @param rasterSupport The rasters support instance.
     */
    protected RasterRecordHandler(Metafile metafile, boolean strict, RasterSupport rasterSupport) {
        // The metafile argument is not kept.
        this.strict = strict;
        this.rasterSupport = rasterSupport;
    }

    /**
     * Sorts out the specified record.
     */
    protected abstract void parseRecord() throws Exception;

    /**
     * Determines if parsing operation was successful.
     *
     * @return true if record was parsed successfully, false otherwise.
     */

    @Override
    public final boolean isSuccessful() throws Exception {
        // Each call parses the record again; this class never clears the error flag, so an earlier
        // error still makes this false.
        parseRecord();
        return !status.hasError();
    }

    /**
     * Reports the unsupported record.
     *
     * @param recordType the record type.
     */
    protected final void reportUnsupportedRecord(int recordType) {
        // In non-strict mode unsupported records are ignored without any status change.
        if (!this.strict) {
            return;
        }

        reportError(MessageFormatter.format(
                "'{0}' record is not supported.",
                new Object[]{ObjectHelper.getRecordTypeName(recordType)}));
    }

    /**
     * Checks the specified raster operation for supporting.
     *
     * @param code The operation code.
     * @param recordType the record type.
     */
    protected final void checkRasterOperation(RasterOperation code, int recordType) {
        // Trivial operations need no support and leave status unchanged.
        if (ObjectHelper.isTrivialRasterOperation(code.getCode())) {
            return;
        }

        // check raster operation support
        if (rasterSupport.supportsRasterOperation(code.getCode(), code.getOperand())) {
            // Status keeps only the latest record type, so a later supported check overwrites it.
            status.setRasterOperationUsed(true);
            status.setRecordType(recordType);
            return;
        }

        // report the unsupported operation
        if (this.strict) {
            // Unsupported operations are an error only in strict mode; otherwise they pass
            // silently.
            reportError(MessageFormatter.format(
                    "{0} raster operation is not supported.",
                    new Object[]{ObjectHelper.getRasterOperationName(code.getCode())}));
        }
    }

    /**
     * Checks the specified binary raster operation for supporting.
     *
     * @param code The operation code.
     * @param recordType the record type.
     */
    protected final void checkBinaryRasterOperation(int code, int recordType) {
        // Binary support is all-or-nothing; the code only decides triviality and names the error.
        if (ObjectHelper.isTrivialBinaryRasterOperation(code)) {
            return;
        }

        // check raster operation support
        if (rasterSupport.supportsBinaryRasterOperations()) {
            status.setBinaryRasterOperationUsed(true);
            status.setRecordType(recordType);
            return;
        }

        // report the unsupported operation
        if (this.strict) {
            reportError(MessageFormatter.format(
                    "'{0}' binary raster operation is not supported.",
                    new Object[]{ObjectHelper.getBinaryRasterOperationName(code)}));
        }
    }

    // set error status and generate information
    private void reportError(String message) {
        // Only one message is kept; a later error overwrites the earlier one.
        this.status.setError(true);
        this.status.setMessage(message);
    }
}
