/*
 * Detects whether a seekable stream holds CSS or XML and wraps it in a CssText or XmlText
 * resource. load checks the name and stream and settles on an assumed type: the one given, or one
 * taken from the filename when Undefined is passed. It moves that type to the front of a copy of
 * the supported list and probes each type in turn. The first probe that succeeds decides the
 * result, and null is returned if none does. Each probe reads the stream and then restores the
 * original position, so the created resource starts where the caller's stream started.
 */
package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.component.CssTextNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReaderSettings2;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for loading resources from text format
 */
public class TextResourceFactory {

    /**
     * Registration order is XML then CSS, so when no type can be assumed XML is probed first.
     */
    private static final List<TextType> supportedTypes = new ArrayList<TextType>();

    static {

        supportedTypes.add(TextType.getXml().Clone());
        supportedTypes.add(TextType.getCss().Clone());
    }

    /**
     * Creates textual resource from supplied binary stream
     *
     * @param binaryStream          Stream to read from
     * @param resourceName          Name of the resource
     * @param originalEncoding      Encoding that should be used
     * @param assumptiveResourceType Assumptive resource type
     * @return An instance of created textual resource, or null if the content matches no supported format
     */
    public static TextResourceBase load(Stream binaryStream, String resourceName, Encoding originalEncoding, TextType assumptiveResourceType){
        if(TextUtils.isBlank(resourceName)){
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name of the resource"), "name");
        }
        StreamChecker.check(binaryStream, false);
        long originalPosition = binaryStream.getPosition();
        // The argument is copied so that CloneTo can overwrite the local value without changing
        // the caller's object.
        TextType assumptiveResourceTypeVariable = assumptiveResourceType.Clone();
        if(TextType.op_Equality(assumptiveResourceType, TextType.getUndefined())) {
            TextType.parseFromFilenameWithExtension(resourceName).CloneTo(assumptiveResourceTypeVariable);
        }
        // Reordering happens on a copy, so the static list shared by every call keeps its order.
        List<TextType> supportedTypesCopy = CollectionUtils.copyList(supportedTypes);
        // For example, if the filename yields CSS, the probe order becomes CSS then XML instead of
        // XML then CSS.
        if(TextType.op_Inequality(assumptiveResourceTypeVariable, TextType.getUndefined())) { // Probe the assumed format first
            // An assumed type outside the supported list raises an exception instead of being
            // ignored.
            if(!supportedTypesCopy.contains(assumptiveResourceTypeVariable.Clone())) throw new InvalidOperationException(StringExtensions.format("Internal error - Unregistered textual format '{0}' occured while parsing textual resource '{1}' with assumptive format '{2}'", assumptiveResourceTypeVariable.getFormalName(), resourceName, assumptiveResourceType.getFormalName()));
            int assumptiveTypeIndex = supportedTypesCopy.indexOf(assumptiveResourceTypeVariable.Clone());
            TextType assumptiveType = supportedTypesCopy.get(assumptiveTypeIndex).Clone();
            supportedTypesCopy.remove(assumptiveTypeIndex);
            supportedTypesCopy.add(0, assumptiveType.Clone());
        }
        TextResourceBase textResource = null;
        // A type is accepted only when it is the type being probed and the content passes that
        // type's check; a failed probe falls through to the next type.
        for(TextType type : supportedTypesCopy) {
            // Trying to figure out what is loaded
            if(TextType.op_Equality(type, TextType.getCss()) && isCssContent(binaryStream, originalPosition, originalEncoding)){
                textResource = new CssText(resourceName, binaryStream, originalEncoding);
                break;
            } else if(TextType.op_Equality(type, TextType.getXml()) && isXmlContent(binaryStream, originalPosition)) {
                textResource = new XmlText(resourceName, binaryStream, originalEncoding);
                break;
            }
        }
        return textResource;
    }

    /**
     * Any RuntimeException while normalizing, tokenizing or parsing counts as not CSS, and so does
     * a parse that yields an empty rule list.
     */
    private static boolean isValidCss(String text){
        boolean cssMatched = false;
        try{
            cssMatched = !CollectionUtils.isEmpty(CssParser.parseRules(CssTokenizer.tokenize(CssTextNormalizer.normalizeText(text))));
        }catch(RuntimeException ex){
            // Unparsable content is not CSS
        }
        return cssMatched;
    }

    private static boolean isCssContent(Stream binaryStream, long originalPosition, Encoding originalEncoding) {
        // The CSS probe decodes with the supplied encoding and reads to the end, then rewinds so
        // the next probe or the resource sees the same start.
        String content = new StreamReader(binaryStream, originalEncoding).readToEnd();
        binaryStream.setPosition(originalPosition);
        return isValidCss(content);
    }

    private static boolean isXmlContent(Stream binaryStream, long originalPosition) {
        // The XML probe creates its reader without the supplied encoding, unlike the CSS probe.
        boolean xmlVerificationResult = isWellFormedXml(new StreamReader(binaryStream).asTextReader());
        binaryStream.setPosition(originalPosition);
        return xmlVerificationResult;
    }

    private static boolean isWellFormedXml(TextReader2 reader){
        boolean wellFormed = false;
        XmlReaderSettings2 settings = new XmlReaderSettings2();
        settings.setXmlResolver(null);
        settings.setProhibitDtd(false);
        XmlReader2 xmlReader = XmlReader2.create(reader, settings);
        // Only XmlException marks the content as not well-formed; other exceptions from loading
        // propagate to the caller.
        try{
            XmlDocument xmlDocument = new XmlDocument();
            xmlDocument.load(xmlReader);
            wellFormed = true;
        }catch(XmlException ex){
            // Malformed content is not XML
        }
        finally{
            // The reader is disposed on both the success path and the failure path.
            if(xmlReader != null){
                xmlReader.dispose();
            }
        }
        return wellFormed;
    }

}
