// Stands in for JIRA's API.
package com.atlassian.templaterenderer;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public interface TemplateRenderer {
	/**
	 * Only this render form is declared. The public interface also has renderFragment and a render
	 * without context.
	 */
	void render(String templateName, Map<String, Object> context, Writer writer) throws IOException;
}
