package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents data attribute of the HtmlElement representing SmartArt graphics.
/// </summary>
public class SmartArtAttribute extends DataAttribute {
    /**
     * Keys omit the "data-" prefix, which the base adds, so smartArtLayoutKey becomes
     * "data-smartArt-layout", keeping the mixed-case "smartArt".
     */
    private SmartArtAttribute(String attributeName) {
        super(attributeName, StringExtensions.Empty);
    }

    /// <summary>
/// Name of the SmartArt quick style data HTML attribute.
/// </summary>
    static final String smartArtQuickStyleKey = StringExtensions.concat("smartArt-", "quick-style");


    /// <summary>
/// Name of the SmartArt layout data HTML attribute.
/// </summary>
    static final String smartArtLayoutKey = StringExtensions.concat("smartArt-", "layout");


    /// <summary>
/// Name of the SmartArt color data HTML attribute.
/// </summary>
    static final String smartArtColorKey = StringExtensions.concat("smartArt-", "color");


    /**
     * Must stay below the key fields. The keys are built by a method call rather than as
     * compile-time constants, so they are assigned in declaration order and would be null here if
     * moved above.
     */
    public static final SmartArtAttribute smartArtQuickStyle = new SmartArtAttribute(smartArtQuickStyleKey);
    public static final SmartArtAttribute smartArtLayout = new SmartArtAttribute(smartArtLayoutKey);
    public static final SmartArtAttribute smartArtColor = new SmartArtAttribute(smartArtColorKey);


    /// <summary>
/// Creates new instance of the SmartArt quick style data attribute by using its code.
/// </summary>
/// <param name="smartArtQuickStyleCode">SmartArt quick style property code</param>
    public static SmartArtAttribute quickStyleOf(int smartArtQuickStyleCode) {
        // Creates a fresh instance so the shared smartArtQuickStyle constant keeps its empty
        // value. quickStyleOf(2) carries the value "2".
        return Operators.as(new SmartArtAttribute(smartArtQuickStyleKey).withIntValue(smartArtQuickStyleCode), SmartArtAttribute.class);
    }


    /// <summary>
/// Creates new instance of the SmartArt layout data attribute by using its code.
/// </summary>
/// <param name="smartArtLayoutCode">SmartArt layout code</param>
    public static SmartArtAttribute layoutOf(int smartArtLayoutCode) {
        return Operators.as(new SmartArtAttribute(smartArtLayoutKey).withIntValue(smartArtLayoutCode), SmartArtAttribute.class);
    }


    /// <summary>
/// Creates new instance of the SmartArt color data attribute by using its code.
/// </summary>
/// <param name="smartArtColorCode">SmartArt color code</param>
    public static SmartArtAttribute colorOf(int smartArtColorCode) {
        return Operators.as(new SmartArtAttribute(smartArtColorKey).withIntValue(smartArtColorCode), SmartArtAttribute.class);
    }


}
