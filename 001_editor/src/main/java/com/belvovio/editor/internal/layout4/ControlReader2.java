package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Reads the control.
*/
final class ControlReader2
{
    private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable
		(
            "control",
            "width",
            "height",
            "style-name",
            "caption-id",
            "class-names",
            "id",
            "layer",
            "name",
            "text-style-name",
            "transform",
            "z-index",
            "x",
            "y",
            "end-cell-address",
            "end-x",
            "end-y",
            "table-background",
            "anchor-page-number",
            "anchor-type"
        );

    /**
	 * Reads the control data.
	 *
	 * @param context The parsing context.
	 * @param parent The container to add item to.
	 * @param runProps The run formatting.
	 * @param incomplete The style.
	 */
    static void read(ImportContext context, CompositeNode parent, RunProperties runProps, Style incomplete)
    {
        context.setStyleName(null);

        // Read the control:control.
        XhtmlElement control = readControl(context);

        // Skip all other or unsupported elements to continue.
        skipUnknown(context);

        // Convert the control when it is of the supported kind.
        if (control instanceof NamedReference2)
        {
            OdfFieldConverter.convertCheckBox(context, parent, MapUtil.cast
				(
                    control,
                    NamedReference2.class),
					runProps,
					incomplete
				);
        }
    }

    /**
	 * Reads the control:control element.
	 *
	 * @param context The parsing context.
	 * @return XhtmlElement that represents parsed control data.
	 */
    private static XhtmlElement readControl(ImportContext context)
    {
        ElementCursor2 cursor = context.getCursor();
        XhtmlElement control = context.getControlFactory().createControl(cursor.getAttributeOrDefault("control", ""));
        if (control == null)
        {
            return null;
        }

        // General attributes.
        cursor.moveToFirstAttribute();

        while (cursor.hasNextAttribute())
        {
            if (context.readStyleName(cursor))
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(cursor.getLocalName()))
            {
                case 0 /* control */:
                    // OK
                    break;
                case 1 /* width */:
                    control.setWidth(CssLength.toPoints(cursor.getValue()));
                    break;
                case 2 /* height */:
                    control.setHeight(CssLength.toPoints(cursor.getValue()));
                    break;
                case 3 /* style-name */:
                case 4 /* caption-id */:
                case 5 /* class-names */:
                case 6 /* id */:
                case 7 /* layer */:
                case 8 /* name */:
                case 9 /* text-style-name */:
                case 10 /* transform */:
                case 11 /* z-index */:
                case 12 /* x */:
                case 13 /* y */:
                case 14 /* end-cell-address */:
                case 15 /* end-x */:
                case 16 /* end-y */:
                case 17 /* table-background */:
                case 18 /* anchor-page-number */:
                case 19 /* anchor-type */:
                    context.warn(256, false, "control");
                    break;
                default:
                    context.warnUnexpectedName("control", cursor.getLocalName());
                    break;
            }
        }

        return control;
    }

    /**
	 * Skips all other or unsupported elements.
	 *
	 * @param context The parsing context.
	 */
    private static void skipUnknown(ImportContext context)
    {
        ElementCursor2 cursor = context.getCursor();
        String name;

        // Read while the elements of the control.
        while (cursor.isAtElement("control"))
        {
            name = cursor.getLocalName();

            if (("glue-point".equals(name)) || ("desc".equals(name)) || ("title".equals(name)))
            {
                // Not supported, nested elements or elements outside the children.
                context.warn(1, true, "control");
            }

            // Skip all other or unsupported elements.
            else
            {
                cursor.skip();
            }
        }
    }
}
