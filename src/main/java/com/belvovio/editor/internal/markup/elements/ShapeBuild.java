/*
 * Reads and writes a shape build entry with nine attributes and an optional tmplLst child, and
 * gives plain getters and setters over the attribute fields. Both constructors first call
 * resetDefaults. The reading constructor then overwrites each attribute it finds and parses
 * tmplLst into a TemplateContainer. writeElement always writes spid and grpId but writes every
 * other attribute only when it differs from the default set by resetDefaults. A value equal to its
 * default is therefore not written back, even if the input stated it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeBuild extends TextElementBase {
    // Attributes:
    private String spid;
    /**
     * resetDefaults does not touch this field, so it starts at 0 and is written as "0" unless it
     * is read or set.
     */
    private long grpId;
    private boolean uiExpand;
    private int build;
    private long bldLvl;
    private boolean animBg;
    private boolean autoUpdateAnimBg;
    private boolean rev;
    private String advAuto;

    // Child elements:
    private TemplateContainer tmplList;

    /**
     * Computed once at class load from BuildType's own parser, so the default build code is
     * whatever that table assigns to whole.
     */
    public static final int WHOLE =
            BuildType.parseBuildType("whole");

    private static final NameIndex attributeNames = new NameIndex(
            "spid", "grpId", "uiExpand", "build", "bldLvl",
            "animBg", "autoUpdateAnimBg", "rev", "advAuto", "tmplLst"
    );

    public ShapeBuild(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        spid = value;
                        return true;
                    case 1:
                        grpId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 2:
                        uiExpand = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        build = BuildType.parseBuildType(value);
                        return true;
                    case 4:
                        bldLvl = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        animBg = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        autoUpdateAnimBg = XmlConvert.toBoolean(value);
                        return true;
                    case 7:
                        rev = XmlConvert.toBoolean(value);
                        return true;
                    case 8:
                        advAuto = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 9:
                        tmplList = new TemplateContainer(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ShapeBuild() {
        resetDefaults();
    }

    /**
     * Sets the values that writeElement leaves out: uiExpand false, build whole, bldLvl 1, animBg
     * false, autoUpdateAnimBg true, rev false and advAuto indefinite. spid stays null.
     */
    private void resetDefaults() {
        uiExpand = false;
        build = WHOLE;
        bldLvl = 1;
        animBg = false;
        autoUpdateAnimBg = true;
        rev = false;
        advAuto = "indefinite";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri("spid", spid);
        writer.writeAttributeUri("grpId", XmlConvert.toStringValue(grpId));

        // The guards leave only one possible text for each flag: uiExpand, animBg and rev appear
        // only as "1", and autoUpdateAnimBg appears only as "0".
        if (uiExpand)
            writer.writeAttributeUri("uiExpand", uiExpand ? "1" : "0");
        if (build != WHOLE)
            writer.writeAttributeUri("build", BuildType.formatBuildType(build));
        // Example: bldLvl="3" is read as 3 and written back, while bldLvl="1" equals the default
        // and is dropped. Only the low 32 bits take part in the test.
        if ((bldLvl & 0xffffffffL) != 1)
            writer.writeAttributeUri("bldLvl", XmlConvert.toStringValue(bldLvl));
        if (animBg)
            writer.writeAttributeUri("animBg", animBg ? "1" : "0");
        if (!autoUpdateAnimBg)
            writer.writeAttributeUri("autoUpdateAnimBg", autoUpdateAnimBg ? "1" : "0");
        if (rev)
            writer.writeAttributeUri("rev", rev ? "1" : "0");
        if (!"indefinite".equals(advAuto))
            writer.writeAttributeUri("advAuto", advAuto);

        // The child is always written as p:tmplLst, regardless of the prefix passed in.
        if (tmplList != null)
            tmplList.writeElement("p", writer, "tmplLst");

        writer.writeEndElement();
    }

    public final String getSpid() {
        return spid;
    }

    public final void setSpid(String value) {
        spid = value;
    }

    public final long getGrpId() {
        return grpId;
    }

    public final void setGrpId(long value) {
        grpId = value;
    }

    public final boolean getUiExpand() {
        return uiExpand;
    }

    public final void setUiExpand(boolean value) {
        uiExpand = value;
    }

    public final int getBuild() {
        return build;
    }

    /**
     * Any code is stored. It is written through BuildType.formatBuildType unless it equals WHOLE.
     */
    public final void setBuild(int value) {
        build = value;
    }

    public final long getBldLvl() {
        return bldLvl;
    }

    /**
     * No range check is made; 1 is treated as the default and is not written.
     */
    public final void setBldLvl(long value) {
        bldLvl = value;
    }

    public final boolean getAnimBg() {
        return animBg;
    }

    public final void setAnimBg(boolean value) {
        animBg = value;
    }

    public final boolean getAutoUpdateAnimBg() {
        return autoUpdateAnimBg;
    }

    public final boolean getRev() {
        return rev;
    }

    public final void setRev(boolean value) {
        rev = value;
    }

    public final String getAdvAuto() {
        return advAuto;
    }

    /**
     * Setting "indefinite" means the attribute is omitted on write.
     */
    public final void setAdvAuto(String value) {
        advAuto = value;
    }
}
