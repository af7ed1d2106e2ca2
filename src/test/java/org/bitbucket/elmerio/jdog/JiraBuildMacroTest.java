package org.bitbucket.elmerio.jdog;

import static org.junit.Assert.assertEquals;

import com.atlassian.jira.JiraStandIn;
import com.atlassian.renderer.RenderContext;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class JiraBuildMacroTest {
	@Test
	public void rendersBuildInformation() throws Exception {
		System.setProperty("jira.build", "6.4<&64029-sha1:ae256fe0fbb91224");
		System.setProperty("jira.commit", "ae256fe0<fbb91224");
		String info = "6.4&lt;&amp;64029-sha1:ae256fe0fbb91224";
		JiraBuildMacro macro = (JiraBuildMacro) JiraStandIn.MACROS.get("jirabuild");

		assertEquals(info, macro.execute(ImmutableMap.of(), null, new RenderContext()));
		// With short=yes the text ends seven hex digits after "sha1:", at "ae256fe".
		assertEquals("6.4&lt;&amp;64029-sha1:ae256fe", macro.execute(ImmutableMap.of("short", "yes"), null, new RenderContext()));
		assertEquals("<a href='https://bitbucket.org/atlassian/jira/changesets/ae256fe0&lt;fbb91224'>" + info + "</a>",
				macro.execute(ImmutableMap.of("link", "true"), null, new RenderContext()));
		// The value TRUE is expected to leave the text whole, as with no parameters.
		assertEquals(info, macro.execute(ImmutableMap.of("short", "TRUE"), null, new RenderContext()));
	}
}
