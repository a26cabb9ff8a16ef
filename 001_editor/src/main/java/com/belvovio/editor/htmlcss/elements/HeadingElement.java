package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/** 
 <para>The h1-h6 elements represent headings for their sections.</para>
*/
public class HeadingElement extends ContainerElement {
    /**
     * This field always holds 1 to 6, because the constructor enforces that range and nothing else
     * writes to it.
     */
    private byte headingLevel;

    /** 
     <para>Initializes new instance of the HeadingElement class.</para>
     
     @param headingLevel The level of the heading: 1 for h1, 2 for h2 and so on.
    */
    public HeadingElement(byte headingLevel) {
        // Masking with 0xff reads the byte as unsigned. Both 0 and a negative byte such as
        // (byte)-1, read as 255, are rejected.
        if ((headingLevel & 0xff) < 1 || (headingLevel & 0xff) > 6) {
            throw new IllegalArgumentException("Level number should be within [1..6] range (inclusive)");
        }

        this.headingLevel = headingLevel;
    }

    @Override
    public String getElementName() {
		// The constructor bounds make the default branch reachable only if headingLevel is changed
		// outside that check.
		switch(headingLevel) {
			case 1: return "h1";
			case 2: return "h2";
			case 3: return "h3";
			case 4: return "h4";
			case 5: return "h5";
			case 6: return "h6";
			default:
				throw new InvalidOperationException(StringExtensions.format(StringExtensions.concat("Internal error - this instance holds an invalid heading level {0}, ",
						"which doesn\'t match the [1..6] range"), Byte.valueOf(headingLevel)));
		}
    }

    @Override
    public byte getCategory() {
        return 10;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /**
     Override for custom serialization preparation, if needed.
    */
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /**
     <para>Make a deep copy of this element.</para>
     <para>The resulting element will neither have any parent element, 
     nor any child elements.</para>
     
     @return Copy of this element, including its attributes.
    */
    @Override
    public HtmlElement copy() {
        // The level is carried over, so a copied h3 stays h3. Children are not copied.
        final HeadingElement clonedElement = new HeadingElement(headingLevel);
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    
     public static HeadingElement parse(String headingName) {
        // Null, empty or blank input returns null rather than throwing.
        if (TextUtils.isBlank(headingName)) {
            return null;
        }
        
        // The name is trimmed and lowercased with invariant culture, so " H2 " gives level 2.
        // Anything else, such as "h7", returns null.
        switch (StringExtensions.toLowerInvariant(StringExtensions.trim(headingName))) {
            case "h1": return new HeadingElement((byte)1);
            case "h2": return new HeadingElement((byte)2);
            case "h3": return new HeadingElement((byte)3);
            case "h4": return new HeadingElement((byte)4);
            case "h5": return new HeadingElement((byte)5);
            case "h6": return new HeadingElement((byte)6);
            default: return null;
        }
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
