/*
 * Represents the validate node, which holds three test levels: formatTest, nullTest and
 * scriptTest. The constructor gives each a ContentOrder default, and the package getters read them
 * back with a cast. Other elements, such as TimeStampElement, find this node under a form
 * container through getDefaultName.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ValidateElement extends GroupElement
{
    public ValidateElement()
    {
        // Defaults are WARNING for formatTest, DISABLED for nullTest and ERROR for scriptTest; the
        // getters cast the stored value, so a non-ContentOrder value set later would throw
        // ClassCastException.
        Attributes.put(this, "formatTest", TypeHelper.toValue(XfaEnums.ContentOrder.WARNING));
        Attributes.put(this, "nullTest", TypeHelper.toValue(XfaEnums.ContentOrder.DISABLED));
        Attributes.put(this, "scriptTest", TypeHelper.toValue(XfaEnums.ContentOrder.ERROR));
        Attributes.put(this, "use", Strings.EMPTY);
        Attributes.put(this, "usehref", Strings.EMPTY);

    }

    XfaEnums.ContentOrder getScriptTest()
    {
        return (XfaEnums.ContentOrder)getAttribute("scriptTest").getValue();
    }

    XfaEnums.ContentOrder getNullTest()
    {
        return (XfaEnums.ContentOrder)getAttribute("nullTest").getValue();
    }

    XfaEnums.ContentOrder getFormatTest()
    {
        return (XfaEnums.ContentOrder)getAttribute("formatTest").getValue();
    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
        return new ValidateElement();
    }

    /**
     * Static so other elements can look up a validate child by name without an instance.
     */
    public static String getDefaultName()
    {
        return "validate";
    }

    @Override
    public String getTagName()
    {
        return getDefaultName();
    }

    @Override
    public String[] allowedChildNames()
    {
        return new String[]
                {
                        Extras.getElementName(), MessageElement.getElementName(), PictureElement.getElementName(), EventHandler2.getElementName(),
                };
    }

}
