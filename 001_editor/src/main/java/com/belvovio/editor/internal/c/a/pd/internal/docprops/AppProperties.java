/*
 * Produces the extended-properties XML part of an Office Open XML package and exposes its one
 * piece of state, the word statistics object, through the BaseObject name-based accessors. getXML
 * picks a body for the format and hands it to wrapXml, which adds the declaration, the root
 * element and a fixed tail. The DOCX body reads its counts from wordStatistics, so that value
 * should be set, directly or by name, before getXML is called for DOCX.
 */
package com.belvovio.editor.internal.c.a.pd.internal.docprops;

import com.belvovio.editor.internal.c.a.pd.internal.errors.ExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.util.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;

public class AppProperties extends BaseObject {
    /**
     * Starts null. It supplies the pages, words, lines, paragraphs, charactersWithSpaces and
     * characters counts for DOCX, and is reachable under both the names WordStatistics and
     * wordStatistics.
     */
    public Object wordStatistics;


    protected static void initialize(AppProperties target) {
    }

    /**
     * Does not call initialize. Since initialize is empty, both constructors leave wordStatistics
     * null.
     */
    public AppProperties(Context context) {
    }

    public AppProperties() {
        initialize(this);
    }

    /**
     * Inserts the caller's fragment unescaped, between the opening Properties element and a fixed
     * tail: DocSecurity 0, four false flags, and AppVersion taken from
     * DocumentConverter.versionNumber. The fragment must therefore already be well-formed XML that
     * uses only the default and vt namespaces declared here.
     */
    public String wrapXml(String xml) {
        return new StringBuilder().append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n").append("<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\" xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\">").append(xml).append("<DocSecurity>0</DocSecurity>").append("<ScaleCrop>false</ScaleCrop>").append("<LinksUpToDate>false</LinksUpToDate>").append("<SharedDoc>false</SharedDoc>").append("<HyperlinksChanged>false</HyperlinksChanged>").append("<AppVersion>").append(DocumentConverter.versionNumber).append("</AppVersion>").append("</Properties>").toString();
    }


    /**
     * XLSX and XLSM share one body and DOCX has its own. Every other format value throws.
     */
    public String getXML(FileFormat2 format) {
        switch (format) {
            case XLSX:
            case XLSM:
                return wrapXml(new StringBuilder().append("<Application>").append(DocumentConverter.vendorName).append("</Application>").append("<HeadingPairs>").append("<vt:vector size=\"2\" baseType=\"variant\">").append("<vt:variant><vt:lpstr>Worksheets</vt:lpstr></vt:variant>").append("<vt:variant><vt:i4>1</vt:i4></vt:variant>").append("</vt:vector>").append("</HeadingPairs>").append("<TitlesOfParts>").append("<vt:vector size=\"1\" baseType=\"lpstr\"><vt:lpstr>Sheet1</vt:lpstr></vt:vector>").append("</TitlesOfParts>").toString());
            case DOCX:
                // Each count is read from wordStatistics by key and cast to int, which drops any
                // fraction toward zero, so a stored 12.7 words is written as 12. Template and
                // TotalTime are fixed literals.
                return wrapXml(new StringBuilder().append("<Template>Normal.dotm</Template><TotalTime>1</TotalTime><Pages>").append((int) ValueConverter.readNumber(wordStatistics, "pages", true)).append("</Pages>").append("<Words>").append((int) ValueConverter.readNumber(wordStatistics, "words", true)).append("</Words>").append("<Lines>").append((int) ValueConverter.readNumber(wordStatistics, "lines", true)).append("</Lines>").append("<Paragraphs>").append((int) ValueConverter.readNumber(wordStatistics, "paragraphs", true)).append("</Paragraphs>").append("<CharactersWithSpaces>").append((int) ValueConverter.readNumber(wordStatistics, "charactersWithSpaces", true)).append("</CharactersWithSpaces>").append("<Company></Company>").append("<Characters>").append((int) ValueConverter.readNumber(wordStatistics, "characters", true)).append("</Characters>").append("<Application>").append(DocumentConverter.vendorName).append("</Application>").append("<HeadingPairs>").append("<vt:vector size=\"2\" baseType=\"variant\">").append("<vt:variant><vt:lpstr>Worksheets</vt:lpstr></vt:variant><vt:variant>").append("<vt:i4>1</vt:i4></vt:variant></vt:vector>").append("</HeadingPairs>").append("<TitlesOfParts><vt:vector size=\"1\" baseType=\"lpstr\"><vt:lpstr>Sheet1</vt:lpstr></vt:vector></TitlesOfParts>").toString());
            default:
                // The message is built from BooleanFormatter.format applied to the format.
                // ExceptionFactory.create's result is cast to RuntimeException before it is
                // thrown.
                throw (RuntimeException) ExceptionFactory.create(BooleanFormatter.format(format) + " is not supported");
        }
    }

    public Object getWordStatistics() {
        return wordStatistics;
    }

    public Object setWordStatistics(Object value) {
        return wordStatistics = value;
    }

    /**
     * Both spellings store the number, boxed as a Double, in wordStatistics and return it
     * unchanged. Only the capitalised name goes through setWordStatistics, so a change to that
     * setter affects that spelling alone. All other names go to BaseObject.
     */
    @Override
    public double setNumber(String name, double value, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "WordStatistics":
                    setWordStatistics(value);
                    return value;
                case "wordStatistics":
                    wordStatistics = value;
                    return value;
                default:
                    break;
            }
        }
        return super.setNumber(name, value, fallback);
    }

    @Override
    public Object setProperty(String name, Object value, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "WordStatistics":
                    setWordStatistics(value);
                    return value;
                case "wordStatistics":
                    wordStatistics = value;
                    return value;
                default:
                    break;
            }
        }
        return super.setProperty(name, value, fallback);
    }

    /**
     * Method names return a DynamicInvoker bound to this object and the name. The two property
     * names return the stored value itself.
     */
    @Override
    public Object getProperty(String name, boolean staticContext, boolean getter, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "get_WordStatistics":
                    return new DynamicInvoker(this, "get_WordStatistics");
                case "getXML":
                    return new DynamicInvoker(this, "getXML");
                case "set_WordStatistics":
                    return new DynamicInvoker(this, "set_WordStatistics");
                // No Java method has this name. Through the invoke switch, the name leads to
                // wrapXml, applied to the first argument as text.
                case "getXMLCommon":
                    return new DynamicInvoker(this, "getXMLCommon");
                case "WordStatistics":
                    return getWordStatistics();
                case "wordStatistics":
                    return wordStatistics;
                default:
                    break;
            }
        }
        return super.getProperty(name, staticContext, getter, fallback);
    }

    @Override
    public double getNumber(String name, boolean staticContext, boolean getter) {
        if (name != null) {
            switch (name) {
                case "WordStatistics":
                    return ValueConverter.toDouble(getWordStatistics());
                case "wordStatistics":
                    return ValueConverter.toDouble(wordStatistics);
                default:
                    break;
            }
        }
        return super.getNumber(name, staticContext, getter);
    }

    /**
     * Arguments are not checked here. getXML and set_WordStatistics need at least one element in
     * args, and for getXML that element must be a FileFormat2 or the cast throws
     * ClassCastException.
     */
    @Override
    public Object invoke(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "get_WordStatistics":
                    return getWordStatistics();
                case "getXML":
                    return getXML((FileFormat2) args[0]);
                case "set_WordStatistics":
                    return setWordStatistics(args[0]);
                case "getXMLCommon":
                    return wrapXml(ValueConverter.toText(args[0]));
                default:
                    break;
            }
        }
        return super.invoke(name, args);
    }

    /**
     * Adds this class's two property names ahead of the inherited ones. Method names served by
     * getProperty are not listed.
     */
    @Override
    public void collectNames(ObjectList<String> names) {
        names.add("wordStatistics");
        names.add("WordStatistics");
        super.collectNames(names);
    }

}
