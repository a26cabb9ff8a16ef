/*
 * Represents one list-level style element with eight scalar attributes and up to two child
 * property elements. The reading constructor sets defaults first, then fills attributes and then
 * children through the shared childKeys table. writeElement writes everything back, omitting each
 * optional attribute that is null or still at its default. Each child property element can be
 * created at most once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ListLevelStyle extends TextElementBase {
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * Tri-state flag: -1 means absent, 1 writes "true", and any other value writes "false".
     */
    private byte letterSync;
    private String numPrefix;
    private String numSuffix;
    /**
     * Default 1; like startValue, written only when its low 32 bits differ from 1.
     */
    private long displayLevels;
    private long startValue;
    private ListLevelProperties levelProperties;
    private TextProperties textProperties;

    /**
     * Shared by the attribute handler (indices 0 to 7) and the child filter (8 and 9); each switch
     * ignores the other range, so a child-like name met as an attribute, or the reverse, is left
     * unhandled.
     */
    private static final NameIndex childKeys = new NameIndex(
            "text:level",
            "text:style-name",
            "style:num-format",
            "style:num-letter-sync",
            "style:num-prefix",
            "style:num-suffix",
            "text:display-levels",
            "text:start-value",
            "list-level-properties",
            "text-properties");

    public ListLevelStyle(final XmlReader2 reader) {
        // Defaults come first so attributes absent from the input keep them; for example
        // displayLevels and startValue stay 1 and letterSync stays unset.
        initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (childKeys.indexOf(localName)) {
                    case 0:
                        level = parseUnsignedLong(value);
                        break;
                    case 1:
                        styleName = value;
                        break;
                    case 2:
                        numFormat = value;
                        break;
                    case 3:
                        letterSync = parseBoolean(value);
                        break;
                    case 4:
                        numPrefix = value;
                        break;
                    case 5:
                        numSuffix = value;
                        break;
                    case 6:
                        displayLevels = parseUnsignedLong(value);
                        break;
                    case 7:
                        startValue = parseUnsignedLong(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Children are read only after every attribute of the element has been handled.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 8:
                        levelProperties = new ListLevelProperties(reader);
                        break;
                    case 9:
                        textProperties = new TextProperties(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ListLevelStyle() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 marks letter sync as unset so writeElement omits it; the two 1L values match the
        // checks that skip writing those attributes.
        letterSync = -1;
        displayLevels = 1L;
        startValue = 1L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // level has no default check and is always written, including the 0 of a fresh instance.
        writer.writeAttributeUri("text:level", XmlConvert.toString(level));
        if (styleName != null) writer.writeAttributeUri("text:style-name", styleName);
        if (numFormat != null) writer.writeAttributeUri("style:num-format", numFormat);
        if (letterSync != -1) writer.writeAttributeUri("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        if (numPrefix != null) writer.writeAttributeUri("style:num-prefix", numPrefix);
        if (numSuffix != null) writer.writeAttributeUri("style:num-suffix", numSuffix);
        // Only the low 32 bits are compared, so the attribute is omitted for 1 and also for
        // 4294967297 (0x100000001), although that stored value differs; a value such as 5 is
        // written in full.
        if ((displayLevels & 0xFFFFFFFFL) != 1) writer.writeAttributeUri("text:display-levels", XmlConvert.toString(displayLevels));
        if ((startValue & 0xFFFFFFFFL) != 1) writer.writeAttributeUri("text:start-value", XmlConvert.toString(startValue));
        if (levelProperties != null) levelProperties.writeElement("style", writer, "list-level-properties");
        if (textProperties != null) textProperties.writeElement("style", writer, "text-properties");
        writer.writeEndElement();
    }

    /**
     * Creates the child once and returns it; a second call throws, and getLevelProperties reads it
     * without creating.
     */
    public final ListLevelProperties addLevelProperties() {
        if (levelProperties != null)
            throw new Exception("Only one <list_level_properties> element can be added.");

        levelProperties = new ListLevelProperties();
        return levelProperties;
    }

    /**
     * Creates the child once and returns it; a second call throws, and getTextProperties reads it
     * without creating.
     */
    public final TextProperties addTextProperties() {
        if (textProperties != null)
            throw new Exception("Only one <text_properties> element can be added.");

        textProperties = new TextProperties();
        return textProperties;
    }

    public final long getLevel() {
        return level;
    }

    public final void setLevel(long level) {
        this.level = level;
    }

    public final String getNumFormat() {
        return numFormat;
    }

    public final void setNumFormat(String numFormat) {
        this.numFormat = numFormat;
    }

    public final String getNumPrefix() {
        return numPrefix;
    }

    public final void setNumPrefix(String numPrefix) {
        this.numPrefix = numPrefix;
    }

    public final String getNumSuffix() {
        return numSuffix;
    }

    public final void setNumSuffix(String numSuffix) {
        this.numSuffix = numSuffix;
    }

    public final long getStartValue() {
        return startValue;
    }

    /**
     * Any long is accepted; writeElement omits values whose low 32 bits equal 1.
     */
    public final void setStartValue(long startValue) {
        this.startValue = startValue;
    }

    public final ListLevelProperties getLevelProperties() {
        return levelProperties;
    }

    public final TextProperties getTextProperties() {
        return textProperties;
    }
}
