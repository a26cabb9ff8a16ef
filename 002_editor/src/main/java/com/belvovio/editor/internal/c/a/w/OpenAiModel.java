/*
 * Runs summarization, translation and grammar checking against a chat-completions web service,
 * building the request JSON and auth headers itself. Each operation turns text into prompt
 * messages and sends them through the inherited complete call. It then parses the reply with
 * ChatResult.fromJson. When the status is 1 (context window exceeded), the text is cut at sentence
 * breaks and each piece is sent again recursively. The temperature, topP and completionCount
 * fields are shared request state that buildRequestBody reads on every call.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.FloatUtils;
import com.belvovio.editor.internal.cmap.HttpHeaders;
import com.belvovio.editor.internal.cmap.IntList;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.cmap.TextUtils;
import java.util.ArrayList;

public abstract class OpenAiModel extends AiModel {
    private String url;
    private String organization;
    private String project;
    /**
     * Sent as "temperature" only when it differs from 1.0; translateChunks swaps in 0.3 for the
     * length of one request.
     */
    private double temperature;
    private double topP;
    /**
     * Sent as "n" only when it is not 1.
     */
    private int completionCount;

    /**
     * These defaults match the values buildRequestBody treats as unset, so a fresh model sends
     * only the model name and the messages.
     */
    protected OpenAiModel() {
        url = "https://api.openai.com/";
        temperature = 1.0;
        topP = 1.0;
        completionCount = 1;
    }

    public Document summarize(Document document) throws Exception {
        return summarize(document, null);
    }

    @Override
    public Document summarize(Document document, SummarizeOptions summarizeOptions) throws Exception {
        // The document is rendered to text and summarized, and the reply is unescaped and parsed
        // back into a Document; the flag value is added to every summary result.
        String summary = summarizeText(document.toString(70), summarizeOptions);
        Document result = LanguageIds.parseDocument(JsonTokenizer.unescape(summary));
        result.getFlags().add(0b00100001);
        return result;
    }

    public Document summarize(Document[] documents) throws Exception {
        return summarize(documents, null);
    }

    @Override
    public Document summarize(Document[] documents, SummarizeOptions summarizeOptions) throws Exception {
        StringBuilder textBuilder = new StringBuilder();
        // Each document is summarized on its own first; the concatenated summaries are then
        // summarized once more into a single result.
        for (Document doc : documents) {
            ObjectHelper.appendString(textBuilder, summarizeText(doc.toString(70), summarizeOptions));
        }
        String summary = summarizeText(textBuilder.toString(), summarizeOptions);
        Document result = LanguageIds.parseDocument(JsonTokenizer.unescape(summary));
        result.getFlags().add(0b00100001);
        return result;
    }

    @Override
    public Document translate(Document document, int targetLanguage) throws Exception {
        // Work happens on a deep clone, so the caller's document is never modified, even when
        // translation fails partway.
        Document clone = document.deepClone();
        clone.joinRunsWithSameFormatting();
        NodeCollection nodes = new NodeCollection(clone, new FieldCodeFilter(), true);
        ArrayList runs = nodes.getRuns();
        // A document without matching runs is returned as an unflagged clone and no request is
        // made.
        if (runs.size() == 0) {
            return clone;
        }
        clone.getFlags().add(0b00100001);
        LanguageIds.prepareRuns(runs);

        String text = LanguageIds.joinRunTexts(runs);
        ArrayList promts = new ArrayList();
        // This extra prompt goes ahead of translateChunks' standard prompts, asking the model to
        // leave the run marker in place in the joined text.
        DocumentListUtil.add(promts, new PromptMessage(StringUtils.format("Never write any explanations. Pay special attention to never translating '{0}' and leaving it in the text as is. ", new Object[]{"___run___"})));
        String newText = StringUtils.trimLineBreaks(translateText(text, targetLanguage, promts), "\r\n".toCharArray());
        // A refusal still returns the clone, which has already been flagged but keeps its original
        // text.
        if ("CanNotTranslate!".equals(newText)) {
            return clone;
        }

        // The joined translation is used only to find run indexes; it is not written back. Each
        // index, bounded by the last valid run index, gets its own translateRun request.
        IntList indexes = LanguageIds.parseRunIndexes(newText, runs);
        indexes = LanguageIds.limitIndexes(indexes, runs.size() - 1);
        for (int i = 0; i < indexes.getCount(); i++) {
            translateRun((Run) runs.get(indexes.get(i)), targetLanguage);
        }
        return clone;
    }

    @Override
    final String buildRequestBody(ArrayList<ChatMessage> messages, int maxOutputTokens) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.appendRaw("{\n");
        builder.appendString("model", getName());
        if (completionCount != 1) {
            builder.appendInt("n", completionCount);
        }
        if (!FloatUtils.equals(topP, 1.0)) {
            builder.appendDouble("top_p", topP);
        }
        if (!FloatUtils.equals(temperature, 1.0)) {
            builder.appendDouble("temperature", temperature);
        }
        builder.appendArray("messages", messages);
        builder.appendRaw("\n}");
        return builder.toString();
    }

    /**
     * Returns a new list on each call, because checkGrammarChunks appends the text chunks to it;
     * the closing "The text is the following." line must stay last so the text follows it.
     */
    ArrayList<ChatMessage> buildGrammarPrompt(CheckGrammarOptions checkGrammarOptions) {
        ArrayList promts = new ArrayList();
        DocumentListUtil.add(promts, new PromptMessage("Don\'t write any explanations in response."));
        DocumentListUtil.add(promts, new PromptMessage("Respond in the same language as the source text."));
        // Null options are treated like options with stylistic improvement turned off.
        if ((null != checkGrammarOptions) && checkGrammarOptions.getImproveStylistics()) {
            DocumentListUtil.add(promts, new PromptMessage("Paraphrase output text more nicely."));
        }
        DocumentListUtil.add(promts, new PromptMessage(StringUtils.format("Always preserve every '{0}' in text and do not change it, even at the very start, middle or end of text.", new Object[]{"run___"})));
        DocumentListUtil.add(promts, new PromptMessage("Make sure there is a punctuation mark at the very end of text."));
        DocumentListUtil.add(promts, new PromptMessage(StringUtils.format("Check spelling and grammar and correct all found errors ignoring every '{0}'.", new Object[]{"run___"})));
        DocumentListUtil.add(promts, new PromptMessage(StringUtils.format("Don't add any punctuation or whitespace character immediately after the numbers coming immediately after the {0}.", new Object[]{"run___"})));

        DocumentListUtil.add(promts, new PromptMessage("The text is the following."));
        return promts;
    }

    /**
     * Re-summarizes until one result remains. If splitting produced three partial summaries, their
     * contents are joined and summarized again, possibly splitting once more, until a single
     * ChatResult is left.
     */
    private String summarizeText(String text, SummarizeOptions summarizeOptions) throws Exception {
        ArrayList results = summarizeChunks(text, summarizeOptions);
        while (results.size() > 1) {
            results = summarizeChunks(joinResults(results), summarizeOptions);
        }
        ChatResult result = (ChatResult) results.get(0);
        if ((null != result) && (result.getContents().size() != 0)) {
            return (String) result.getContents().get(0);
        }
        return "";
    }

    /**
     * Sends the prompt plus the text (in 1 MiB-character messages) as one request. Because the
     * outcome depends on the reply status, the returned list holds either one result or the
     * flattened results of the split pieces.
     */
    private ArrayList<ChatResult> summarizeChunks(String text, SummarizeOptions summarizeOptions) throws Exception {
        ArrayList res = new ArrayList();
        String sentences = SummarizeOptions.checkGrammar(summarizeOptions);
        ArrayList messages = new ArrayList();
        TextMessage promt = new TextMessage(StringUtils.format("Please summarize the following text in {0} sentences. The result must be in the same language in which this text is written.", new Object[]{sentences}));
        DocumentListUtil.add(messages, promt);
        DocumentListUtil.add(messages, splitIntoChunks(text, 1048576));

        String json = complete(messages, 1);
        JsonTokenizer t = new JsonTokenizer(json);
        ChatResult result = ChatResult.fromJson(t);
        // Status 1: the request exceeded the context window, so the text is split and summarized in parts
        if (result.getStatus() == 1) {
            int resultTokens = result.getError().getTokenCount();
            if (resultTokens == -1) {
                throw new Exception(StringUtils.format("Cannot parse resulted tokens: {0}", new Object[]{result.getError().getMessage()}));
            }
            promt.setPrompt("Please summarize the following text. The result must be in the same language in which this text is written.");
            // The piece length scales the text by window over reported tokens. For example, with
            // window 16385 and 32770 reported tokens the ratio is 0.5, so a 10000-char text
            // targets 5000; if the sentence break falls at 4800, that piece is summarized and the
            // remaining 5200 chars go through the loop again.
            double ratio = (double) getContextWindow() / resultTokens;
            int mustBeLength = (int) (text.length() * ratio);
            while (text.length() > mustBeLength) {
                int sentenceBreak = LanguageIds.findSentenceBreak(text, mustBeLength);
                // A break at 0 or below would leave the text unchanged and loop forever, so this
                // case throws instead.
                if (sentenceBreak <= 0) {
                    throw new IllegalStateException("Cannot split by sentences. Please check ContextWindow");
                }
                DocumentListUtil.add(res, summarizeChunks(text.substring(0, 0 + sentenceBreak), summarizeOptions));
                text = text.substring(sentenceBreak, sentenceBreak + (text.length() - sentenceBreak));
            }
            if (text.length() > 0) {
                DocumentListUtil.add(res, summarizeChunks(text, summarizeOptions));
            }
            return res;
        }

        // Any status other than 0 or 1 is raised as an error carrying the service's message.
        if (result.getStatus() != 0) {
            throw new Exception(result.getError().getMessage());
        }
        DocumentListUtil.add(res, result);

        return res;
    }

    /**
     * Runs for which TextUtils.indexOfText finds nothing are skipped without a request, and a
     * "CanNotTranslate!" reply leaves the run text unchanged.
     */
    private void translateRun(Run run, int targetLanguage) throws Exception {
        if (TextUtils.indexOfText(run.getText()) == -1) {
            return;
        }
        String text = StringUtils.trimLineBreaks(translateText(run.getText(), targetLanguage, null), "\r\n".toCharArray());
        if ("CanNotTranslate!".equals(text)) {
            return;
        }
        run.setText(text);
    }

    /**
     * Concatenates the contents of every chunk result in order and then unescapes the JSON string
     * escapes once over the whole result.
     */
    private String translateText(String text, int targetLanguage, ArrayList<ChatMessage> promts) throws Exception {
        ArrayList results = translateChunks(text, targetLanguage, promts);
        String finalResul = joinResults(results);
        return JsonTokenizer.unescape(finalResul);
    }

    private ArrayList<ChatResult> translateChunks(String text, int targetLanguage, ArrayList<ChatMessage> promts) throws Exception {
        ArrayList result = new ArrayList();
        ArrayList prompts = new ArrayList();
        // Caller prompts are placed ahead of the standard ones; recursive calls pass the caller's
        // original list, not this combined one, so the prompts are never duplicated.
        if (promts != null) {
            DocumentListUtil.add(prompts, promts);
        }
        DocumentListUtil.add(prompts, new PromptMessage(StringUtils.format("I will send you a text in any language and you will translate it to {0}.", new Object[]{LanguageIds.getLanguageName(targetLanguage)})));
        DocumentListUtil.add(prompts, new PromptMessage("If provided text can not be translated, then respond only: CanNotTranslate!"));
        DocumentListUtil.add(prompts, new PromptMessage("Always preserve all punctuations, digits and whitespace characters, even at the very start, middle or end of words."));
        DocumentListUtil.add(prompts, splitIntoChunks(text, 1048576));
        String json;
        // The finally block restores the previous temperature even when complete throws, so the
        // 0.3 value never carries over into other requests.
        double prevTemperature = temperature;
        try {
            temperature = 0.3;
            json = complete(prompts, 1);
        } finally {
            temperature = prevTemperature;
        }

        JsonTokenizer t = new JsonTokenizer(json);
        ChatResult res = ChatResult.fromJson(t);
        if (res.getStatus() == 1) {
            int tokens = res.getError().getTokenCount();
            if (tokens == -1) {
                throw new Exception(StringUtils.format("Cannot parse resulted tokens: {0}", new Object[]{res.getError().getMessage()}));
            }
            double ratio = (double) getContextWindow() / tokens;
            int mustBeLength = (int) (text.length() * ratio);
            while (text.length() > mustBeLength) {
                int sentenceBreak = LanguageIds.findSentenceBreak(text, mustBeLength);
                if (sentenceBreak <= 0) {
                    throw new IllegalStateException("Cannot split by sentences. Please check ContextWindow");
                }
                DocumentListUtil.add(result, translateChunks(text.substring(0, 0 + sentenceBreak), targetLanguage, promts));
                text = text.substring(sentenceBreak, sentenceBreak + (text.length() - sentenceBreak));
            }
            if (text.length() > 0) {
                DocumentListUtil.add(result, translateChunks(text, targetLanguage, promts));
            }
            return result;
        }
        if (res.getStatus() != 0) {
            throw new Exception(res.getError().getMessage());
        }
        DocumentListUtil.add(result, res);
        return result;
    }

    @Override
    final String checkGrammar(String text, CheckGrammarOptions checkGrammarOptions) throws Exception {
        ArrayList results = checkGrammarChunks(text, checkGrammarOptions);
        String response = joinResults(results);
        return JsonTokenizer.unescape(response);
    }

    /**
     * Mirrors translateChunks: on status 1, each sentence-split piece rebuilds its own prompt list
     * through buildGrammarPrompt.
     */
    private ArrayList<ChatResult> checkGrammarChunks(String text, CheckGrammarOptions checkGrammarOptions) throws Exception {
        ArrayList result = new ArrayList();
        ArrayList promts = buildGrammarPrompt(checkGrammarOptions);
        DocumentListUtil.add(promts, splitIntoChunks(text, 1048576));
        String json = complete(promts, 1);

        JsonTokenizer t = new JsonTokenizer(json);
        ChatResult res = ChatResult.fromJson(t);
        if (res.getStatus() == 1) {
            int tokens = res.getError().getTokenCount();
            if (tokens == -1) {
                throw new Exception(StringUtils.format("Cannot parse resulted tokens: {0}", new Object[]{res.getError().getMessage()}));
            }
            double ratio = (double) getContextWindow() / tokens;
            int mustBeLength = (int) (text.length() * ratio);
            while (text.length() > mustBeLength) {
                int sentenceBreak = LanguageIds.findSentenceBreak(text, mustBeLength);
                if (sentenceBreak <= 0) {
                    throw new IllegalStateException("Cannot split by sentences. Please check ContextWindow");
                }
                DocumentListUtil.add(result, checkGrammarChunks(text.substring(0, 0 + sentenceBreak), checkGrammarOptions));
                text = text.substring(sentenceBreak, sentenceBreak + (text.length() - sentenceBreak));
            }
            if (text.length() > 0) {
                DocumentListUtil.add(result, checkGrammarChunks(text, checkGrammarOptions));
            }
            return result;
        }
        if (res.getStatus() != 0) {
            throw new Exception(res.getError().getMessage());
        }
        DocumentListUtil.add(result, res);
        return result;
    }

    /**
     * Cuts text into fixed-length messages. For example, 2,500,000 chars with max 1,048,576 yield
     * messages of 1,048,576, 1,048,576 and 402,848; a text exactly at the limit, or an empty text,
     * yields one message.
     */
    private static ArrayList<ChatMessage> splitIntoChunks(String text, int maxLength) {
        ObjectHelper.validate(maxLength, "MaxStringLength");
        ArrayList chunks = new ArrayList();
        String rest = text;
        while (rest.length() > maxLength) {
            DocumentListUtil.add(chunks, new TextMessage(rest.substring(0, 0 + maxLength)));
            rest = rest.substring(maxLength, maxLength + (rest.length() - maxLength));
        }
        DocumentListUtil.add(chunks, new TextMessage(rest));
        return chunks;
    }

    /**
     * Flattens every content string of every result in list order, so a reply that has several
     * contents contributes all of them.
     */
    private static String joinResults(ArrayList<ChatResult> results) {
        StringBuilder builder = new StringBuilder();
        for (ChatResult result : results) {
            for (String content : result.getContents()) {
                ObjectHelper.append(builder, content);
            }
        }
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String value) {
        url = value;
    }

    @Override
    final String getEndpointPath() {
        return "v1/chat/completions";
    }

    @Override
    final String getPathSuffix() {
        return "";
    }

    /**
     * The bearer token comes from getApiKey; the organization and project headers are added only
     * when TextUtils.hasValue reports a value, so unset ones are left out.
     */
    @Override
    final HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Authorization", StringUtils.format("Bearer {0}", new Object[]{getApiKey()}));
        if (TextUtils.hasValue(organization)) {
            headers.add("OpenAI-Organization", organization);
        }
        if (TextUtils.hasValue(project)) {
            headers.add("OpenAI-Project", project);
        }
        return headers;
    }

    /**
     * Used as the numerator of the split ratio when a request overflows; subclasses override it to
     * match their model.
     */
    protected int getContextWindow() {
        return 16385;
    }

    protected int getMaxOutputTokens() {
        return 4096;
    }

    /**
     * Stores the value read by buildHeaders and returns this, so calls can be chained with
     * withProject.
     */
    public OpenAiModel withOrganization(String value) {
        organization = value;
        return this;
    }

    public OpenAiModel withProject(String value) {
        project = value;
        return this;
    }
}
