/*
 * Base for page operations that write an element-based compliance log while validating or
 * converting a document. validate and convert are template methods: each checks the document,
 * writes the log header, runs the subclass's performValidation or performConversion, records the
 * outcome and closes the log. document and log must be set before either call. log is not
 * null-checked, and parameters are checked only if a subclass calls checkParameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;

abstract public class PageOperation implements Operation {
    protected IDocument document;
    protected ElementWriter log;
    protected Object[] parameters;

    @Override
    public final IDocument getDocument() {
        return document;
    }

    @Override
    public final void setDocument(IDocument value) {
        document = value;
    }

    @Override
    public final ElementWriter getLog() {
        return log;
    }

    @Override
    public final void setLog(ElementWriter value) {
        log = value;
    }

    @Override
    public final Object[] getParameters() {
        return parameters;
    }

    @Override
    public final void setParameters(Object[] value) {
        parameters = value;
    }

    protected final void checkDocument() {
        if (document == null) {
            throw new NullReferenceException2("Document");
        }
    }

    protected final void checkParameters() {
        if (parameters == null) {
            throw new NullReferenceException2("Parameters");
        }
    }

    /**
     * Opens the Compliance element, which stays open until closeLog; the File element holding
     * version, name and page count is opened and closed here.
     */
    protected final void writeLogHeader(boolean validation) {
        log.writeStartElement("Compliance");
        log.writeAttribute("Name", "Log");
        log.writeAttribute("Operation", (validation ? "Validation" : "Conversion"));
        log.writeElement("Copyright", "Copyright (c) 2001-2023 Example Corp. All Rights Reserved.");
        log.writeElement("Date", DateTime2.now().toString());
        log.writeStartElement("File");
        log.writeAttribute("Version", document.getVersion().toString());
        log.writeAttribute("Name", document.getFileName());
        log.writeAttribute("Pages", Int32Helper.toText(document.getPages().size()));
        log.writeEndElement();
    }

    /**
     * The end element closes the Compliance element opened by writeLogHeader, so the two calls
     * must pair one to one.
     */
    protected final void closeLog() {
        log.writeEndElement();
        saveOrDiscardLog();
    }

    /**
     * The log is saved only when its stream is a FileStream2; any other stream type has the log
     * discarded.
     */
    private void saveOrDiscardLog() {
        if (TypeHelper.isInstanceOf(log.getStream(), FileStream2.class))
            log.saveFile();
        else
            log.discardFile();
    }

    protected final void logCompleted() {
        log.writeStartElement(StringUtil.format("{0} {1}.", new Object[]{"Operation", "completed"}));
        log.writeEndElement();
    }

    protected final void logFailed() {
        log.writeStartElement(StringUtil.format("{0} {1}.", new Object[]{"Operation", "failed"}));
        log.writeEndElement();
    }

    protected final void logMessage(String value) {
        logEntry(value, null, null);
    }

    /**
     * The attribute is written only when both name and value are non-null; logMessage passes nulls
     * to get a bare element.
     */
    protected final void logEntry(String value, String attributeName, String attributeValue) {
        log.writeStartElement(value);
        if ((attributeName != null) && (attributeValue != null))
            log.writeAttribute(attributeName, attributeValue);
        log.writeEndElement();
    }

    /**
     * Logs completion whatever performValidation returns; an exception from it skips both the
     * completion entry and closeLog.
     */
    @Override
    public boolean validate() {
        checkDocument();
        writeLogHeader(true);
        boolean retval = performValidation();
        logCompleted();
        closeLog();
        return retval;
    }

    @Override
    public boolean convert() {
        checkDocument();
        writeLogHeader(false);
        boolean retval = performConversion();
        // Unlike validate, a false result is logged as failed.
        if (retval)
            logCompleted();
        else
            logFailed();
        closeLog();
        return retval;
    }

    abstract protected boolean performValidation();

    abstract protected boolean performConversion();

    /**
     * Logs a message when the page collection is null or empty, so callers only need to return
     * false.
     */
    protected final boolean hasPages() {
        if ((document.getPages() != null) && (document.getPages().size() > 0))
            return true;

        logMessage("No Pages found.");
        return false;
    }
}
