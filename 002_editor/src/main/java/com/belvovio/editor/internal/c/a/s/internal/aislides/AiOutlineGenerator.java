/*
 * Turns free text into a PresentationOutline through AI requests on one conversation created per
 * generate call. The first request asks for the whole outline as JSON, with a title, a subtitle
 * and typed sections, and JsonMapper parses the answer. Each section's title is then sent back in
 * a follow-up asking for richer JSON for that one section. A follow-up answer with a title
 * replaces the section but keeps the first-pass title. Requests run one after another: the outline
 * first, then the sections in list order.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IAIConversation;
import com.belvovio.editor.internal.c.a.s.IAIWebClient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AiOutlineGenerator implements OutlineProvider
{
    private final IAIWebClient client;
    
    public AiOutlineGenerator(final IAIWebClient client) {
        this.client = client;
    }
    
    @Override
    public PresentationOutline generate(final String content) {
        // One conversation object carries the outline request and every follow-up, so all prompts
        // go to the same conversation.
        final IAIConversation conversator = this.client.createConversation();
        final String json = requestOutline(conversator, content);
        final PresentationOutline presentationOutline = JsonMapper.parseJson(PresentationOutline.class, json);
        // Sections are refined in place by index; refineSection only replaces items, so the count
        // read on each pass never changes.
        for (int i = 0; i < presentationOutline.getSections().size(); ++i) {
            refineSection(conversator, presentationOutline, i);
        }
        return presentationOutline;
    }
    
    private static void refineSection(final IAIConversation conversator, final PresentationOutline presentationOutline, final int index) {
        final String json = requestDetail(conversator, presentationOutline.getSections().get_Item(index).getTitle());
        final SlideSection section = JsonMapper.parseJson(SlideSection.class, json);
        // An answer with an empty or missing title leaves the first-pass section untouched.
        // Otherwise the detailed section is stored under the original title, so headings stay as
        // the outline gave them.
        if (!StringUtils.isNullOrEmpty(section.getTitle())) {
            section.setTitle(presentationOutline.getSections().get_Item(index).getTitle());
            presentationOutline.getSections().set_Item(index, section);
        }
    }
    
    private static String requestDetail(final IAIConversation conversator, final String part) {
        return conversator.getResponse(StringUtils.format("Give more detailed content in JSON format for the following part:\r\n{0}\r\nThe JSON must conform to one of the following schemas\r\n            {{ 'type': 'ordinary', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'bulleted', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'numbered', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'table', 'title': '', 'columnHeaders': ['', ''], 'rows': [ {{ cells: ['', ''] }} ] }}.\r\nPlease do not add JSON properties that do not conform to one of the schemas above.", new Object[] { part }));
    }
    
    private static String requestOutline(final IAIConversation conversator, final String content) {
        // The {0} placeholder receives the source text and {1} an empty string, which leaves that
        // line of the prompt blank.
        return conversator.getResponse(StringUtils.format("Provide detailed presentation content in JSON format corresponding for the given text. Group it by sections.\r\nHere is the json scheme: {{ 'title': '', 'subtitle': '', 'sections': [ {{ ... }}, {{ ... }} ] }}.\r\nThe section schema depends on type and can be one of the following:\r\n            {{ 'type': 'ordinary', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'bulleted', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'numbered', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'table', 'title': '', 'columnHeaders': ['', ''], 'rows': [ {{ cells: ['', ''] }} ] }}\r\n{1}\r\nHere is the text: {0}", new Object[] { content, StringUtils.EMPTY }));
    }
}
