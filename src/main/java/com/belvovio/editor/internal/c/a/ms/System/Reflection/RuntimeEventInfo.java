package com.belvovio.editor.internal.c.a.ms.System.Reflection;

/**
 * The events provided by the runtime, as opposed to user-defined EventInfo subclasses;
 * CustomAttribute reads their annotations. Abstract, as in the runtime it ports: no concrete
 * runtime event is built here yet.
 */
abstract class RuntimeEventInfo extends EventInfo
{
}
