/*
 * Works out what kind of web resource a file name or byte stream holds. detectTypeFromFilename
 * checks a name's extension against the image, font, text and audio types in that order and
 * returns the first one that matches. tryDetectResourceInternal validates the stream and name,
 * then takes the caller's assumed type or one guessed from the name. It moves that type's family
 * to the front of the try order and hands the same stream to each family's loader in turn until
 * one returns a resource. The public InputStream overload only wraps the stream and delegates.
 */
package com.belvovio.editor.htmlcss.resources;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.audio.AudioType;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.resources.fonts.FontLoader;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.textual.TextResourceBase;
import com.belvovio.editor.htmlcss.resources.textual.TextResourceFactory;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *  A helper class for detecting a web resource (html, images, styles, fonts and etc.) type
 */
public class ResourceTypeDetector {
    
    /**
     * 	Detect resource type based on filename`s extension
     */
    public static IResourceType detectTypeFromFilename(String filenameWithExtension) {
        //if filename is an image file
        ImageType imageType = ImageType.parseFromFilenameWithExtension(filenameWithExtension);
        // A hash code of zero is taken as the undefined image type, so any other value means the
        // extension was recognised and the later families are never consulted.
        if (imageType.hashCode() != 0) {
            return imageType;
        }

        //if filename is a font file
        FontType fontType = FontType.parseFromFilenameWithExtension(filenameWithExtension);
        // The same zero-hash test is used for fonts. If a name were accepted by both families, the
        // image type would win because it is checked first.
        if (fontType.hashCode() != 0) {
            return fontType;
        }


        //if filename is a text
        TextType textType = TextType.parseFromFilenameWithExtension(filenameWithExtension);
        if (textType.hashCode() != 0) {
            return textType;
        }

        AudioType audioType = AudioType.parseFromFilenameWithExtension(filenameWithExtension);
        // Audio is compared by reference: parseFromFilenameWithExtension returns the shared
        // undefined instance when nothing matches, so inequality means the shared mp3 instance
        // came back.
        if (audioType != AudioType.getUndefined()) {
            return audioType;
        }
        // Null means no family recognised the name, and tryDetectResourceInternal then tries every
        // loader in the default order.
        return null;
    }

    /**
     *  Try to detect resource format (mime-code and file extension)
     *  @param binaryContent Byte content of resource, stream must be readable and seekable; must be positioned at the first byte of content.
     *  @param name Name of resources without extension, in example = "olo"
     *  @param assumptiveFormat Assumptive resource format, null for detect based on the name.
     */
    public static IHtmlResource tryDetectResource(InputStream binaryContent,
                                                  String name,
                                                  IResourceType assumptiveFormat) {
        // Wraps the Java stream in the internal Stream type; all validation and detection happen
        // in the internal method.
        return tryDetectResourceInternal(Stream.fromJava(binaryContent), name, assumptiveFormat);
    }

    public static IHtmlResource tryDetectResourceInternal(Stream binaryContent,
                                                    String name,
                                                    IResourceType assumptiveFormat) {
        // Requires a non-null, readable, seekable, non-empty stream positioned before its last
        // byte. Every loader below reads from this same stream object.
        StreamChecker.check(binaryContent, true);

        // A null name is reported as NullPointerException, separate from the ArgumentException
        // raised for a blank one.
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(
                    StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name of HTML resource"),
                    "name");
        }

        IResourceType assumptiveFormatDigested = assumptiveFormat;
        // Without a caller hint the type is guessed from the name, which may still give null and
        // leave the default order.
        if (assumptiveFormatDigested == null) {
            assumptiveFormatDigested =
                    ResourceTypeDetector.detectTypeFromFilename(name);
        }

        // Codes 1 to 4 select the image, font, text and audio loaders, and their order in this
        // list is the order in which they are tried.
        List<Byte> toTryFormats = new ArrayList<Byte>(3);
        toTryFormats.add((byte)1);//ImageType
        toTryFormats.add((byte)2); //FontType
        toTryFormats.add((byte)3); // TextType
        toTryFormats.add((byte)4); // AudioType
        ImageType imgFormat = ImageType.getUndefined();
        FontType fontFormat = FontType.getUndefined();
        TextType textFormat = TextType.getUndefined();
        AudioType audioTypeFormat = AudioType.getUndefined();
        if (assumptiveFormatDigested != null)
        {
            // The matching code is moved to index 0 and the others keep their relative order; for
            // example, a FontType hint turns [1,2,3,4] into [2,1,3,4].
            if (Operators.is(assumptiveFormatDigested, ImageType.class))
            {
                //try it first
                int typeIndex = toTryFormats.indexOf((byte)1);
                byte type = toTryFormats.get(typeIndex);
                toTryFormats.remove(typeIndex);
                toTryFormats.add(0, type);

                //get type
                ((ImageType)assumptiveFormatDigested).CloneTo(imgFormat);
            }
            else if (Operators.is(assumptiveFormatDigested, FontType.class))
            {
                //try it first
                int typeIndex = toTryFormats.indexOf((byte)2);
                byte type = toTryFormats.get(typeIndex);
                toTryFormats.remove(typeIndex);
                toTryFormats.add(0, type);

                //get type
                ((FontType)assumptiveFormatDigested).CloneTo(fontFormat);
            } else if (Operators.is(assumptiveFormatDigested, TextType.class))
            {
                //try it first
                int typeIndex = toTryFormats.indexOf((byte)3);
                byte type = toTryFormats.get(typeIndex);
                toTryFormats.remove(typeIndex);
                toTryFormats.add(0, type);

                //get type
                ((TextType)assumptiveFormatDigested).CloneTo(textFormat);
            } else if (Operators.is(assumptiveFormatDigested, AudioType.class))
            {
                //try it first
                int typeIndex = toTryFormats.indexOf((byte)4);
                byte type = toTryFormats.get(typeIndex);
                toTryFormats.remove(typeIndex);
                toTryFormats.add(0, type);

                //get type
                audioTypeFormat = (AudioType)assumptiveFormatDigested;
            } else {
                // Reached when the type belongs to none of the four families. A type supplied by
                // the caller gives IllegalArgumentException, while a type derived from the name
                // gives ArgumentException tied to the name parameter.
                if (assumptiveFormat != null) {
                    throw new IllegalArgumentException(
                            StringExtensions.format("Value of assumptiveFormat parameter is not null and is unknown: '{0}'",
                                    ObjectExtensions.getType(assumptiveFormat).getFullName()));
                } else {
                    throw new ArgumentException(
                            StringExtensions.format(
                                    "Value of assumptiveFormat parameter is null, and format '{0}', obtained from specified 'name' parameter '{1}', is unknown",
                                    ObjectExtensions.getType(assumptiveFormatDigested).getFullName(), name),
                            "name");
                }
            }
        }
        // The first loader that returns a non-null resource wins, and all loaders share one
        // stream, visited in the order chosen above.
        for (byte resourceType : toTryFormats) {
            if (resourceType == 1) {
                IImageResource img =
                        ImageResourceLoader.loadFromStream(binaryContent, name, imgFormat.Clone(), false);
                if (img != null) {
                    return img;
                }
            }
            else if (resourceType == 2) {
                FontResourceBase res =
                        FontLoader.loadFromStream(binaryContent, name, fontFormat.Clone());
                if (res != null) {
                    return res;
                }
            }
            else if (resourceType == 3) {

                TextResourceBase res =
                        TextResourceFactory.load(binaryContent, name, Encoding.getUTF8(), textFormat.Clone());
                if (res != null) {
                    return res;
                }
            }
            else if (resourceType == 4) {
                // The Mp3Audio constructor validates the header itself and throws when it does not
                // match. Every exception is swallowed here, so a failure of any kind moves on to
                // the next code.
                try {
                    return new Mp3Audio(name, binaryContent);
                }
                catch (Exception e) {
                    //not an MP3 content, try the next format
                }
            }
        }
        // Null means no loader accepted the content, including the case where the hinted family
        // failed and every other family failed too.
        return null;
    }
}
