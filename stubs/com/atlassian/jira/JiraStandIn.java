// Stands in for JIRA, the start here: creates the plugin's macros as JIRA does and prints what one
// renders. Usage: JiraStandIn KEY [name=value...], with the body on standard input.
package com.atlassian.jira;

import com.atlassian.jira.util.BuildUtilsInfo;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.macro.BaseMacro;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.ReferenceInsertionEventHandler;
import org.bitbucket.elmerio.jdog.JiraBuildMacro;
import org.bitbucket.elmerio.jdog.PopupMacro;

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
		VelocityEngine velocity = new VelocityEngine();
		velocity.setProperty("resource.loader", "class");
		velocity.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		velocity.init();
		MACROS.put("popup", new PopupMacro((template, context, writer) -> {
			VelocityContext velocityContext = new VelocityContext(new HashMap<>(context));
			EventCartridge cartridge = new EventCartridge();
			// JIRA's escaping: a reference named ...Html goes in as it is, any other HTML-escaped.
			cartridge.addEventHandler((ReferenceInsertionEventHandler) (reference, value) ->
					reference.replace("}", "").endsWith("Html") ? value : StringEscapeUtils.escapeHtml(value.toString()));
			cartridge.attachToContext(velocityContext);
			velocity.mergeTemplate(template, "UTF-8", velocityContext, writer);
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
