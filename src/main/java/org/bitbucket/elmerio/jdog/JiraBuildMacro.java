/*
 * Renders the host's build information as HTML for a block macro that takes no body. execute
 * encodes the text first, then applies the short and link options, each read through isTrue.
 */
package org.bitbucket.elmerio.jdog;

import com.atlassian.jira.util.BuildUtilsInfo;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;
import com.atlassian.renderer.v2.macro.BaseMacro;
import com.atlassian.renderer.v2.macro.MacroException;
import com.opensymphony.util.TextUtils;

import java.util.Map;

/**
 * Prints the JIRA build information, optionally shortened and/or linked to the commit.
 */
public class JiraBuildMacro extends BaseMacro {
	private final BuildUtilsInfo buildUtilsInfo;

	public JiraBuildMacro(BuildUtilsInfo buildUtilsInfo) {
		this.buildUtilsInfo = buildUtilsInfo;
	}

	public boolean isInline() {
		return false;
	}

	public boolean hasBody() {
		return false;
	}

	public RenderMode getBodyRenderMode() {
		return RenderMode.NO_RENDER;
	}

	public String execute(Map params, String body, RenderContext renderContext) throws MacroException {
		String infoHtml = TextUtils.htmlEncode(buildUtilsInfo.getBuildInformation());

		if (isTrue(params, "short")) {
			// Keeps "sha1:" and the next seven characters and drops everything after them, so "b1
			// sha1:abcdef1234" becomes "b1 sha1:abcdef1"; text without "sha1:" stays unchanged.
			infoHtml = infoHtml.replaceAll("(sha1:.......).*", "$1");
		}

		if (isTrue(params, "link")) {
			return String.format("<a href='https://bitbucket.org/atlassian/jira/changesets/%s'>%s</a>",
					TextUtils.htmlEncode(buildUtilsInfo.getCommitId()), infoHtml);
		} else {
			return infoHtml;
		}
	}

	private boolean isTrue(Map params, String paramName) {
		String option = (String) params.get(paramName);
		// Only the exact strings yes or true turn an option on; a missing parameter yields null
		// and counts as off.
		return "yes".equals(option) || "true".equals(option);
	}
}
