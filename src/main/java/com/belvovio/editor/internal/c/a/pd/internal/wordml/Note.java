/*
 * Describes a note node whose type and suppress-reference flag are written as child elements, with
 * no attributes. The type is held as a plain int taken from the nested NoteType constants.
 * getElements converts that int to its registered name through XmlWordAttribute.enumToString
 * before wrapping it. The type starts at NULL_VALUE and suppressRef at null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wnote")
public class Note implements XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wnote._type")
    private int type = NoteType.NULL_VALUE;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wnote._suppressRef")
    private OnOffValue suppressRef;


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wnote.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wnote.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> list = new List2<XmlWordElement>();
        // The type goes out as its registered name, for example SEPARATOR (1) becomes Separator.
        // The element order is always type, then suppressRef, even when suppressRef is null.
        list.addItem(new XmlWordElement("type", XmlWordAttribute.enumToString(NoteType.class, type)));
        list.addItem(new XmlWordElement("suppressRef", suppressRef));
        return list.toArray(new XmlWordElement[0]);
    }

    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wnote.WftnValue")
    public static final class NoteType extends EnumBase {

        /**
         * Codes 0 to 3 are the real note kinds. Each number must match its addValue pairing below,
         * because that pairing is how a number is tied to a name.
         */
        public static final int NORMAL = 0;
        public static final int SEPARATOR = 1;
        public static final int CONTINUATION_SEPARATOR = 2;
        public static final int CONTINUATION_NOTICE = 3;

        /**
         * Sentinel placed after the real kinds, used as the default for Note.type.
         */
        public static final int NULL_VALUE = 4;

        static {
            // The static block registers the name-to-number table with EnumBase when NoteType is
            // first initialized; each int is cast to long for addValue.
            register(new EnumBase.EnumRegistration(NoteType.class, Integer.class) {
                {
                    addValue("Normal", (long) NORMAL);
                    addValue("Separator", (long) SEPARATOR);
                    addValue("Continuation_separator", (long) CONTINUATION_SEPARATOR);
                    addValue("Continuation_notice", (long) CONTINUATION_NOTICE);

                    addValue("NullValue", (long) NULL_VALUE);
                }
            });
        }

        /**
         * Private so NoteType is never instantiated; it only holds int constants and their
         * registration.
         */
        private NoteType() {
        }

    }

}
