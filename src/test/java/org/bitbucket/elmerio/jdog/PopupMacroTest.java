package org.bitbucket.elmerio.jdog;

import static org.junit.Assert.assertTrue;

import com.atlassian.jira.JiraStandIn;
import com.atlassian.renderer.RenderContext;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class PopupMacroTest {
	@Test
	public void rendersPopup() throws Exception {
		PopupMacro macro = (PopupMacro) JiraStandIn.MACROS.get("popup");
		String html = macro.execute(ImmutableMap.of("title", "A<\"b\">", "text", "C&D"), "<p>\"x\"</p>", new RenderContext());
		assertTrue(html, html.contains("id=\"popup_0-trigger\">C&amp;D</a>"));
		assertTrue(html, html.contains("<h2>A&lt;&quot;b&quot;&gt;</h2><p>\\\"x\\\"<\\/p>"));

		// The trigger id goes from popup_0 to popup_1 between calls.
		html = macro.execute(ImmutableMap.of(), "", new RenderContext());
		assertTrue(html, html.contains("id=\"popup_1-trigger\">?</a>"));
		assertTrue(html, html.contains("<h2>Title</h2>"));
	}
}
