/*
 * Turns each ElementWriter validation callback into one readable message and passes it to a
 * MessageSink. Every overload except the empty-document one fills numbered placeholders through
 * StringHelper.format. Most of them add the line and column from the supplied XmlLocation. The
 * sink given at construction is the only state, and if it is null every call does nothing visible.
 */
package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementWriter;
import com.belvovio.editor.internal.c.a.s.internal.propertyvalues.ValueError;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FoErrorReporter implements ElementWriter {
	private MessageSink messageSink = null;

	public FoErrorReporter(MessageSink messageSink) {
		this.messageSink = messageSink;
	}

	/**
	 * Every overload sends its text out through here. With a null sink the text is still built but
	 * then discarded, and the caller gets no error.
	 */
	private void report(String m) {
		if (messageSink != null) {
			messageSink.onMessage(m);
		}
	}

	@Override
	public final void write(Object parentCtx, String elementName, com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration property,
			XmlLocation ctx) {
		report(StringHelper.format("For \"{0}\", only one \"{1}\" may be declared. Line({2})\\Col({3})", new Object[] { elementName,
				property.getDeclaration(), property.getDeclaration(), ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String elementName, String property, String property2, boolean activeProp, XmlLocation ctx) {
		// An ordering rule: property must precede property2 on elementName. For example, "a" must
		// be declared before "b". activeProp does not change the text.
		report(StringHelper.format("For \"{0}\", \"{1}\" must be declared before \"{2}\"! Line({3})\\Col({4})", new Object[] { elementName,
				property, property2, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String parentName, com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration child,
			String required, XmlLocation ctx) {
		// The offending child is shown by its declaration text, and required becomes the bracketed
		// hint after it.
		report(StringHelper.format("\"{0}\" is not a valid child of \"{1}\"![ {2}] Line({3})\\Col({4})", new Object[] {
				child.getDeclaration(), parentName, required, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String childName, String requiredContent, boolean foldedAreas, XmlLocation ctx) {
		// Reports an element that lacks child elements, with requiredContent naming the content
		// model it needed. foldedAreas does not change the text.
		report(StringHelper.format("\"{0}\" is missing) child elements.[ Required content model: {1}] Line({2})\\Col({3})", new Object[] {
				childName, requiredContent, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String elementName, String property, XmlLocation ctx) {
		// Reports an element that lacks a required property, giving the element name and the
		// property name.
		report(StringHelper.format("Element \"{0}\" is missing required property \"{1}\"! Line({2})\\Col({3})", new Object[] { elementName,
				property, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeText(Object parentCtx, String element, String attrValue, boolean hasRelatedPage, XmlLocation ctx) {
		// attrValue is the repeated ID and element is the element carrying it. hasRelatedPage does
		// not change the message.
		report(
				StringHelper.format(
						"Property ID \"{0}\" (found on \"{1}\") previously used; ID values must be unique within a document! Any reference to it will be considered a reference to the first occurrence in the document. Line({2})\\Col({3})",
						new Object[] { attrValue, element, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeText(Object parentCtx, String elementName, String profileName, XmlLocation ctx) {
		// Only the duplicate profile name and the location appear; elementName is not used.
		report(StringHelper.format("Duplicate color profile profile name: {0} Line({1})\\Col({2})", new Object[] { profileName,
				ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeStyle(Object parentCtx, String elementName, String styleName, XmlLocation ctx) {
		// Only styleName enters the text, and elementName is ignored.
		report(StringHelper.format("The page master name (\"{0}\") must be unique across page-masters and page-sequence-masters. Line({1})\\Col({2})",
				new Object[] { styleName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, XmlLocation ctx) {
		report(StringHelper.format(
				"Only an fo:block-container that does not generate absolutely positioned areas may have one or more fo:markers as its initial children. Line({0})\\Col({1})",
				new Object[] { ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeBlock(Object parentCtx, String key, String entryName, XmlLocation ctx) {
		// key is unused; entryName identifies the marker that is out of place.
		report(StringHelper.format("fo:marker must be an initial child: {0} Line({1})\\Col({2})", new Object[] { entryName, ctx.getLine(),
				ctx.getColumn() }));
	}

	@Override
	public final void writeEntry(Object parentCtx, String key, String entryName, XmlLocation ctx) {
		report(StringHelper.format("fo:marker \"marker-class-name\" must be unique for same parent: {0} Line({1})\\Col({2})", new Object[] {
				entryName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String elementName, com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration property,
			boolean p, XmlLocation ctx) {
		// The CssDeclaration object itself fills {1}, so its string form decides what the message
		// shows.
		report(StringHelper.format("Invalid property encountered on \"{0}\": {1} Line({2})\\Col({3})", new Object[] { elementName, property,
				ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String elementName, String p, String p1, ValueError p2, XmlLocation ctx) {
		// The text names the property p, its raw value p1, and the error p2; elementName itself
		// does not appear.
		report(StringHelper.format("Invalid property value encountered in {0}=\"{1}\"[: {2}] Line({3})\\Col({4})", new Object[] { p, p1, p2,
				ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeRaw(Object parentCtx, String elementName, String p, XmlLocation ctx) {
		report(StringHelper.format("The following feature isn't implemented yet: {0} (on {1}) Line({2})\\Col({3})", new Object[] { p,
				elementName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String elementName, XmlLocation ctx) {
		report(StringHelper.format(
				"Missing attribute on {0}: Either external-destination or internal-destination must be specified.Line({1})\\Col({2})",
				new Object[] { elementName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String className, com.belvovio.editor.internal.c.a.s.internal.markers.MarkerSubtree subtree,
			XmlLocation ctx) {
		report(StringHelper.format("Unable to clone subtree of fo:marker (marker-class-name=\"{0}\") for fo:retrieve-marker. Line({1})\\Col({2})",
				new Object[] { className, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void write(Object parentCtx, String regionName, String p, String p2, XmlLocation ctx) {
		// A region-name conflict: regionName maps both to class p and to class p2.
		report(StringHelper.format("Region-name (\"{0}\") is being mapped to multiple region-classes ({1} and {2}). Line({3})\\Col({4})",
				new Object[] { regionName, p, p2, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeField(Object parentCtx, String childName, String flowName, XmlLocation ctx) {
		report(StringHelper.format("Duplicate flow-name \"{0}\" found within {1}. Line({2})\\Col({3})", new Object[] { flowName, childName,
				ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeObject(Object parentCtx, String page, String regionName, XmlLocation ctx) {
		// regionName holds the unmapped flow-name, and page is the element carrying it.
		report(StringHelper.format(
				"The flow-name \"{0}\" on {1} could not be mapped to a region-name in the layout-master-set. Line({2})\\Col({3})",
				new Object[] { regionName, page, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeEnd(Object parentCtx, String page, String masterName, XmlLocation ctx) {
		report(StringHelper.format("The master-reference \"{0}\" on {1} matches no simple-page-master or page-sequence-master. Line({2})\\Col({3})",
				new Object[] { masterName, page, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeOpen(Object parentCtx, String p, String p1, XmlLocation ctx) {
		// The array lists p1 before p, so p1 fills {0} as the region name and p fills {1} as its
		// owner.
		report(StringHelper.format("The region-name \"{0}\" for {1} is not permitted. Line({2})\\Col({3})", new Object[] { p1, p,
				ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeStyle(Object parentCtx, String elementName, String key, boolean separate, XmlLocation ctx) {
		// key is the name under test, and separate does not affect the text.
		report(StringHelper.format(
				"Border and padding for {0} \"{1}\" should be '0' (See 6.4.14 in XSL 1.1); non-standard values are allowed if relaxed validation is enabled.Line({2})\\Col({3})",
				new Object[] { elementName, key, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeText(Object parentCtx, String elementName, XmlLocation ctx) {
		report(StringHelper.format(
				"If overflow property is set to \"scroll\" on {0}, a column-count other than \"1\" may not be specified. Line({1})\\Col({2})",
				new Object[] { elementName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeStyle(Object parentCtx, String elementName, XmlLocation ctx) {
		// Unlike the others, this message has no line or column; it gives only the element found
		// first.
		report(StringHelper.format(
				"First element must be the fo:root formatting object. Found {0} instead. Please make sure you're producing a valid XSL-FO document.",
				new Object[] { elementName }));
	}

	@Override
	public final void write(Object ctx) {
		// Fixed text with no placeholders, so it goes to report without formatting.
		report("Document is empty (something might be wrong with your XSLT stylesheet).");
	}

	@Override
	public final void writeText(Object parentCtx, String parentName, com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration childName,
			XmlLocation ctx) {
		// childName is a CssDeclaration and is formatted through its string form.
		report(StringHelper.format("Unknown formatting object \"{0}\" encountered (a child of {1}. Line({2})\\Col({3})", new Object[] {
				childName, parentName, ctx.getLine(), ctx.getColumn() }));
	}

	@Override
	public final void writeBlock(Object parentCtx, String childName, XmlLocation ctx) {
		report(StringHelper.format("Alternate text is missing on {0}. Line({1})\\Col({2})", new Object[] { childName, ctx.getLine(),
				ctx.getColumn() }));
	}
}
