/*
 * Imports a section element. Inside table-cell content, the children are read straight into the
 * parent node and no section is created. Otherwise a copy of the template section from SectionInfo
 * gets its start value, attributes and style layout applied. That copy is then pushed on the
 * context's section stack while its body is read, and popped afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class SectionBuilder
{
    static void appendSection(ImportContext context, SectionInfo sectionInfo, CompositeNode parentNode, String layoutType) throws Exception
    {
        // Either signal is enough: a "table-cell" layoutType or a Cell parent.
        if (isTableCellContext(parentNode, layoutType))
        {
            IndexBodyReader.readContent(context, "section", parentNode);
            return;
        }

        Section newSection = cloneSection(sectionInfo);
        SectionProperties properties = newSection.zzWRH();
        properties.setSectionStart(0);
        applyStyleAttributes(context, properties);

        LayoutHolder layoutWrapper = (LayoutHolder) context.getStyles().findStyle(context.getStyleName(), "section", context.getStyleScope());
        // This is a document-wide compatibility option written for every section, so the last
        // section read decides it; it becomes false when no section style is found.
        context.getDocument().getCompatibilityOptions().setNoColumnBalance(layoutWrapper != null && layoutWrapper.isEnabled());
        if (layoutWrapper != null && layoutWrapper.getLayout() != null)
        {
            layoutWrapper.getLayout().applyTo(properties);
        }

        // The body is read between push and pop, so code called by readContent that consults the
        // section stack finds newSection on top.
        context.getSectionStack().push(newSection);
        context.setSectionOpen(true);
        IndexBodyReader.readContent(context, "section", newSection.getBody());
        context.setSectionClosed(true);
        context.getSectionStack().pop();
    }

    static Section cloneSection(SectionInfo sectionInfo)
    {
        if (sectionInfo != null)
        {
            sectionInfo.getSection();
        }

        // When the template already has a body, it is detached first so deepClone runs without it,
        // and the same Body is then moved into the clone; the template is left without a body.
        // When there is none, the clone receives a fresh empty Body.
        Body body = sectionInfo.getSection().getBody();
        if (body == null)
        {
            Section newSection = (Section) sectionInfo.getSection().deepClone(true);
            newSection.appendChild(new Body(sectionInfo.getSection().getDocument()));
            return newSection;
        }

        body.remove();

        Section newSection = (Section) sectionInfo.getSection().deepClone(true);
        newSection.appendChild(body);
        return newSection;
    }

    private static boolean isTableCellContext(CompositeNode parentNode, String layoutType)
    {
        return "table-cell".equals(layoutType) || parentNode instanceof Cell;
    }

    private static void applyStyleAttributes(ImportContext context, SectionProperties properties)
    {
        ElementCursor2 reader = context.getCursor();

        // Attributes consumed by readStyleName are skipped; every other attribute falls into one
        // of the three branches below.
        while (reader.moveToNextAttribute())
        {
            if (context.readStyleName(reader))
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                case PROT_INDEX:
                    // Only the exact string "true" turns protection on; any other value leaves the
                    // section unprotected.
                    if ("true".equals(reader.getValue()))
                    {
                        context.setSectionProtected(true);
                        properties.setBidiSectionFlag(false);
                    }
                    break;
                case CONDITION_INDEX:
                case DISPLAY_INDEX:
                case NAME_INDEX:
                case PROTCT_KEY_INDEX:
                case PROTCT_KEY_ALG_INDEX:
                case IDENTIFIER_INDEX:
                    // Known but unsupported attributes produce this warning, while unrecognised
                    // names get the unknown-attribute warning below.
                    context.warnUnsupportedCurrent(256, false, "text:section");
                    break;
                default:
                    context.warnUnknownAttribute("text:section", reader.getLocalName());
                    break;
            }
        }

        // Returns the cursor from the attributes to the element itself, so reading the body
        // afterwards starts from the element.
        reader.moveToElement();
    }

    private static final com.belvovio.editor.internal.support.internal.KeywordTable ATTRIBUTE_NAMES = new com.belvovio.editor.internal.support.internal.KeywordTable("protected", "condition", "display", "name", "protection-key", "protection-key-digest-algorithm", "id");
    private static final int PROT_INDEX = 0;
    private static final int CONDITION_INDEX = 1;
    private static final int DISPLAY_INDEX = 2;
    private static final int NAME_INDEX = 3;
    private static final int PROTCT_KEY_INDEX = 4;
    private static final int PROTCT_KEY_ALG_INDEX = 5;
    private static final int IDENTIFIER_INDEX = 6;
}
