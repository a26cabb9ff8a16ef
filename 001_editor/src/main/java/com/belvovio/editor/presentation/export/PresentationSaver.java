/*
 * Turns an editable HTML document into presentation output in one of two ways: a new blank
 * presentation (saveDocument) or slides converted into an existing presentation loaded from a
 * source stream (insertIntoDocument). Both paths validate the document first, have a SlideBuilder
 * fill the presentation, and then save it in the internal format code chosen by toSaveFormat.
 * Validation can detach a leading 'alert' element from the document before building.
 * loadPresentation rewinds the source stream twice, once to read its format information and once
 * to load it, and isPresentation probes a stream the same way.
 */
package com.belvovio.editor.presentation.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.LoadOptions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.PresentationFactory;
import com.belvovio.editor.internal.presentation.PresentationInfo;
import com.belvovio.editor.license.LicenseManager;
import com.belvovio.editor.options.ILoadOptions;
import com.belvovio.editor.options.PresentationSaveOptions;
import com.belvovio.editor.slides.SlideBuilder;

import java.io.OutputStream;

/**
 * Saver for presentations
 */
public class PresentationSaver {

    public static void saveDocument(EditableDocument document, OutputStream stream, PresentationSaveOptions saveOptions) {

        // Validation has to come first because it can remove the body's leading 'alert' element,
        // which changes what SlideBuilder then reads.
        validateDocument(document, stream, saveOptions);

        // Produces a blank presentation; a non-empty save password becomes write protection.
        Presentation presentation = createPresentation(saveOptions, LicenseManager.isLicensed());

        SlideBuilder slideBuilder = SlideBuilder.create(presentation, document);

        // A new presentation is filled by run(), while the insert path calls convertSlides with
        // the save options instead.
        slideBuilder.run();

        presentation.save(stream, toSaveFormat(saveOptions.getOutputFormat()));
    }

    public static void insertIntoDocument (Stream sourceDocument, EditableDocument document, OutputStream documentStream, PresentationSaveOptions saveOptions, ILoadOptions loadOptions) {

        validateDocument(document, documentStream, saveOptions);

        // This check comes after validateDocument, so document and option errors are reported
        // before a missing source stream.
        if (sourceDocument == null)
            throw new NullPointerException("According to select option 'Insert/Replase' slide into the existing document - destination document does not exist");

        Presentation presentation;

        presentation = loadPresentation(sourceDocument, loadOptions);

        SlideBuilder slideBuilder = SlideBuilder.create(presentation, document);

        slideBuilder.convertSlides(saveOptions);

        presentation.save(documentStream, toSaveFormat(saveOptions.getOutputFormat()));
    }

    /**
     * Tests, if specified input stream represents a Presentation document.
     *
     * @param stream Valid stream of Presentation document.
     * @return TRUE if specified stream belongs to a Presentation document or FALSE otherwise.
     */
    public static boolean isPresentation(Stream stream) {
        if (stream == null)
            return false;

        PresentationInfo presentationInfo;

        try {

            // Rewinds to the start before probing; the position is not restored afterwards. Any
            // RuntimeException raised while probing makes the method return false.
            stream.setPosition(0);
            presentationInfo = (PresentationInfo) PresentationFactory.getInstance().getPresentationInfo(stream.toInputStream());
        }
        catch (RuntimeException ex) {
            return false;
        }

        // A load format of 255 makes the result false; every other value counts as a presentation.
        return presentationInfo.getLoadFormat() != 255;
    }

    private static int toSaveFormat(PresentationFormats save) {

        // Maps each supported format to the save code that Presentation.save takes; Ppt95 and Ppt
        // share code 0, and Pptx gives 3. Any format not listed here throws
        // InvalidOperationException with its name and extension.
        if (PresentationFormats.op_Equality(save, PresentationFormats.Ppt95) || PresentationFormats.op_Equality(save, PresentationFormats.Ppt))
            return 0;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Pptx))
            return 3;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Pptm))
            return 7;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Pps))
            return 19;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Ppsx))
            return 4;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Ppsm))
            return 9;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Pot))
            return 20;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Potx))
            return 10;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Potm))
            return 11;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Odp))
            return 6;
        else if (PresentationFormats.op_Equality(save, PresentationFormats.Otp))
            return 17;

        throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected value '{0} - {1}' of PresentationFormats struct", save.getName(), save.getExtension()));
    }

    private static Presentation createPresentation(PresentationSaveOptions saveOptions, boolean isLicensed) {

        LoadOptions options;

        options = new LoadOptions();

        com.belvovio.editor.internal.presentation.Presentation presentation = new com.belvovio.editor.internal.presentation.Presentation(options);

        if (saveOptions != null) {

            // Write protection is applied only when the password is neither null nor empty.
            if (!StringExtensions.isNullOrEmpty(saveOptions.getPassword())) {
                presentation.getProtectionManager().setWriteProtection(saveOptions.getPassword());
            }
        }

        return presentation;
    }

    private static Presentation loadPresentation(Stream documentStream, ILoadOptions loadOptions) {


        boolean hasPassword;

        // False when loadOptions is null or its password is null or empty.
        hasPassword = loadOptions != null && !StringExtensions.isNullOrEmpty(loadOptions.getPassword());

        LoadOptions options =  new LoadOptions(0);

        // Rewinds so the format probe reads from the start wherever the caller left the stream.
        documentStream.setPosition(0);

        PresentationInfo info = (PresentationInfo) PresentationFactory.getInstance().getPresentationInfo(documentStream.toInputStream());

        // An encrypted file with no password fails early; for an unencrypted file any supplied
        // password is ignored, since it is set on the options only when the file is encrypted.
        if (info.isEncrypted() && !hasPassword)
            throw new PasswordRequiredException("Cannot edit input Presentation document, because it is encrypted, while password is not specified in the 'PresentationLoadOptions'");

        if (info.isEncrypted() && hasPassword)
            options.setPassword(loadOptions.getPassword());

        // The second rewind is needed because reading the format information advanced the stream.
        documentStream.setPosition(0);

        return new com.belvovio.editor.internal.presentation.Presentation(documentStream.toInputStream(), options);

    }

    /**
     * Checks the preconditions shared by both save paths: non-null document, output stream and
     * options; at least one stylesheet on the origin; and a first body element marked 'slide' or
     * 'alert'.
     */
    private static void validateDocument(EditableDocument document, OutputStream documentStream, PresentationSaveOptions saveOptions) {
        if (document == null)
            throw new NullPointerException("Internal error - Input document cannot be NULL at this point");

        if (documentStream == null)
            throw new NullPointerException("According to select option 'Insert/Replase' slide into the existing document - destination document does not exist");

        if (saveOptions == null)
            throw new NullPointerException("Internal error - Specified save options cannot be NULL at this point");

        if (document.getOrigin().getStyleSheets() == null || document.getOrigin().getStyleSheets().size() == 0)
            throw new ArgumentException("File is corrupted. Please attach original stylesheet with important meta information.", "stylesheets");

        ContainerElement bodyElement = (ContainerElement) document.getOrigin().getBody().getFirstChildElement().asElement();

        if (bodyElement == null)
            throw new InvalidOperationException("You try to convert empty document. The body mast have minimum 1 element.");

        // The 'slide' check runs first, so an element carrying both 'slide' and 'alert' is kept.
        if (bodyElement.getAttributes().getClassList().contains("slide"))
            return;

        // An element with the 'alert' class is removed before conversion
        if (bodyElement.getAttributes().getClassList().contains("alert")) {
            // This changes the caller's document in place, and validation returns at once without
            // checking the element that follows.
            bodyElement.detach();
            return;
        }

        throw new InvalidOperationException(StringExtensions.format("File is corrupted. Root element {0} should contain a CSS class 'slide'", bodyElement.getElementName()));
    }
}
