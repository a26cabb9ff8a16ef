/*
 * Reads ten boolean lock flags and an optional extension list from an element, and writes them
 * back. The reading constructor resets each flag to false, sets the ones given as attributes, and
 * keeps an extLst child if one appears. writeElement emits only the flags that are true, followed
 * by the extension list. A flag given as false in the input is therefore left out on output, which
 * still reads back as false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A set of document properties that specify permissible or prohibited
 * modifications of a shape/text field.
 */
public class ShapeLocks2 extends TextElementBase
{
    /**
     * initFields runs first so that any flag missing from the input stays false.
     */
    public ShapeLocks2(XmlReader2 reader)
    {
        this.initFields();

        this.readAttributes(reader, new TextElementBase.AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    // Cases 0 to 9 follow the order of the attribute names in ATTRIBUTE_NAMES.
                    // Some XML names differ from the field names: noGrp sets noGroup and noRot
                    // sets noRotation.
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0:
                        {
                            noGroup = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 1:
                        {
                            noSelect = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 2:
                        {
                            noRotation = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 3:
                        {
                            noChangeAspect = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 4:
                        {
                            noMove = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 5:
                        {
                            noResize = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 6:
                        {
                            noEditPoints = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 7:
                        {
                            noAdjustHandles = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 8:
                        {
                            noChangeArrowheads = XmlConvert.toBoolean(value);
                            return true;
                        }
                        case 9:
                        {
                            noChangeShapeType = XmlConvert.toBoolean(value);
                            return true;
                        }
                        // Unknown attributes return false and are not stored, so they are absent
                        // on output.
                        default:
                            return false;
                    }

                }
            });

        this.readChildren(reader, new TextElementBase.NodeFilter2()
            {
                @Override
                public boolean accept(XmlReader2 childReader)
                {
                    // The only child accepted is extLst at position 10. If a second one appears,
                    // it replaces the first, and any other child returns false.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 10:
                        {
                            extensionList = new ExtensionList3(reader);
                            return true;
                        }
                        default:
                            return false;
                    }

                }
            });
    }

    public ShapeLocks2() {
        this.initFields();
    }


    /**
     * false is the unlocked default, and writeElement omits every flag that still holds it.
     */
    private void initFields() {
        this.noGroup = false;
        this.noSelect = false;
        this.noRotation = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
    }


    
    @Override
    public void writeElement(String s, OoxmlUriWriter writer, String name)
    {
        // This call is paired with writeEndElement at the end, and the flag attributes and the
        // extension list are written between the two.
        writer.writeAttributeValue(s, name, null);

            // Flags are written only when true, so each written value is "1". For example,
            // noRot="true" in the input comes out as noRot="1".
            if (this.noGroup)
            {
                writer.writeAttributeUri("noGrp", this.noGroup ? "1" : "0");
            }

            if (this.noSelect)
            {
                writer.writeAttributeUri("noSelect", this.noSelect ? "1" : "0");
            }

            if (this.noRotation)
            {
                writer.writeAttributeUri("noRot", this.noRotation ? "1" : "0");
            }

            if (this.noChangeAspect)
            {
                writer.writeAttributeUri("noChangeAspect", this.noChangeAspect ? "1" : "0");
            }

            if (this.noMove)
            {
                writer.writeAttributeUri("noMove", this.noMove ? "1" : "0");
            }

            if (this.noResize)
            {
                writer.writeAttributeUri("noResize", this.noResize ? "1" : "0");
            }

            if (this.noEditPoints)
            {
                writer.writeAttributeUri("noEditPoints", this.noEditPoints ? "1" : "0");
            }

            if (this.noAdjustHandles)
            {
                writer.writeAttributeUri("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
            }

            if (this.noChangeArrowheads)
            {
                writer.writeAttributeUri("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
            }

            if (this.noChangeShapeType)
            {
                writer.writeAttributeUri("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
            }


        // The extension list is written with the a14 prefix and the name extLst. It is skipped
        // when no extLst child was read.
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("a14", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private boolean noGroup;
    private boolean noSelect;
    private boolean noRotation;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private ExtensionList3 extensionList;

    /**
     * Positions 0 to 9 are attribute names and position 10 is the child element. The switches
     * hard-code these positions, so the order here must not change.
     */
    private static final
    NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "extLst" });
}
