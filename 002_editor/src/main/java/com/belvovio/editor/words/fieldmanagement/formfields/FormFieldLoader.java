/*
 * Public entry points that make sure a WordProcessing document is loaded into a
 * BlocksConvertResult and then hand that document to DocumentFormFields. From there it can read,
 * check, rename, edit or remove form fields. Every public method calls prepareDocument first, so
 * the loaded document is kept in the BlocksConvertResult and reused by later calls with the same
 * result object. prepareDocument detects the stream's format, rejects an unsupported format or
 * encrypted input without a password, and picks load options by format. When a document is already
 * present but no license is loaded, it loads the document again from the stream without licensing.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.conversion.BlocksConvertResult;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.w.FileFormatUtil;
import com.belvovio.editor.internal.c.a.w.HtmlLoadOptions;
import com.belvovio.editor.internal.c.a.w.LoadOptions;
import com.belvovio.editor.license.LicenseLoader;
import com.belvovio.editor.words.fieldmanagement.FormFieldCollection;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.InvalidFormField;

import java.util.Collection;
import java.util.List;

public class FormFieldLoader {
    /**
     * Loads the form fields of the document.
     *
     * @param stream              Input document stream.
     * @param documentPassword    Document password if required.
     * @param blocksConvertResult Blocks conversion result.
     * @return Returns the form fields of the document.
     */
    public static FormFieldCollection loadFormFields(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult) throws Exception {
        // Loads the document if needed. The returned models cover only fields whose binding is
        // valid.
        prepareDocument(stream, documentPassword, blocksConvertResult);

        return DocumentFormFields.extractFormFields(blocksConvertResult.getDocument());
    }


    /**
     * Estimates if fields in the document has invalid names.
     *
     * @param stream              Input document stream.
     * @param documentPassword    Document password if required.
     * @param blocksConvertResult Blocks conversion result.
     * @return Returns value if fields in the document has invalid names.
     */
    public static boolean hasInvalidFields(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult) throws Exception {
        // Checks the document held by blocksConvertResult, loading it first when needed.
        prepareDocument(stream, documentPassword, blocksConvertResult);

        return DocumentFormFields.hasInvalidFields(blocksConvertResult.getDocument());
    }

    /**
     * Loads the document and fixes invalid names in form fields.
     *
     * @param stream              Input document stream.
     * @param documentPassword    Document password if required.
     * @param blocksConvertResult Blocks conversion result.
     * @param invalidFields       List of invalid fields info.
     */
    public static void fixInvalidFieldNames(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult, List<InvalidFormField> invalidFields) throws Exception {
        // The renames are made on the in-memory document held by blocksConvertResult.
        prepareDocument(stream, documentPassword, blocksConvertResult);

        DocumentFormFields.fixInvalidFieldNames(blocksConvertResult.getDocument(), invalidFields);
    }

    public static void applyFormFields(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult, FormFieldCollection editedFormFieldCollection) throws Exception {
        prepareDocument(stream, documentPassword, blocksConvertResult);

        // Edited models are written into the document held by blocksConvertResult, matched by
        // name.
        DocumentFormFields.applyFormFields(blocksConvertResult.getDocument(), editedFormFieldCollection);
    }

    public static void applyFormField(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult, IFormField formField) throws Exception {
        prepareDocument(stream, documentPassword, blocksConvertResult);

        DocumentFormFields.removeFormField(blocksConvertResult.getDocument(), formField);
    }

    public static Collection<InvalidFormField> findInvalidFields(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult) throws Exception {
        prepareDocument(stream, documentPassword, blocksConvertResult);

        // Returns one entry per invalid field, in the order DocumentFormFields visits them.
        return DocumentFormFields.findInvalidFields(blocksConvertResult.getDocument());
    }

    public static void removeFormFields(Stream stream, String documentPassword, BlocksConvertResult blocksConvertResult, List<IFormField> formFields) throws Exception {
        prepareDocument(stream, documentPassword, blocksConvertResult);

        DocumentFormFields.removeFormFields(blocksConvertResult.getDocument(), formFields);
    }

    /**
     * Three cases. With no document yet, it loads from the stream. With a document but no license,
     * it reloads from the stream without licensing. Otherwise it keeps the existing document
     * untouched.
     */
    private static void prepareDocument(Stream inputFileStream, String documentPassword, BlocksConvertResult blocksConvertResult) throws Exception {
        if (blocksConvertResult.getDocument() == null) {
            StreamUtils.validateInputDocument(inputFileStream, false);
            // The start position is saved so that any reading done by format detection can be
            // undone before the real load.
            long startStreamPosition = inputFileStream.getPosition();
            FileFormatInfo fileFormatInfo = FileFormatUtil.detectFileFormat(inputFileStream.toInputStream());
            // Rewinds to position 0, not to the saved start, and only when the stream moved and
            // supports seeking.
            if (inputFileStream.getPosition() != startStreamPosition && inputFileStream.canSeek())
                inputFileStream.setPosition(0);

            // Format 255 is rejected with a message saying the input is not of WordProcessing
            // format.
            if (fileFormatInfo.getLoadFormat() == 255)
                throw new InvalidFormatException("Specified document is not of WordProcessing format");

            // Check if the document is encrypted and a password is requered
            if (fileFormatInfo.isEncrypted() && (documentPassword == null || documentPassword.isEmpty()))
                throw new PasswordRequiredException("Cannot edit input document, because it is encrypted, while password is not specified in the 'ILoadOptions'");

            // Prepare options for loading a document
            LoadOptions loadOptions;
            // Formats 50 and 51 get HtmlLoadOptions with a web request timeout of 5000; every
            // other format uses plain LoadOptions.
            if (fileFormatInfo.getLoadFormat() == 50 || fileFormatInfo.getLoadFormat() == 51) {
                loadOptions = new HtmlLoadOptions();
                ((HtmlLoadOptions) loadOptions).setWebRequestTimeout(5000);
            } else {
                loadOptions = new LoadOptions();
            }
            loadOptions.setLoadFormat(fileFormatInfo.getLoadFormat());
            // The password is passed only for encrypted input, which the check above requires to
            // be non-empty.
            if (fileFormatInfo.isEncrypted())
                loadOptions.setPassword(documentPassword);

            // Open the input document
            blocksConvertResult.setDocument(
                    com.belvovio.editor.words.blocks.DocumentLoader.load(inputFileStream, loadOptions, LicenseLoader.isLicensed()));
        } else if (!LicenseLoader.isLicensed()) {
            LoadOptions loadOptions;
            // Reloading reuses the format the existing document was first loaded from, with the
            // same 50/51 split as above.
            if (blocksConvertResult.getDocument().getOriginalLoadFormat() == 50 || blocksConvertResult.getDocument().getOriginalLoadFormat() == 51) {
                loadOptions = new HtmlLoadOptions();
                ((HtmlLoadOptions) loadOptions).setWebRequestTimeout(5000);
            } else {
                loadOptions = new LoadOptions();
            }
            loadOptions.setLoadFormat(blocksConvertResult.getDocument().getOriginalLoadFormat());
            // Unlike the first branch, the password is set here whether or not the document is
            // encrypted.
            loadOptions.setPassword(documentPassword);

            blocksConvertResult.setDocument(
                    com.belvovio.editor.words.blocks.DocumentLoader.load(inputFileStream, loadOptions, false));
        }
    }
}
