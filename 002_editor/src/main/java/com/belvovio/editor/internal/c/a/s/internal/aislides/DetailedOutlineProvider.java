/*
 * Builds a PresentationOutline by asking an AI conversation for detailed JSON content grouped into
 * sections, then parsing the reply with JsonMapper. Each generate call opens a new conversation
 * from the client, so calls share no conversation state.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IAIConversation;
import com.belvovio.editor.internal.c.a.s.IAIWebClient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class DetailedOutlineProvider
  implements OutlineProvider
{
  private final IAIWebClient client;
  
  public DetailedOutlineProvider(IAIWebClient client)
  {
    this.client = client;
  }
  
  @Override
  public PresentationOutline generate(String text)
  {
    IAIConversation conversation = client.createConversation();
    String json = requestDetail(conversation, text);
    return JsonMapper.parseJson(PresentationOutline.class, json);
  }
  
  private static String requestDetail(IAIConversation conversation, String text)
  {
    // The prompt asks for a title, a subtitle and sections of four types: ordinary, bulleted,
    // numbered and table. Following the argument order, {0} receives the text and {1} receives
    // StringUtils.EMPTY.
    return conversation.getResponse(StringUtils.format("Provide detailed presentation content in JSON format corresponding for the given text. Group it by sections.\r\nHere is the json scheme: {{ 'title': '', 'subtitle': '', 'sections': [ {{ ... }}, {{ ... }} ] }}.\r\nThe section schema depends on type and can be one of the following:\r\n            {{ 'type': 'ordinary', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'bulleted', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'numbered', 'title': '', 'paragraphs': ['', ''] }}\r\n            {{ 'type': 'table', 'title': '', 'columnHeaders': ['', ''], 'rows': [ {{ cells: ['', ''] }} ] }}\r\n{1}\r\nHere is the text: {0}", new Object[] { text, StringUtils.EMPTY }));
  }
}
