// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder of a personal storage: its subfolders and its messages.
 */
public class FolderInfo {
    private final List<FolderInfo> subFolders = new ArrayList<FolderInfo>();
    private final List<MessageInfo> contents = new ArrayList<MessageInfo>();

    FolderInfo() {
    }

    public Iterable<FolderInfo> getSubFolders() {
        return Collections.unmodifiableList(this.subFolders);
    }

    public Iterable<MessageInfo> getContents() {
        return Collections.unmodifiableList(this.contents);
    }

    public void addMessage(MapiMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message");
        }
        this.contents.add(new MessageInfo(message));
    }
}
