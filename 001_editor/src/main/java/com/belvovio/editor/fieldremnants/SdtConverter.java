/*
 * Converts one structured document tag from the layout tree into HTML. The HTML is either a form
 * control (checkbox, select box, date input, text input or text area) or the tag's children,
 * handed to NodeConverter. convert picks a converter from getSdtType. Each converter checks that
 * the type matches and prepends its output to destnParent; most control kinds wrap the control in
 * a span whose id rule is created in destnStylesheet. Every path returns the tag's next sibling,
 * so a caller walking siblings can go on from the returned node. The text converter calls convert
 * again when its only child is another tag.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.InputElement;
import com.belvovio.editor.htmlcss.elements.SelectElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.TextAreaElement;
import com.belvovio.editor.htmlcss.forms.InputControl;
import com.belvovio.editor.htmlcss.forms.SelectBox;
import com.belvovio.editor.htmlcss.forms.TextField;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.layout4.BookmarkEnd;
import com.belvovio.editor.internal.layout4.BookmarkStart;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Run;
import com.belvovio.editor.internal.layout4.SdtListItem;
import com.belvovio.editor.internal.layout4.SdtListItemCollection;
import com.belvovio.editor.internal.layout4.StructuredDocumentTag;

import java.text.SimpleDateFormat;

/**
 * Has only static methods and no fields, so each call works only on the node, parent element and
 * stylesheet it is given.
 */
public class SdtConverter {
    /**
     * Returns the tag's next sibling, not a node it creates, because the chosen converter has
     * already handled the tag's children. Types 4 and 5 share the select box path and 11 and 12
     * share the text path. Any type not listed, such as 3 or 9, falls to convertGeneric.
     */
    public static Node convert(StructuredDocumentTag inputElement, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputElement == null) {
            throw new NullPointerException("Internal error - Input element cannot be NULL");
        }
        if (destnParent == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }
        if (destnStylesheet == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        Node nextNode;
        switch (inputElement.getSdtType()) {
            case 1:
                nextNode = convertRichText(inputElement, destnParent, destnStylesheet);
                break;
            case 2:
                nextNode = convertCitation(inputElement, destnParent, destnStylesheet);
                break;
            case 4:
            case 5:
                nextNode = convertSelectBox(inputElement, destnParent, destnStylesheet);
                break;
            case 6:
                nextNode = convertDatePicker(inputElement, destnParent, destnStylesheet);
                break;
            case 7:
                nextNode = convertBuildingBlockGallery(inputElement, destnParent, destnStylesheet);
                break;
            case 8:
                nextNode = convertToc(inputElement, destnParent, destnStylesheet);
                break;
            case 11:
            case 12:
                nextNode = convertText(inputElement, destnParent, destnStylesheet);
                break;
            case 13:
                nextNode = convertCheckbox(inputElement, destnParent, destnStylesheet);
                break;
            default:
                nextNode = convertGeneric(inputElement, destnParent, destnStylesheet);
                break;
        }

        return nextNode;
    }

    /**
     * Each converter that builds a wrapper span or div passes in the block that applyIdRule
     * returned for that wrapper.
     */
    private static void applyStyle(StructuredDocumentTag tag, CssDeclarationBlock dstDeclBlock) {
        // no SDT-specific declarations are added
    }

    /**
     * Creates no element of its own. The tag's direct children go straight into destnParent,
     * through convertFrom at level 1 and convertAll at level 2. Any other level throws
     * NotSupportedException before anything is converted.
     */
    private static Node convertToc(StructuredDocumentTag inputToc, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputToc.getSdtType() != 8) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 8), "inputToc");
        }

        // Every converter here collects the tag's children with this same getChildNodes(0, false)
        // call.
        NodeCollection childNodes = inputToc.getChildNodes(0, false);

        switch (inputToc.getLevel()) {

            case 1:
                NodeConverter.convertFrom(childNodes, null, destnParent, null, destnStylesheet, false);
                break;
            case 2:
                NodeConverter.convertAll(childNodes, destnParent, destnStylesheet, false);
                break;
            default:
                throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputToc.getSdtType(), inputToc.getLevel()));
        }

        return inputToc.getNextSibling();
    }


    /**
     * Builds the checkbox as two nested elements: a span prepended to destnParent and, inside it,
     * the element InputControl builds from the tag's checked state.
     */
    private static Node convertCheckbox(StructuredDocumentTag inputCheckbox, ContainerElement destnParent, CssStylesheet destnStylesheet) {

        if (inputCheckbox.getSdtType() != 13) {
            throw new ArgumentException("Input SDT is not a checkbox", "inputCheckbox");
        }

        // The span is prepended, so it comes before anything destnParent already holds, and the id
        // rule is made for the span, not for the input.
        SpanElement2 checkboxControl = destnParent.prependElement(new SpanElement2());

        CssDeclarationBlock cb = StyleRuleHelper.applyIdRule(checkboxControl, null, destnStylesheet);
        applyStyle(inputCheckbox, cb);

        // Only getChecked is carried over; the tag's child runs are never read.
        HtmlElement el = new InputControl(inputCheckbox.getChecked()).toElement();

        checkboxControl.prependElement(el);

        return inputCheckbox.getNextSibling();
    }

    /**
     * Builds an HTML select from the tag's list items, inside a prepended span with its own id
     * rule, and adds a fallback option when nothing is selected.
     */
    private static Node convertSelectBox(StructuredDocumentTag inputSelectBox, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (destnParent == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (inputSelectBox.getSdtType() != 4 && inputSelectBox.getSdtType() != 5) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 5), "inputSelectBox");
        }

        SpanElement2 selectBoxElement = destnParent.prependElement(new SpanElement2());

        CssDeclarationBlock cb = StyleRuleHelper.applyIdRule(selectBoxElement, null, destnStylesheet);
        applyStyle(inputSelectBox, cb);

        // The select name is the tag, else the title, else a generated id. A blank tag and the
        // title "Size" give the name "Size".
        String name = inputSelectBox.getTag();
        if (TextUtils.isBlank(name)) {
            name = inputSelectBox.getTitle();

            if (TextUtils.isBlank(name)) {
                // The generator is tied to the wrapper span and the SelectElement type, and is
                // reached only when both tag and title are blank.
                name = ElementIdGenerator.forElement(selectBoxElement).generateIdForType(SelectElement.class);
            }
        }

        SelectBox sb = new SelectBox(name);

        SdtListItemCollection sdtListItems = inputSelectBox.getListItems();
        // Options keep the list order. An item is selected only when it equals the collection's
        // selected value, so with no selected value every option is added unselected.
        SdtListItem selectedItem = sdtListItems.getSelectedValue();
        for (int idx = 0; idx < sdtListItems.getCount(); idx++) {
            SdtListItem curItem = sdtListItems.get(idx);

            boolean selected = (selectedItem != null && selectedItem.equals(curItem));
            sb.addOption(selected, false, curItem.getDisplayText(), curItem.getValue());
        }

        // The fallback option is added only when no option is selected and the tag has children.
        // Its text is the text of child nodes of type 21, cast to Run, joined in order; other
        // child types add nothing, and its value is null. Runs "Choose" and " one" give "Choose
        // one".
        if (sb.getSelectedOption() == null) {
            //no list item is selected, so the text of the element's runs is shown instead

            NodeCollection childNodes = inputSelectBox.getChildNodes(0, false);
            if (childNodes.getCount() > 0) {
                msStringBuilder sb1 = StringBuilderPool.borrow();
                // Walks next-sibling links from the first child instead of indexing the
                // collection, and stops when a sibling is null.
                for (Node curNode = childNodes.get(0); curNode != null; ) {
                    switch (curNode.getNodeType()) {
                        case 21:
                            Run r = (Run) curNode;
                            sb1.append(r.getText());

                            curNode = r.getNextSibling();
                            break;
                        default:
                            curNode = curNode.getNextSibling();
                            break;
                    }
                }

                // Unlike the addOption calls above, this one uses insertOption and passes true for
                // both flags.
                sb.insertOption(true, true, StringBuilderPool.returnAndGetString(sb1), null);
            }
        }

        // The select is built only after every option is in place, then prepended inside the span.
        HtmlElement selectElement = sb.createElement();
        selectBoxElement.prependElement(selectElement);

        return inputSelectBox.getNextSibling();
    }

    /**
     * Renders the tag as an InputElement constructed with 11, inside a prepended span with its own
     * id rule, and sets its value from the tag's full date.
     */
    private static Node convertDatePicker(StructuredDocumentTag inputDatePicker, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputDatePicker.getSdtType() != 6) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 6), "inputDatePicker");
        }

        SpanElement2 datePickerElement = destnParent.prependElement(new SpanElement2());

        CssDeclarationBlock cb = StyleRuleHelper.applyIdRule(datePickerElement, null, destnStylesheet);
        applyStyle(inputDatePicker, cb);

        // The value uses the pattern yyyy-MM-dd: a four-digit year, a two-digit month and a
        // two-digit day joined by hyphens. A new formatter is created on each call and uses the
        // default time zone.
        HtmlElement dpElement = new InputElement((byte) 11);
        ((InputElement) dpElement).setValue(new SimpleDateFormat("yyyy-MM-dd").format(inputDatePicker.getFullDate()));

        datePickerElement.prependElement(dpElement);

        return inputDatePicker.getNextSibling();
    }

    /**
     * Picks a single-line input or a text area for a text tag. The value goes in as the
     * placeholder or as the content, depending on isShowingPlaceholderText. Angle brackets are
     * always replaced by entities, but quotes and apostrophes only in the placeholder case. So
     * "a<b" becomes "a&lt;b" either way, while "it's" keeps its apostrophe when it is the value.
     */
    private static HtmlElement createValueElement(StructuredDocumentTag inputTextElement, String value) {
        String escapedValue = StringExtensions.replace(value, "<", "&lt;");
        escapedValue = StringExtensions.replace(escapedValue, ">", "&gt;");

        if (inputTextElement.isShowingPlaceholderText()) {
            escapedValue = StringExtensions.replace(escapedValue, "\"", "&quot;");
            escapedValue = StringExtensions.replace(escapedValue, "'", "&apos;");
        }

        // A parent of type 18 forces the text area even for a single-line tag. The parent is
        // dereferenced, so the tag must have one.
        boolean disallowLines = inputTextElement.getParentNode().getNodeType() == 18; //text inside a shape always gets a text area

        HtmlElement controlElement;
        // The input is used only when the tag is not multiline and its parent is not of type 18;
        // every other case gets the text area.
        if (!inputTextElement.getMultiline() && !disallowLines) {
            InputElement ie = new InputElement((byte) 0);

            if (inputTextElement.isShowingPlaceholderText()) {
                ie.setPlaceholder(escapedValue);
            } else {
                ie.setValue(escapedValue);
            }

            // The size comes from the unescaped length and is set only above 20 characters. A
            // 25-character value gives size 25, while a 20-character value leaves the size unset.
            // The mask keeps the low 16 bits.
            if (value.length() > 20)
            {
                ie.setSize(value.length() & 0xffff);
            }

            controlElement = ie;
        } else {
            TextAreaElement te = new TextAreaElement();

            if (inputTextElement.isShowingPlaceholderText()) {
                te.setPlaceholder(escapedValue);
            } else {
                te.setInnerText(escapedValue);
            }

            controlElement = te;
        }


        return controlElement;
    }

    /**
     * Every failure here, including the argument checks below, reaches the caller wrapped in a
     * BelvoVioException.
     */
    private static Node convertText(StructuredDocumentTag inputTextElement, ContainerElement destnParent, CssStylesheet cssStylesheet) {
        // An empty tag becomes a TextField, named after the placeholder name when that name is not
        // blank. Otherwise the children are scanned to choose a plain value control, a
        // single-child special case or full child conversion.
        try {
            if (destnParent == null) {
                throw new NullPointerException("Internal error - Destination HTML element is NULL");
            }

            if (inputTextElement.getSdtType() != 12 && inputTextElement.getSdtType() != 11) {
                throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 11), "inputText");
            }

            // Every path below prepends into destnParent directly, with no wrapper span, unlike
            // the checkbox, select box and date converters.
            NodeCollection childNodes = inputTextElement.getChildNodes(0, false);
            if (childNodes.getCount() == 0) {
                TextField textFieldInput = new TextField();

                if (!TextUtils.isBlank(inputTextElement.getPlaceholderName())) {
                    textFieldInput.setName(inputTextElement.getPlaceholderName());
                }

                HtmlElement e = textFieldInput.toElement();
                destnParent.prependElement(e);

                return inputTextElement.getNextSibling();
            }

            // Stays true only while every child seen is a run, or a bookmark start or end named
            // _GoBack. The first other child clears it and ends the scan, so sb then holds only
            // the text of the runs before that child.
            boolean simpleControlProcess = true; //can be plain input (not textarea/div)

            StringBuilder sb = new StringBuilder();
            for (int idx = 0; idx < childNodes.getCount(); idx++) {
                Node nextNode = childNodes.get(idx);
                switch (nextNode.getNodeType()) {
                    case 21:
                        Run run = (Run) nextNode;

                        sb.append(run.getText());
                        break;
                    case 9:
                        BookmarkStart bookmarkStart = (BookmarkStart) nextNode;

                        if (!StringExtensions.equals(bookmarkStart.getName(), "_GoBack", (short) 5)) //MS Word bookmark - ignoring
                        {
                            simpleControlProcess = false;
                        }

                        break;
                    case 10:
                        BookmarkEnd bookmarkEnd = (BookmarkEnd) nextNode;

                        if (!StringExtensions.equals(bookmarkEnd.getName(), "_GoBack", (short) 5)) //MS Word bookmark - ignoring
                        {
                            simpleControlProcess = false;
                        }

                        break;
                    default:
                        simpleControlProcess = false;
                        break;
                }

                if (simpleControlProcess == false) {
                    break;
                }
            }

            // Runs "Hello" and " world" with only a _GoBack bookmark between them give a control
            // holding "Hello world".
            if (simpleControlProcess) {
                //simple input without visual properties
                HtmlElement e = createValueElement(inputTextElement, sb.toString());
                destnParent.prependElement(e);
            } else if (childNodes.getCount() == 1) {

                // Reached only when the scan stopped at this one child, so sb is still empty and
                // the paragraph's trimmed text is the whole value. A paragraph " Total " gives
                // "Total".
                Node singleChild = childNodes.get(0);
                if (singleChild.getNodeType() == 8) {
                    Paragraph par = (Paragraph) childNodes.get(0);

                    sb.append(par.getText().trim());
                    HtmlElement e = createValueElement(inputTextElement, sb.toString());
                    destnParent.prependElement(e);

                    // The color is added only when the paragraph break font has an auto color with
                    // non-zero alpha, so a fully transparent color adds no declaration. The id
                    // rule is made for the control element itself.
                    if (par.getParagraphBreakFont().getAutoColor() != null && par.getParagraphBreakFont().getAutoColor().getAlpha() != 0) {
                        CssDeclarationBlock declBlock = StyleRuleHelper.applyIdRule(e, null, cssStylesheet);

                        declBlock.addItem(new ColorProperty(Color.fromJava(par.getParagraphBreakFont().getAutoColor())));
                    }
                } else if (singleChild.getNodeType() == 28) {
                    // A single nested tag is converted by calling convert again. Its returned
                    // sibling is ignored, and this method still returns the outer tag's sibling.
                    StructuredDocumentTag sdte = (StructuredDocumentTag) singleChild;
                    convert(sdte, destnParent, cssStylesheet);
                } else {
                    // Any other single child ends here, including a lone bookmark not named
                    // _GoBack, and the catch below wraps the exception.
                    throw new InvalidOperationException(StringExtensions.format("Internal error - Single child node of '{0}' type inside the '{1}' textual SDT is not supported at this moment", singleChild.getNodeType(), inputTextElement.getSdtType()));
                }

            } else {
                // Several children that are not all runs and _GoBack bookmarks are converted as
                // ordinary content, with the same level rule as the other content converters.
                switch (inputTextElement.getLevel()) {
                    case 1:
                        NodeConverter.convertFrom(childNodes, null, destnParent, null, cssStylesheet, false);
                        break;
                    case 2:
                        NodeConverter.convertAll(childNodes, destnParent, cssStylesheet, false);
                        break;
                    default:
                        throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputTextElement.getSdtType(), inputTextElement.getLevel()));
                }
            }

            return inputTextElement.getNextSibling();
        } catch (Exception e) {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Works like convertToc: no element of its own, children converted according to the level, and
     * the next sibling returned.
     */
    private static Node convertCitation(StructuredDocumentTag inputCitation, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputCitation.getSdtType() != 2) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 2), "inputCitation");
        }

        NodeCollection childNodes = inputCitation.getChildNodes(0, false);
        switch (inputCitation.getLevel()) {
            case 1:
                NodeConverter.convertFrom(childNodes, null, destnParent, null, destnStylesheet, false);
                break;
            case 2:
                NodeConverter.convertAll(childNodes, destnParent, destnStylesheet, false);
                break;
            default:
                throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputCitation.getSdtType(), inputCitation.getLevel()));
        }

        return inputCitation.getNextSibling();
    }

    /**
     * Same level-driven child conversion as convertCitation, checked against type 1.
     */
    private static Node convertRichText(StructuredDocumentTag inputCitation, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputCitation.getSdtType() != 1) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 1), "inputCitation");
        }

        NodeCollection childNodes = inputCitation.getChildNodes(0, false);
        switch (inputCitation.getLevel()) {

            case 1:
                NodeConverter.convertFrom(childNodes, null, destnParent, null, destnStylesheet, false);
                break;

            case 2:
                NodeConverter.convertAll(childNodes, destnParent, destnStylesheet, false);
                break;
            default:
                throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputCitation.getSdtType(), inputCitation.getLevel()));
        }

        return inputCitation.getNextSibling();
    }

    /**
     * Same level-driven child conversion as convertCitation, checked against type 7.
     */
    private static Node convertBuildingBlockGallery(StructuredDocumentTag inputBuildingBlockGallery, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        if (inputBuildingBlockGallery.getSdtType() != 7) {
            throw new ArgumentException(StringExtensions.format("Input SDT is not a {0}", 7), "inputBuildingBlockGallery");
        }

        NodeCollection childNodes = inputBuildingBlockGallery.getChildNodes(0, false);
        switch (inputBuildingBlockGallery.getLevel()) {

            case 1:
                NodeConverter.convertFrom(childNodes, null, destnParent, null, destnStylesheet, false);
                break;

            case 2:
                NodeConverter.convertAll(childNodes, destnParent, destnStylesheet, false);
                break;
            default:
                throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputBuildingBlockGallery.getSdtType(), inputBuildingBlockGallery.getLevel()));
        }

        return inputBuildingBlockGallery.getNextSibling();
    }

    /**
     * Handles every type convert does not list. It prepends a div with its own id rule, then
     * converts the children only if there are any. A childless tag therefore leaves just the div,
     * and its level is never checked.
     */
    private static Node convertGeneric(StructuredDocumentTag inputSdt, ContainerElement destnParent, CssStylesheet destnStylesheet) {
        DivElement2 wrapperElement = destnParent.prependElement(new DivElement2());

        CssDeclarationBlock declBlock = StyleRuleHelper.applyIdRule(wrapperElement, null, destnStylesheet);

        applyStyle(inputSdt, declBlock);

        NodeCollection children = inputSdt.getChildNodes(0, false);
        if (children.getCount() > 0) {
            switch (inputSdt.getLevel()) {
                case 1:
                    NodeConverter.convertFrom(children, null, destnParent, null, destnStylesheet, false);
                    break;
                case 2:
                    NodeConverter.convertAll(children, destnParent, destnStylesheet, false);
                    break;
                default:
                    throw new NotSupportedException(StringExtensions.format("Internal error - Cannot process an inner content of SDT node of a '{0}' type, which has a '{1}' level", inputSdt.getSdtType(), inputSdt.getLevel()));
            }
        }

        return inputSdt.getNextSibling();
    }
}
