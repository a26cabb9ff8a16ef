package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.system.collections.objectmodel.Collection;

public class AppenderCollection extends Collection<IAppender> {
}
