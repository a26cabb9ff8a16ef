package com.belvovio.editor.internal.c.a.ms.System.Security.Policy;

/**
 * System.Security.Policy.Evidence: the set of information that security policy decisions about an
 * application domain are based on. AppDomain.getEvidence hands out a new, empty instance; no caller
 * reads any evidence from it.
 */
public final class Evidence
{
}
