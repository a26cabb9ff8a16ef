package com.belvovio.editor.options;

import com.belvovio.editor.htmlcss.css.datatypes.Length;

/**
 * Contains options for formatting of input XML before ADM model build
 * from it.
 */
public final class XmlFormatOptions implements IEditOptions
{
    /// Default left indentation, used in XML formatting.
    private static final Length defaultLeftIndent = Length.fromValueWithUnit(10, (byte) 7).Clone();

    private boolean eachAttributeFromNewline;
    private boolean leafTextNodesOnNewline;

    /**
     * A separate copy from Clone, because setLeftIndent writes into this object with CloneTo.
     * Sharing defaultLeftIndent would let a setter change the value that isDefault compares
     * against.
     */
    private Length leftIndent = XmlFormatOptions.defaultLeftIndent.Clone();

    /**
     * Package-private, so instances are only created inside this package, as XmlEditOptions does
     * for its own field.
     */
    XmlFormatOptions()
    {

    }

    /**
     * Defines, how to lay out each attribute in input XML. If set up,
     * each attribute will be on each own line. Default value of this option is <b>false</b> (each element with its attributes is located on single line).
     *
     * @return {boolean} True if every attribute has to be placed on newline;
     * False otherwise.
     */
    public final boolean getEachAttributeFromNewline()
    {
        return eachAttributeFromNewline;
    }

    /**
     * Defines, how to lay out each attribute in input XML. If set up,
     * each attribute will be on each own line. Default value of this option is <b>false</b> (each element with its attributes is located on single line).
     *
     * @param value True if every attribute has to be placed on newline;
     * False otherwise.
     */
    public final void setEachAttributeFromNewline(boolean value)
    {
        eachAttributeFromNewline = value;
    }

    /**
     * Defines, whether each text node containing leaf XML elements in input XML
     * should be placed on its own line. Default value of this option is <b>false</b>.
     *
     * @return {boolean} True if each text leaf node has to be placed on newline; False otherwise.
     */
    public final boolean getLeafTextNodesOnNewline()
    {
        return leafTextNodesOnNewline;
    }

    /**
     * Defines, whether each text node containing leaf XML elements in input XML
     * should be placed on its own line. Default value of this option is <b>false</b>.
     *
     * @param value True if each text leaf node has to be placed on newline; False otherwise.
     */
    public final void setLeafTextNodesOnNewline(boolean value)
    {
        leafTextNodesOnNewline = value;
    }

    /**
     * Indent (space length from the beginning of a line) of every element in XML file.
     * <b>Default value is 10.</b>
     *
     * @return {Length} Length value representing indentation.
     */
    public final Length getLeftIndent()
    {
        return leftIndent;
    }

    /**
     * Indent (space length from the beginning of a line) of every element in XML file.
     * <b>Default value is 10.</b>
     * <b>Important notice:</b> length value cannot be unitless,
     * except the case, when it's zero.
     *
     * @param value The length value representing indentation to set.
     */
    public final void setLeftIndent(Length value)
    {
        // A unitless value is allowed only when it is zero. A null value throws
        // NullPointerException, and on either failure the current indent is left unchanged.
        if (value.isUnitlessNonZero())
        {
            throw new IllegalArgumentException("Length value cannot be unitless, if it is non-zero");
        }
        value.CloneTo(leftIndent);
    }

    /**
     * Indicates whether the options are in default state.
     *
     * @return Flag showing, are options in default state or not.
     */
    public final boolean isDefault()
    {
        // Only these three settings decide the default state, and both flags default to false.
        return Length.op_Equality(leftIndent, XmlFormatOptions.defaultLeftIndent) && !getEachAttributeFromNewline() &&
                !getLeafTextNodesOnNewline();
    }
}
