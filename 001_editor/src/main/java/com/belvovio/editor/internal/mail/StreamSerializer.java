package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.io.Stream;

interface StreamSerializer {
    void serialize(Stream stream, RecipientList recipients);
}
