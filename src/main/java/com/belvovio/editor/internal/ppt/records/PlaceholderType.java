/*
 * Registers the placeholder kinds with EnumHelper as a plain value type over Integer, numbered
 * from None = 0 to Picture = 0x1A (26). The master variants take 1 to 10, the notes image and body
 * take 11 and 12, and the slide-level kinds follow from Title at 13.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/** 
 Specifies types of placeholders.
*/
public final class PlaceholderType extends EnumHelper
{
    static
    {
        // Values here are consecutive integers, not bit masks; for example, 3 is
        // MasterCenterTitle, not MasterTitle combined with MasterBody.
        EnumHelper.register(new EnumHelper.ValueInfo(PlaceholderType.class, Integer.class)
        {{
                addConstant("None", 0x0L);
                addConstant("MasterTitle", 0x1L);
                addConstant("MasterBody", 0x2L);
                addConstant("MasterCenterTitle", 0x3L);
                addConstant("MasterSubTitle", 0x4L);
                addConstant("MasterNotesSlideImage", 0x5L);
                addConstant("MasterNotesBody", 0x6L);
                addConstant("MasterDate", 0x7L);
                addConstant("MasterSlideNumber", 0x8L);
                addConstant("MasterFooter", 0x9L);
                addConstant("MasterHeader", 0xAL);
                addConstant("NotesSlideImage", 0xBL);
                addConstant("NotesBody", 0xCL);
                addConstant("Title", 0xDL);
                addConstant("Body", 0xEL);
                addConstant("CenterTitle", 0xFL);
                addConstant("SubTitle", 0x10L);
                addConstant("VerticalTitle", 0x11L);
                addConstant("VerticalBody", 0x12L);
                addConstant("Object", 0x13L);
                addConstant("Graph", 0x14L);
                addConstant("Table", 0x15L);
                addConstant("ClipArt", 0x16L);
                addConstant("OrgChart", 0x17L);
                addConstant("Media", 0x18L);
                addConstant("VerticalObject", 0x19L);
                addConstant("Picture", 0x1AL);
            }});
    }

    /**
     * Private constructor, so no instances exist and the class serves only through its static
     * registration.
     */
    private PlaceholderType()
    {
    }
}
