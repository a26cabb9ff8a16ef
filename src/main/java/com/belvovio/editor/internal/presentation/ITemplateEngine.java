package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Compiles named text templates against a model.
 */
interface ITemplateEngine
{
    void addTemplate(String name, String template, RuntimeType ownerType);

    String compile(String template, Object model);
}
