// Stands in for JIRA's API.
package com.atlassian.renderer.v2.macro;

import com.atlassian.renderer.RenderContext;

import java.util.Map;

public abstract class BaseMacro {
	public abstract boolean hasBody();

	/**
	 * Only hasBody and execute are declared here. The public class also has members such as
	 * getBodyRenderMode.
	 */
	public abstract String execute(Map params, String body, RenderContext renderContext) throws MacroException;
}
