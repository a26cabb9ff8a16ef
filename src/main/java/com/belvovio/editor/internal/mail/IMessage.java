package com.belvovio.editor.internal.mail;

/**
 * A message as the public mail sections read and write it: its subject.
 */
public interface IMessage {
    String getSubject();

    void setSubject(String value);
}
