/*
 * Turns validation callbacks about formatting-object documents into readable text and hands each
 * message to one MessageListener. Each callback fills the {0}, {1}… placeholders of
 * StringUtil.format from its arguments in order. All callbacks except reportInvalidRootElement and
 * reportEmptyDocument end with the position taken from the Locator, written as "Line(n)\Col(m)";
 * the Java literal "\\" yields a single backslash. Every message goes through report, so with a
 * null listener nothing is delivered. Callbacks that read locator or decl expect them to be
 * non-null.
 */
package com.belvovio.editor.internal.xslfo.internal.html.rendering.events;

import com.belvovio.editor.internal.vendor.core.pd.internal.decorators.ValidationProblemListener;
import com.belvovio.editor.internal.c.a.pd.internal.render7.PositionedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.vendor.core.pd.internal.names.ElementName;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;

public class FoValidationReporter implements ValidationProblemListener {
    /**
     * Receiver of the formatted messages. It may be null, in which case report discards them.
     */
    private MessageListener listener = null;

    public FoValidationReporter(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Single exit point for every message. It checks the listener for null on each call, so the
     * listener stays optional.
     */
    private void report(String message) {
        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    @Override
    public void reportDuplicateDeclaration(Object sender, String eleName,
        ElementName decl, Locator locator) {
        String message = StringUtil.format(
            "For \"{0}\", only one \"{1}\" may be declared. Line({2})\\Col({3})",
            eleName, decl.getQualifiedName(), locator.getLine(),
            locator.getColumn());
        this.report(message);
    }

    /**
     * firstType is the item that must come earlier, and it is quoted before secondType in the
     * text.
     */
    @Override
    public void reportOrderViolation(Object sender, String eleName,
        String firstType, String secondType, boolean mandatory, Locator locator) {
        String message = StringUtil.format(
            "For \"{0}\", \"{1}\" must be declared before \"{2}\"! Line({3})\\Col({4})",
            eleName, firstType, secondType, locator.getLine(),
            locator.getColumn());
        this.report(message);
    }

    /**
     * The argument order differs from the format order. The child's qualified name fills {0}, the
     * parent eleName fills {1}, and reason goes inside the square brackets.
     */
    @Override
    public void reportInvalidChild(Object sender, String eleName, ElementName decl,
        String reason, Locator locator) {
        String message = StringUtil.format(
            "\"{0}\" is not a valid child of \"{1}\"![ {2}] Line({3})\\Col({4})",
            decl.getQualifiedName(), eleName, reason, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * childrenModel is quoted as the text of the required content model.
     */
    @Override
    public void reportMissingChildren(Object sender, String eleName,
        String childrenModel, boolean mandatory, Locator locator) {
        String message = StringUtil.format(
            "\"{0}\" is missing) child elements.[ Required content model: {1}] Line({2})\\Col({3})",
            eleName, childrenModel, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * The element name fills {0} and the missing property name fills {1}.
     */
    @Override
    public void reportMissingProperty(Object sender, String eleName,
        String propName, Locator locator) {
        String message = StringUtil.format(
            "Element \"{0}\" is missing required property \"{1}\"! Line({2})\\Col({3})",
            eleName, propName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * The id fills {0} before eleName. The text tells the reader that later references resolve to
     * the first element carrying that id.
     */
    @Override
    public void reportDuplicatePropertyId(Object sender, String eleName,
        String id, boolean mandatory, Locator locator) {
        String message = StringUtil.format(
            "Property ID \"{0}\" (found on \"{1}\") previously used; ID values must be unique within a document! Any reference to it will be considered a reference to the first occurrence in the document. Line({2})\\Col({3})",
            id, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportDuplicateColorProfile(Object sender, String eleName,
        String profileName, Locator locator) {
        String message = StringUtil.format(
            "Duplicate color profile profile name: {0} Line({1})\\Col({2})",
            profileName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Only masterName identifies the clash. The same text is used whether the other name belongs
     * to a page-master or a page-sequence-master.
     */
    @Override
    public void reportDuplicatePageMaster(Object sender, String eleName,
        String masterName, Locator locator) {
        String message = StringUtil.format(
            "The page master name (\"{0}\") must be unique across page-masters and page-sequence-masters. Line({1})\\Col({2})",
            masterName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Takes no element or name argument, so the message holds only the fixed rule text and the
     * position.
     */
    @Override
    public void reportMarkerPlacement(Object sender, Locator locator) {
        String message = StringUtil.format(
            "Only an fo:block-container that does not generate absolutely positioned areas may have one or more fo:markers as its initial children. Line({0})\\Col({1})",
            locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * The marker name fills {0}, followed by the position.
     */
    @Override
    public void reportMarkerNotInitial(Object sender, String eleName,
        String markderName, Locator locator) {
        String message = StringUtil.format(
            "fo:marker must be an initial child: {0} Line({1})\\Col({2})",
            markderName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * The repeated marker-class-name fills {0}.
     */
    @Override
    public void reportDuplicateMarkerClass(Object sender, String eleName,
        String className, Locator locator) {
        String message = StringUtil.format(
            "fo:marker \"marker-class-name\" must be unique for same parent: {0} Line({1})\\Col({2})",
            className, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Passes the ElementName object itself to {1}, unlike reportDuplicateDeclaration, which
     * formats decl.getQualifiedName().
     */
    @Override
    public void reportInvalidProperty(Object sender, String eleName,
        ElementName decl, boolean mandatory, Locator locator) {
        String message = StringUtil.format(
            "Invalid property encountered on \"{0}\": {1} Line({2})\\Col({3})",
            eleName, decl, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * attrName and attrValue form a name="value" pair. The PropertyException object itself fills
     * the bracketed {2}.
     */
    @Override
    public void reportInvalidPropertyValue(Object sender, String eleName,
        String attrName, String attrValue, PropertyException decl, Locator locator) {
        String message = StringUtil.format(
            "Invalid property value encountered in {0}=\"{1}\"[: {2}] Line({3})\\Col({4})",
            attrName, attrValue, decl, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportUnimplementedFeature(Object sender, String eleName,
        String featureName, Locator locator) {
        String message = StringUtil.format(
            "The following feature isn't implemented yet: {0} (on {1}) Line({2})\\Col({3})",
            featureName, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Formats only eleName and the position. The fixed text names both destination attributes.
     */
    @Override
    public void reportMissingDestination(Object sender, String eleName,
        Locator locator) {
        String message = StringUtil.format(
            "Missing attribute on {0}: Either external-destination or internal-destination must be specified.Line({1})\\Col({2})",
            eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportMarkerCloneFailure(Object sender, String className,
        PositionedException e, Locator locator) {
        String message = StringUtil.format(
            "Unable to clone subtree of fo:marker (marker-class-name=\"{0}\") for fo:retrieve-marker. Line({1})\\Col({2})",
            className, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Both conflicting region-class names are listed in the order they are given.
     */
    @Override
    public void reportAmbiguousRegionClass(Object sender, String regonName,
        String className1, String className2, Locator locator) {
        String message = StringUtil.format(
            "Region-name (\"{0}\") is being mapped to multiple region-classes ({1} and {2}). Line({3})\\Col({4})",
            regonName, className1, className2, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * flowName fills {0} and the containing eleName fills {1}.
     */
    @Override
    public void reportDuplicateFlowName(Object sender, String eleName,
        String flowName, Locator locator) {
        String message = StringUtil.format(
            "Duplicate flow-name \"{0}\" found within {1}. Line({2})\\Col({3})",
            flowName, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportUnmappedFlowName(Object sender, String eleName,
        String flowName, Locator locator) {
        String message = StringUtil.format(
            "The flow-name \"{0}\" on {1} could not be mapped to a region-name in the layout-master-set. Line({2})\\Col({3})",
            flowName, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportUnresolvedMasterReference(Object sender,
        String eleName, String masterRef, Locator locator) {
        String message = StringUtil.format(
            "The master-reference \"{0}\" on {1} matches no simple-page-master or page-sequence-master. Line({2})\\Col({3})",
            masterRef, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * regionName fills {0} and eleName fills {1}.
     */
    @Override
    public void reportForbiddenRegionName(Object sender, String eleName,
        String regionName, Locator locator) {
        String message = StringUtil.format(
            "The region-name \"{0}\" for {1} is not permitted. Line({2})\\Col({3})",
            regionName, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * The text cites the XSL 1.1 rule that border and padding here should be '0' and notes that
     * relaxed validation allows other values.
     */
    @Override
    public void reportBorderPaddingValue(Object sender, String eleName,
        String attrName, boolean mandatory, Locator locator) {
        String message = StringUtil.format(
            "Border and padding for {0} \"{1}\" should be '0' (See 6.4.14 in XSL 1.1); non-standard values are allowed if relaxed validation is enabled.Line({2})\\Col({3})",
            eleName, attrName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportScrollColumnCount(Object sender, String eleName,
        Locator locator) {
        String message = StringUtil.format(
            "If overflow property is set to \"scroll\" on {0}, a column-count other than \"1\" may not be specified. Line({1})\\Col({2})",
            eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    /**
     * Unlike most callbacks, this one never reads the locator. The text has no Line/Col suffix and
     * formats only eleName.
     */
    @Override
    public void reportInvalidRootElement(Object sender, String eleName,
        Locator locator) {
        String message = StringUtil.format(
            "First element must be the fo:root formatting object. Found {0} instead. Please make sure you're producing a valid XSL-FO document.",
            eleName);
        this.report(message);
    }

    /**
     * Fixed text with no placeholders, so no formatting call is made.
     */
    @Override
    public void reportEmptyDocument(Object sender) {
        String message = "Document is empty (something might be wrong with your XSLT stylesheet).";
        this.report(message);
    }

    /**
     * decl is the unknown object and fills {0}; eleName names its parent in {1}.
     */
    @Override
    public void reportUnknownFormattingObject(Object sender, String eleName,
        ElementName decl, Locator locator) {
        String message = StringUtil.format(
            "Unknown formatting object \"{0}\" encountered (a child of {1}. Line({2})\\Col({3})",
            decl, eleName, locator.getLine(), locator.getColumn());
        this.report(message);
    }

    @Override
    public void reportMissingAlternateText(Object sender, String eleName,
        Locator locator) {
        String message = StringUtil.format(
            "Alternate text is missing on {0}. Line({1})\\Col({2})", eleName,
            locator.getLine(), locator.getColumn());
        this.report(message);
    }

}
