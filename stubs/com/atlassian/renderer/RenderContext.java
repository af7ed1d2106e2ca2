// Stands in for JIRA's API: the context the host hands to a macro.
package com.atlassian.renderer;

/**
 * Empty here, unlike JIRA's RenderContext, which has members.
 */
public class RenderContext {
}
