/*
 * Exercises many small element classes with a similar pattern for each one. A test builds an
 * element, often gives it an id and class through addIdAndClass, and calls serialize with a null
 * serializer. It then makes a copy with cloneElement or fromAttributes and compares the two
 * attribute collections with the shared comparer. Several tests also check the element name, the
 * flag byte, and which children or text calls are refused and with what exception. The comparer is
 * an inner-class instance bound to the static owner collection and is shared by every test.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.html.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.html.elements.PreElement;
import com.belvovio.editor.htmlcss.html.elements.QElement;
import com.belvovio.editor.htmlcss.html.elements.StrikeElement;
import com.belvovio.editor.htmlcss.html.elements.SampElement;
import com.belvovio.editor.htmlcss.html.elements.DomElement;
import com.belvovio.editor.htmlcss.html.elements.HtmlSelectElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.html.elements.TextAreaElement;
import com.belvovio.editor.htmlcss.html.elements.UnknownNormalElement;
import com.belvovio.editor.htmlcss.html.elements.UnknownVoidElement;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.html.elements.AddressElement;
import com.belvovio.editor.htmlcss.html.elements.BElement;
import com.belvovio.editor.htmlcss.html.elements.BlockquoteElement;
import com.belvovio.editor.htmlcss.html.elements.BodyElement;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.html.elements.CiteElement;
import com.belvovio.editor.htmlcss.html.elements.CodeElement;
import com.belvovio.editor.htmlcss.elements.DelElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.html.elements.EmElement;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.html.elements.IElement;
import com.belvovio.editor.htmlcss.html.elements.HtmlDeletedElement;
import com.belvovio.editor.htmlcss.html.elements.KbdElement;
import com.belvovio.editor.htmlcss.elements.LinkElement;
import com.belvovio.editor.htmlcss.html.Element;
import com.belvovio.editor.htmlcss.serialization.HtmlSerializer;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 Test class for small HTML elements
 */
@Test
public class SmallElementsTests {
	/**
	 * Used here only as the enclosing instance needed to create the inner AttributeComparer below.
	 */
	private static final AttributeCollection owner = new AttributeCollection();
	/**
	 * The inner class is created through owner.new, so it cannot exist without an
	 * AttributeCollection instance.
	 */
	private static final AttributeCollection.AttributeComparer attributesComparer = owner.new AttributeComparer();

	/**
	 * Gives an element two attributes, so that clone comparisons check a non-empty collection.
	 */
	static void addIdAndClass(Element element) {
		element.getAttributes().addId("id1");
		element.getAttributes().addClass("class1");
	}

	@Test
	@Public
	public final void AElementTest() {
		AnchorElement element = new AnchorElement();
		// Href and target are set before serialize so the element has real attributes for the
		// clone to copy.
		element.setHref("https://metrics.example/component_measures?id=sample-project&metric=new_coverage&selected=sample-project%3Asample-project%3AA645E760-AB7B-4621-85EF-221E8D38803A%3AHtmlCss%2FHtml%2FHtmlElements%2FAElement.cs");
		element.setTarget((byte) 0x02);
		element.getAttributes().addId("id1");
		element.serialize((HtmlSerializer) null);
		// The clone is serialized as well, so both sides have written their properties in the same
		// way before comparison.
		AnchorElement cloned = (AnchorElement) element.cloneElement();
		cloned.serialize((HtmlSerializer) null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void addressElementTest() {
		AddressElement element = new AddressElement();
		element.getAttributes().addId("myID");
		AddressElement cloned = (AddressElement) element.cloneElement();
		msAssert.isNotNull(cloned);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void BElementTest() {
		final BElement[] element = {new BElement()};
		msAssert.areEqual("b", element[0].getElementName());
		msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(element[0].getElementFlags()));
		element[0].serialize(null);

		// Null children are refused with ArgumentNullException.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				element[0].prependChild(null);
			}
		});
		// A plain HtmlElement child is refused with ArgumentException.
		msAssert.throws_(ArgumentException.class, new TestDelegate() {
			public void invoke() {
				element[0].appendChild(new HtmlElement());
			}
		});
	}

	@Test
	@Public
	public final void blockquoteElementTest() {
		final BlockquoteElement[] element = {new BlockquoteElement()};
		msAssert.areEqual("blockquote", element[0].getElementName());
		msAssert.areEqual(Integer.valueOf(6), Byte.valueOf(element[0].getElementFlags()));
		msAssert.isNull(element[0].getCite());
		// The cite getter returns exactly the string that was set.
		element[0].setCite("https://www.huxley.net/bnw/four.html");
		msAssert.areEqual("https://www.huxley.net/bnw/four.html", element[0].getCite());

		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				element[0].prependChild(null);
			}
		});
		msAssert.throws_(ArgumentException.class, new TestDelegate() {
			public void invoke() {
				// A BodyElement is not accepted as a child of blockquote.
				element[0].appendChild(new BodyElement());
			}
		});

		// cloneElement returns a new instance that keeps the element name.
		BlockquoteElement cloned = (BlockquoteElement) element[0].cloneElement();
		msAssert.areNotSame(element[0], cloned);
		msAssert.areEqual("blockquote", cloned.getElementName());

		// setCite alone does not put a cite attribute in the collection; it appears only after
		// serialize below.
		msAssert.isFalse(element[0].getAttributes().containsKey("cite"));
		element[0].serialize(null);
		msAssert.isTrue(element[0].getAttributes().containsKey("cite"));

		// Building from a null collection gives an element with no cite, and setCite(null) keeps
		// it null without failing serialize.
		element[0] = BlockquoteElement.fromAttributes((AttributeCollection) null);
		msAssert.isNull(element[0].getCite());
		element[0].setCite(null);
		msAssert.isNull(element[0].getCite());
		element[0].serialize(null);

		element[0].setCite("https://metrics.example");
		msAssert.isNotNull(element[0].getCite());

		AttributeCollection attributes = new AttributeCollection();
		attributes.addItem(new StringAttribute("cite", "https://metrics.example"));

		// fromAttributes reads a "cite" attribute into the cite property.
		BlockquoteElement clonedAttributes = BlockquoteElement.fromAttributes(attributes);
		msAssert.areEqual("https://metrics.example", clonedAttributes.getCite());
	}

	@Test
	@Public
	public final void brElementTest() {
		BrElement element = new BrElement();
		addIdAndClass(element);

		BrElement cloned = (BrElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void bodyElementTest() {
		final BodyElement[] element = {new BodyElement()};
		msAssert.areEqual("body", element[0].getElementName());
		msAssert.areEqual(Byte.valueOf((byte) 4), Byte.valueOf(element[0].getElementFlags()));

		// cutOff is not supported on body and throws NotSupportedException.
		msAssert.throws_(NotSupportedException.class, new TestDelegate() {
			public void invoke() {
				element[0].cutOff();
			}
		});

		// Unlike b and i, body accepts a plain HtmlElement as a child.
		element[0].prependChild(new HtmlElement());
		element[0].serialize(null);
	}

	@Test
	@Public
	public final void citeElementTest() {
		CiteElement element = new CiteElement();
		addIdAndClass(element);

		CiteElement cloned = (CiteElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void codeElementTest() {
		CodeElement element = new CodeElement();
		addIdAndClass(element);

		CodeElement cloned = (CodeElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void delElementTest() {
		DelElement element = new DelElement();
		addIdAndClass(element);

		DelElement cloned = (DelElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void emElementTest() {
		EmElement element = new EmElement();
		addIdAndClass(element);

		EmElement cloned = (EmElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void hrElementTest() {
		HrElement element = new HrElement();
		msAssert.areEqual("hr", element.getElementName());
		msAssert.areEqual(Byte.valueOf((byte) 2), Byte.valueOf(element.getElementFlags()));

		// Serializing before any attributes are added must also succeed.
		element.serialize(null);
		addIdAndClass(element);

		HrElement cloned = (HrElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
		// deepClone is also available and returns a non-null copy.
		msAssert.isNotNull(element.deepClone());
	}

	@Test
	@Public
	public final void IElementTest() {
		final IElement[] element = {new IElement()};

		msAssert.areEqual("i", element[0].getElementName());
		msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(element[0].getElementFlags()));

		element[0].serialize(null);

		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				element[0].prependChild(null);
			}
		});
		// Same child rules as b: null is refused first, then a plain HtmlElement.
		msAssert.throws_(ArgumentException.class, new TestDelegate() {
			public void invoke() {
				element[0].appendChild(new HtmlElement());
			}
		});

		addIdAndClass(element[0]);

		IElement cloned = (IElement) element[0].cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element[0].getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void insElementTest() {
		HtmlDeletedElement element = new HtmlDeletedElement();
		addIdAndClass(element);

		HtmlDeletedElement cloned = (HtmlDeletedElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void kbdElementTest() {
		KbdElement element = new KbdElement();
		addIdAndClass(element);
		element.serialize(null);

		KbdElement cloned = (KbdElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void linkElementTest() {
		LinkElement element = new LinkElement();
		addIdAndClass(element);
		element.serialize(null);

		LinkElement cloned = (LinkElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));

		// An element built from null attributes has an empty collection, so the comparer must
		// report it unequal to a clone that has id and class.
		LinkElement linkElementWithoutAttributes = LinkElement.fromAttributes(null);
		msAssert.isFalse(attributesComparer.areEqual(cloned.getAttributes(), linkElementWithoutAttributes.getAttributes()));
	}

	@Test
	@Public
	public final void preElementTest() {
		PreElement element = new PreElement();
		addIdAndClass(element);
		element.serialize(null);

		PreElement cloned = (PreElement) element.cloneElement();
		cloned.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void QElementTest() {
		// A cite Uri given to the constructor wins over a hand-added cite attribute: after
		// serialize the attribute holds the Uri's value.
		QElement element = new QElement(new Uri("https://en.wikipedia.org/wiki/XML"));
		element.getAttributes().addItem(new StringAttribute("cite", "https://metrics.example"));
		element.serialize(null);
		msAssert.areEqual("https://en.wikipedia.org/wiki/XML", ((HtmlAttribute) element.getAttributes().get_Item("cite")).getValue());

		// Without a constructor Uri, serialize removes a hand-added cite attribute.
		element = new QElement();
		element.getAttributes().addItem(new StringAttribute("cite", "https://metrics.example"));
		element.serialize(null);
		msAssert.isFalse(element.getAttributes().containsKey("cite"));

		// A constructor Uri alone is enough to produce a cite attribute on serialize.
		element = new QElement(new Uri("https://en.wikipedia.org/wiki/XML"));
		element.serialize(null);
		msAssert.isTrue(element.getAttributes().containsKey("cite"));

		// Serializing twice and then cloning must still give matching attributes.
		element.serialize(null);
		QElement cloned = (QElement) element.cloneElement();
		cloned.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));

		// A QElement built from null attributes has no cite Uri.
		QElement elementWithoutAttributes = QElement.fromAttributes(null);
		msAssert.isNull(elementWithoutAttributes.getCiteUri());
	}

	@Test
	@Public
	public final void SElementTest() {
		// The false argument gives the "s" name. Inserting an AnchorElement is accepted, while a
		// plain HtmlElement below is refused.
		final StrikeElement[] element = {new StrikeElement(false)};
		element[0].insertChild(new AnchorElement());
		msAssert.areEqual("s", element[0].getElementName());
		msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(element[0].getElementFlags()));
		element[0].serialize(null);

		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				element[0].prependChild(null);
			}
		});
		msAssert.throws_(ArgumentException.class, new TestDelegate() {
			public void invoke() {
				element[0].appendChild(new HtmlElement());
			}
		});

		// The clone is a separate instance that keeps the "s" name.
		StrikeElement cloned = (StrikeElement) element[0].cloneElement();
		msAssert.areNotSame(element[0], cloned);
		msAssert.areEqual("s", cloned.getElementName());

		// The true argument selects the "strike" name, and cloning keeps it.
		StrikeElement element1 = new StrikeElement(true);
		msAssert.areEqual("strike", element1.getElementName());

		cloned = (StrikeElement) element1.cloneElement();
		msAssert.areEqual("strike", cloned.getElementName());
	}

	@Test
	@Public
	public final void sampElementTest() {
		SampElement element = new SampElement();
		addIdAndClass(element);
		element.serialize(null);

		SampElement cloned = (SampElement) element.cloneElement();
		// The clone is serialized too before comparison, as in pre and q.
		cloned.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void scriptElementTest() {
		// A DomElement goes through the same id and class, serialize and clone sequence.
		DomElement element = new DomElement();
		addIdAndClass(element);
		element.serialize(null);

		DomElement cloned = (DomElement) element.cloneElement();
		cloned.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));

		// An element rebuilt from null attributes and given the same id and class compares equal
		// to the earlier clone, so the comparer looks at attribute content, not identity.
		element = DomElement.fromAttributes(null);
		addIdAndClass(element);
		element.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void selectElementTest() {
		final HtmlSelectElement[] element = {new HtmlSelectElement()};
		msAssert.areEqual("select", element[0].getElementName());

		// Select refuses a null child with ArgumentNullException.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				element[0].appendChild(null);
			}
		});
		// A SpanElement2 child is refused with ArgumentException.
		msAssert.throws_(ArgumentException.class, new TestDelegate() {
			public void invoke() {
				element[0].appendChild(new SpanElement2("text"));
			}
		});

		// Adding text directly to a select throws InvalidOperationException.
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
			public void invoke() {
				element[0].addText("text");
			}
		});

		// Inserting text is refused in the same way.
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
			public void invoke() {
				element[0].insertText("text");
			}
		});

		element[0].serialize(null);

		HtmlSelectElement cloned = (HtmlSelectElement) element[0].cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element[0].getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void textAreaElementTest() {
		// Starts from null attributes, and the placeholder set afterwards must show up in the
		// clone's attributes after both are serialized.
		TextAreaElement element = TextAreaElement.fromAttributes(null);
		element.setPlaceholder("placeholder");
		element.serialize(null);

		TextAreaElement cloned = (TextAreaElement) element.cloneElement();
		cloned.serialize(null);
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void unknownNormalHtmlElementTest() {
		// The single-argument constructor takes the name as given and gives a zero flag byte.
		UnknownNormalElement element = new UnknownNormalElement("article");
		msAssert.areEqual("article", element.getElementName());
		msAssert.areEqual(Byte.valueOf((byte) 0), Byte.valueOf(element.getElementFlags()));
		element.serialize(null);

		// An unknown normal element accepts a plain HtmlElement child.
		element.appendChild(new HtmlElement());

		// The two-argument constructor stores the flag byte unchanged: 0x04 reads back as 4.
		element = new UnknownNormalElement("aside", (byte) 0x04);
		msAssert.areEqual("aside", element.getElementName());
		msAssert.areEqual(Byte.valueOf((byte) 4), Byte.valueOf(element.getElementFlags()));
		addIdAndClass(element);
		UnknownNormalElement cloned = (UnknownNormalElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}

	@Test
	@Public
	public final void unknownVoidHtmlElementTest() {
		// An unknown void element also defaults to a zero flag byte.
		UnknownVoidElement element = new UnknownVoidElement("wbr");
		msAssert.areEqual("wbr", element.getElementName());
		msAssert.areEqual(Byte.valueOf((byte) 0), Byte.valueOf(element.getElementFlags()));
		element.serialize(null);

		// The given flag byte is kept: 0x10 reads back as 16.
		element = new UnknownVoidElement("wbr", (byte) 0x10);
		msAssert.areEqual(Byte.valueOf((byte) 16), Byte.valueOf(element.getElementFlags()));
		addIdAndClass(element);
		UnknownVoidElement cloned = (UnknownVoidElement) element.cloneElement();
		msAssert.isTrue(attributesComparer.areEqual(element.getAttributes(), cloned.getAttributes()));
	}
}
