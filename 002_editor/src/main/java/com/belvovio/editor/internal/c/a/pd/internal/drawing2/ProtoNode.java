/*
 * Declares the "proto" element, a group node with no state of its own. Its tag name comes from a
 * static accessor, and its list of allowed child names is built from string literals and from the
 * name accessors of other element classes. createCopy supplies an empty instance of the same
 * class, and allowedChildNames returns every name it admits as a child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Adds only tag and child-name rules to GroupElement. It declares no fields and no constructor, so
 * instances differ only in what GroupElement itself holds.
 */
class ProtoNode extends GroupElement {

    /**
     * Returns a new instance built with the no-argument constructor; this override itself passes
     * none of the current node's attributes or children to the copy.
     */
    @Override
    public SvgElement createCopy() {
        return new ProtoNode();
    }

    /**
     * Static, so the name can be read without an instance; getTagName returns this same value,
     * which keeps the tag and the name used in other child lists in step.
     */
    static String getProtoName() {
        return "proto";
    }

    @Override
    public String getTagName() {
        return getProtoName();
    }

    /**
     * Builds a new array on each call, so a caller that changes the returned array does not affect
     * what later calls return.
     */
    @Override
    public String[] allowedChildNames() {
        // Mixes plain literals such as "area", "draw", "field" and "subform" with names read from
        // each element class's static accessor. The accessors are evaluated on every call, so a
        // change to one of those names shows up here without editing this list. The list includes
        // RectangleNode's "rectangle", and that element in turn admits only corner, edge and fill
        // children.
        return new String[] { AccessibleElement.tagName(),
                              AccessElement.tagName(), "area", ActionElement.tagName(),
                              BarcodeElement.defaultName(),
                              BindingElement.tagName(), BindElement.tagName(),
                              "boolean",
                              BorderElement.defaultName(), Break.tagName(),
                              BreakAfter.tagName(),
                              BreakBeforeElement.defaultName(),
                              ButtonElement.defaultName(),
                              CalendarElement.tagName(), Caption.tagName(),
                              CharsElement.tagName(),
                              CertificatesWidget.getKeyName(),
                              CheckButtonWidget.getKeyName(),
                              ChoiceList.tagName(), ElementLock.tagName(),
                              Comb.tagName(),
                              ConnectElement.elementName(), "contentArea",
                              CornerElement.elementName(), "date",
                              "dateTime",
                              DateTimeEditElement.tagName(), "decimal",
                              DecimalElement.tagName(),
                              DescriptionElement.elementName(),
                              DeleteElement.tagName(),
                              DigestElement.tagName(), "draw",
                              SvgEdgeElement.elementName(),
                              EncryptElement.tagName(),
                              EncryptDataElement.tagName(),
                              EncodingElement.tagName(),
                              EventElement.eventName(), "exData",
                              ExObjectElement.elementName(), "exclGroup", ElementNames.tagName(),
                              Extras.getElementName(), "field",
                              FillPaint.typeName(),
                              SvgFilterElement.filterName(), "float",
                              FontStyle.getFontName(), Format.getElementName(),
                              GlyphElement.tagName(),
                              HyphenationStyle.getHyphenationName(),
                              Image2.getElementName(), ImageEdit.getElementName(), "integer", IconElement.tagName(),
                              Items.getElementName(), KeepNode.getElementName(),
                              KeyUsage.getElementName(),
                              LineElement.getElementName(),
                              LinearElement.tagName(),
                              LocaleElement.tagName(),
                              LocaleSetElement.tagName(),
                              MarginElement.tagName(),
                              MediumElement.tagName(),
                              PageSizeElement.getElementName(),
                              MessageElement.tagName(),
                              MediumInfoElement.tagName(),
                              OccurNode.getElementName(),
                              NumberPatternElement.tagName(),
                              OidElement.tagName(), OnElement.tagName(),
                              "pageArea",
                              "pageSet", ParagraphNode.getElementName(),
                              OutlineElement.tagName(),
                              PatternNode.getElementName(),
                              PasswordElement.tagName(),
                              PasteElement.tagName(), PasteNode.tagName(),
                              PdfElement.tagName(),
                              RectangleNode.getRectangleName(),
                              PdfEncodingElement.tagName(),
                              EventHandler2.tagName(),
                              RecognizerSharedState.tagName(),
                              ScriptHandler.tagName(),
                              SourceElement.tagName(),
                              SignatureElement.tagName(),
                              StyleElement.tagName(), StateElement.tagName(),
                              SetElement.tagName(),
                              "subform", "subformSet", TemplateElement.tagName(), TimeElement.tagName(),
                              ActivityHandler.tagName(), "text", ToolTipElement.tagName(),
                              "time", TimeStampElement.getTimeStampName(), ToolbarElement.tagName(),
                              TrailerElement.tagName(),
                              TypeElement.tagName(),
                              UiContainer.getUiName(),
                              ValidateElement.getDefaultName(),
                              Text2.tagName(), UsageElement.tagName() };
    }

}
