// Stands in for JIRA, the start here: creates the plugin's macros as JIRA does and prints what one
// renders. Usage: JiraStandIn KEY [name=value...], with the body on standard input.
package com.atlassian.jira;

import com.atlassian.jira.util.BuildUtilsInfo;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.macro.BaseMacro;
import org.bitbucket.elmerio.jdog.JiraBuildMacro;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class JiraStandIn {
	// One instance a module, under the keys of atlassian-plugin.xml.
	public static final Map<String, BaseMacro> MACROS = new HashMap<>();

	static {
		MACROS.put("jirabuild", new JiraBuildMacro(new BuildUtilsInfo() {
			public String getBuildInformation() {
				return System.getProperty("jira.build");
			}

			public String getCommitId() {
				return System.getProperty("jira.commit");
			}
		}));
	}

	public static void main(String[] args) throws Exception {
		BaseMacro macro = MACROS.get(args[0]);
		Map<String, String> params = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] param = args[i].split("=", 2);
			params.put(param[0], param[1]);
		}
		String body = macro.hasBody()
				? new BufferedReader(new InputStreamReader(System.in, "UTF-8")).lines().collect(Collectors.joining("\n"))
				: null;
		System.out.println(macro.execute(params, body, new RenderContext()));
	}
}
