/*
 * Holds the parts of a generation request and renders them as a JSON object under safetySettings,
 * systemInstruction and generationConfig keys. The add and remove methods all edit one parts list
 * inside systemInstruction, creating the block on the first add. The remove methods match parts by
 * text and drop at most one stored part per probe text. The object is mutable and has no
 * synchronization.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.MessageFormatter;

import java.util.ArrayList;

final class GenerationRequest {
        private Content systemInstruction;

        private GenerationConfig generationConfig;

        private SafetySetting[] safetySettings;

        @Override
        public final String toString()
        {
            JsonObjectBuilder sb = new JsonObjectBuilder();
            sb.addArray("safetySettings", this.safetySettings);
            sb.addObject("systemInstruction", this.systemInstruction);
            sb.addObject("generationConfig", this.generationConfig);
            return sb.toString();
        }

        final void addSystemText(String text)
        {
            // The first text creates the block; later text is appended, with an empty list
            // supplied first if the block has none.
            if (this.systemInstruction == null)
                this.systemInstruction = new ContentBlock(text);
            else {
                if (this.systemInstruction.getElements() == null)
                    this.systemInstruction.setElements(new ArrayList<>());
                DocumentListUtil.addItem(this.systemInstruction.getElements(), new Part(text));
            }
        }

        final void removeSystemText(String text)
        {
            if ((this.systemInstruction == null) || (this.systemInstruction.getElements() == null))
                return;

            // Stored part texts are compared with the escaped form of the argument, not the raw
            // string.
            String escaped = JsonTokenizer.escape(text);

            // Only the first equal part is removed; the break ends the loop right after the list
            // is changed, so iteration never continues over the modified list.
            for (Part item : this.systemInstruction.getElements())
                if (MessageFormatter.stringEquals(item.getText(), escaped)) {
                    this.systemInstruction.getElements().remove(item);
                    break;
                }
        }

        final void addContents(Content content)
        {
            if (content == null) return;

            // With no block yet, the new block is built from the given content's parts list as a
            // whole rather than by adding items one by one.
            if (this.systemInstruction == null)
                this.systemInstruction = new ContentBlock(content.getElements());
            else {
                if (this.systemInstruction.getElements() == null)
                    this.systemInstruction.setElements(new ArrayList<>());
                for (Part item : content.getElements())
                    DocumentListUtil.addItem(this.systemInstruction.getElements(), item);
            }
        }

        final void removeContents(Content content)
        {
            if ((content == null) || (content.getElements() == null) || (this.systemInstruction == null) || (this.systemInstruction.getElements() == null))
                return;

            // Walks the given parts from last to first and, for each, removes the first stored
            // part with the same text; unlike removeSystemText, texts are compared unescaped.
            // Example: stored [a, b, a] minus [a] leaves [b, a].
            for (int i = content.getElements().size() - 1; i >= 0; i--) {
                Part item = content.getElements().get(i);

                for (Part existing : this.systemInstruction.getElements())
                    if (MessageFormatter.stringEquals(existing.getText(), item.getText())) {
                        this.systemInstruction.getElements().remove(existing);
                        break;
                    }
            }
        }
    }
