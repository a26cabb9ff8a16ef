/*
 * Emits the Open XML markup for fields. It handles field character runs with their w:fldChar
 * elements, the open and close of w:hyperlink, and form field and binary field data. It plugs into
 * FieldCharTracker2 by overriding its hooks and writes all XML through the exporter's current
 * writer. For a field start (node type 22), writeField also adds dirty and lock flags, form field
 * data and raw field data inside the fldChar element. cloneHyperlinkShape and isFollowedByFieldEnd
 * read the tracker's current field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class FieldWriter3 extends FieldCharTracker2
{
    private OoxmlExportBase exporter;
    private InlineWriter runWriter;
    
    FieldWriter3(OoxmlExportBase exporter, InlineWriter runWriter)
    {
        this.exporter = exporter;
        this.runWriter = runWriter;
    }
    
    @Override
    protected final void writeHyperlink(String address, String subAddress, String target, String toolTip, String point, boolean historyEntry)
    {
        exporter.getCurrentWriter().writeStartElement("w:hyperlink");
        if (StringUtils.hasText(address))
            exporter.getCurrentWriter().writeAttribute("r:id", exporter.getEncodedHref(address));
        
        exporter.getCurrentWriter().writeAttribute("w:anchor", subAddress);
        exporter.getCurrentWriter().writeAttribute("w:tgtFrame", target);
        exporter.getCurrentWriter().writeAttribute("w:tooltip", toolTip);
        exporter.getCurrentWriter().writeAttribute("w:docLocation", point);
        exporter.getCurrentWriter().writeBooleanAttribute("w:history", historyEntry);
    }
    
    @Override
    final void finishField()
    {
        exporter.getResourceTable().writeEndElement("w:hyperlink");
    }
    
    /**
     * Deep-clones the shape so the source shape keeps its attributes, then parses the current
     * field's code. The location built from address and sub-address goes under 898. The target
     * (4120) and screen tip (909) are set only when they have text.
     */
    final Shape cloneHyperlinkShape(Shape shape)
    {
        Shape newShape = (Shape)shape.deepClone(true);
        HyperlinkFieldCode hyperlink = HyperlinkFieldCode.parseFieldCode(currentField().getField().getFieldCode());
        newShape.setShapeAttr(898, UriHelper.buildLocation(hyperlink.getAddress(), hyperlink.getSubAddress()));
        if (StringUtils.hasText(hyperlink.getTarget()))
            newShape.setShapeAttr(4120, hyperlink.getTarget());
        
        if (StringUtils.hasText(hyperlink.getScreenTip()))
            newShape.setShapeAttr(909, hyperlink.getScreenTip());
        
        return newShape;
    }
    
    @Override
    protected final void writeField(FieldChar fieldChar, String overString) throws Exception
    {
        // True for field types that FieldTypes does not count as result fields.
        boolean writeSplitMark = !FieldTypes.isResultField(fieldChar.getFieldType());
        runWriter.writeRun(fieldChar.getRunProperties(), fieldChar, writeSplitMark);
        exporter.getCurrentWriter().writeAttributeList("w:fldChar", new Object[] { "w:fldCharType", overString });
        // 22: field start node
        if (fieldChar.getNodeType() == 22)
        {
            exporter.getCurrentWriter().writeBooleanAttribute("w:dirty", fieldChar.isDirty());
            exporter.getCurrentWriter().writeBooleanAttribute("w:fldLock", fieldChar.isLocked());
        }
        
        // ffData and fldData are children of w:fldChar, so these two calls must stay between its
        // start and the writeEndElement below.
        writeFormField(fieldChar);
        writeFieldData(fieldChar);
        exporter.getCurrentWriter().writeEndElement("w:fldChar");
        runWriter.writeRubyContent(fieldChar.getRunProperties());
    }
    
    @Override
    protected final boolean isSimpleHyperlink(FieldChar fieldChar)
    {
        // Only narrows the base answer. For a field inside a Document, a hyperlink the base calls
        // simple is rejected when the paragraph holding the field start directly follows a sibling
        // that NodeTypeChecker treats as a block boundary. Outside a Document, the base answer
        // stands.
        boolean result = super.isSimpleHyperlink(fieldChar);
        Document doc;
        if ((doc = MapUtil.tryCast(fieldChar.getDocument(), Document.class)) != null && result)
        {
            Field field = fieldChar.getField();
            Paragraph paragraph = field.getStart().getParentParagraph();
            Node nodePrev = paragraph.getPreviousSibling();
            if (nodePrev != null && NodeTypeChecker.isBlockBoundary(nodePrev))
                return false;
        }
        
        return result;
    }
    
    ///* Write a form field data if it is necessary. */
    private void writeFormField(FieldChar fieldChar)
    {
        // Each guard returns without writing anything. Output needs a field start, a form field
        // type, a found FormField, and a FormField still linked to its field.
        if (fieldChar.getNodeType() != 22)
            return;
        
        if (!FormField.isFormFieldType(fieldChar.getFieldType()))
            return;
        
        FormField formField = ((FieldStart)fieldChar).findFormField();
        if (formField == null)
            return;
        
        // Check the form field has a field to specify a field type.
        if (formField.getField() == null)
            return;
        
        exporter.getCurrentWriter().writeStartElement("w:ffData");
        exporter.getCurrentWriter().writeStringValue("w:name", formField.getName());
        exporter.getCurrentWriter().writeBooleanValue("w:enabled", formField.getEnabled());
        exporter.getCurrentWriter().writeBooleanValue("w:calcOnExit", formField.getCalculateOnExit());
        exporter.getCurrentWriter().writeStringAttribute("w:entryMacro", formField.getEntryMacro());
        exporter.getCurrentWriter().writeStringAttribute("w:exitMacro", formField.getExitMacro());
        // Help and status text are marked autoText when the form field does not own that text.
        writeFormTextElement("w:helpText", !formField.getOwnHelp(), formField.getHelpText());
        writeFormTextElement("w:statusText", !formField.getOwnStatus(), formField.getStatusText());
        // Cases 70, 71 and 83 write text input, check box and drop-down content. Any other form
        // field type throws IllegalStateException while w:ffData is still open.
        switch (fieldChar.getFieldType())
        {
            case 70:
                writeTextInput(formField.getProperties());
                break;
            case 71:
                writeCheckBox(formField.getProperties());
                break;
            case 83:
                writeDropDownList(formField.getProperties());
                break;
            default:
                throw new IllegalStateException("Unknown form field type.");
        }
        
        exporter.getCurrentWriter().writeEndElement("w:ffData");
    }
    
    private void writeTextInput(FormFieldProperties wsf)
    {
        exporter.getCurrentWriter().writeStartElement("w:textInput");
        exporter.getCurrentWriter().writeStringAttribute("w:type", FormField.textInputTypeName(wsf.getTextInputType()));
        exporter.getCurrentWriter().writeStringAttribute("w:default", wsf.getTextInputDefault());
        int textInputMaxLength = wsf.getTextMaxLength();
        // Clamped from above only: 40000 is written as 32767, and smaller values pass unchanged.
        if (textInputMaxLength > 32767)
            textInputMaxLength = 32767;
        
        exporter.getCurrentWriter().writeIntAttribute("w:maxLength", textInputMaxLength);
        exporter.getCurrentWriter().writeStringAttribute("w:format", wsf.getTextInputFormat());
        exporter.getCurrentWriter().writeEndElement("w:textInput");
    }
    
    private void writeCheckBox(FormFieldProperties wsf)
    {
        exporter.getCurrentWriter().writeStartElement("w:checkBox");
        // Printable selects an empty w:sizeAuto; otherwise the explicit size is written as a
        // formatted integer string.
        if (wsf.getPrintable())
        {
            exporter.getCurrentWriter().writeEmptyElement("w:sizeAuto");
        }
        else
        {
            exporter.getCurrentWriter().writeStringAttribute("w:size", NumberFormatter.formatInt(wsf.getSize()));
        }
        
        exporter.getCurrentWriter().writeBooleanValue("w:default", wsf.getAutoSize());
        // The checked state is written only when property 21010 is present.
        if (wsf.contains(21010))
        {
            exporter.getCurrentWriter().writeBooleanValue("w:checked", wsf.getChecked());
        }
        
        exporter.getCurrentWriter().writeEndElement("w:checkBox");
    }
    
    private void writeDropDownList(FormFieldProperties wsf)
    {
        exporter.getCurrentWriter().writeStartElement("w:ddList");
        // w:default appears only for a nonzero selected index, and w:result only when property
        // 21070 is present.
        if (wsf.getSelectedIndex() != 0)
            exporter.getCurrentWriter().writeIntValue("w:default", wsf.getSelectedIndex());
        
        if (wsf.contains(21070))
        {
            exporter.getCurrentWriter().writeIntValue("w:result", wsf.getDefaultIndex());
        }
        
        for (String item : wsf.getDropDownItems())
        {
            String ddItem = item;
            // Each item without text adds a warning with code 65536 through the exporter.
            if (!StringUtils.hasText(ddItem))
                exporter.addWarning(65536, "Empty value is not allowed inside DropDown ListEntry, and will be ignored");
            
            exporter.getCurrentWriter().writeStringAttribute("w:listEntry", ddItem);
        }
        
        exporter.getCurrentWriter().writeEndElement("w:ddList");
    }
    
    private void writeFormTextElement(String elementName, boolean isAutoText, String text)
    {
        // Writes nothing when StringUtils.hasText is false for the text; otherwise writes one
        // element carrying w:type and w:val.
        if (StringUtils.hasText(text))
        {
            exporter.getCurrentWriter().writeStartElement(elementName);
            exporter.getCurrentWriter().writeAttributeValue("w:type", isAutoText ? "autoText" : "text");
            exporter.getCurrentWriter().writeAttributeValue("w:val", text);
            exporter.getCurrentWriter().writeEndElement(elementName);
        }
    }
    
    ///* Write a field data if it is necessary. */
    private void writeFieldData(FieldChar fieldChar)
    {
        // Only field starts carry data, and null data writes nothing. Compliance value 2 replaces
        // the element with a warning; otherwise all bytes go out inside w:fldData with xml:space
        // set to preserve.
        if (fieldChar.getNodeType() != 22)
            return;
        
        byte[] fieldData = ((FieldStart)fieldChar).getFieldData();
        if (fieldData == null)
            return;
        
        if (exporter.getCompliance() == 2)
        {
            exporter.addWarning(1, StringFormatter.format("The element '{0}' is not supported by Strict Open XML Document format, discarded.", "fldData"));
            return;
        }
        
        exporter.getCurrentWriter().writeStartElement("w:fldData");
        exporter.getCurrentWriter().writeAttributeValue("xml:space", "preserve");
        exporter.getCurrentWriter().writeBytes(fieldData, 0, fieldData.length);
        exporter.getCurrentWriter().closeBinaryElement();
    }
    
    final boolean isFollowedByFieldEnd(Node nextNode)
    {
        FieldChar fieldChar;
        // Applies only when the current field's type is 88. It tests the node after nextNode, not
        // nextNode itself, against the field's end, so nextNode must be non-null.
        if ((fieldChar = currentField()).getFieldType() != 88)
            return false;
        
        FieldEnd fieldEnd = fieldChar.getField().getEnd();
        if (nextNode.getNextSibling() == fieldEnd)
            return true;
        
        return false;
    }
}
