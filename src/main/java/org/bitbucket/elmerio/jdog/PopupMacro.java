/*
 * Renders a macro body into a popup dialog by filling a template with a PopupContext. execute
 * builds one context per call from the title and text parameters, falling back to defaults, plus
 * the body already rendered in ALL mode. Each context takes its name from the instance-wide
 * counter seqNum, so popups on the same page get distinct variable, trigger and dialog ids.
 */
package org.bitbucket.elmerio.jdog;

import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;
import com.atlassian.renderer.v2.macro.BaseMacro;
import com.atlassian.renderer.v2.macro.MacroException;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Renders the macro body in a popup dialog using a template.
 */
public class PopupMacro extends BaseMacro {
	/**
	 * The template path comes from the class name, e.g. org/bitbucket/elmerio/jdog/PopupMacro.vm,
	 * and is resolved by the template renderer.
	 */
	private static final String POPUP_VM = PopupMacro.class.getName().replace('.', '/') + ".vm";
	private final AtomicLong seqNum = new AtomicLong(0);

	private final TemplateRenderer templateRenderer;

	public PopupMacro(TemplateRenderer templateRenderer) {
		this.templateRenderer = templateRenderer;
	}

	public String execute(Map parameters, String body, RenderContext renderContext) throws MacroException {
		try {
			PopupContext ctx = new PopupContext(getTitle(parameters), getText(parameters), body);

			StringWriter writer = new StringWriter();
			templateRenderer.render(POPUP_VM, ImmutableMap.of("popup", ctx), writer);
			return writer.toString();
		} catch (IOException e) {
			throw new MacroException("Error rendering: " + POPUP_VM, e);
		}
	}

	public class PopupContext {
		private final String title;
		private final String text;
		private final String bodyHtml;
		private final String varName;

		public PopupContext(String title, String text, String bodyHtml) {
			this.title = title;
			this.text = text;
			this.bodyHtml = bodyHtml;
			// getAndIncrement is atomic, so contexts built from this instance never share a
			// number: the first gets popup_0, with ids popup_0-trigger and popup_0-dialog.
			this.varName = "popup_" + seqNum.getAndIncrement();
		}

		public String getVarName() {
			return varName;
		}

		public String getTriggerId() {
			return varName + "-trigger";
		}

		public String getDialogId() {
			return varName + "-dialog";
		}

		public String getText() {
			return text;
		}

		public String getTitle() {
			return title;
		}

		// escape JavaScript because title is javascript string
		public String getTitleOptionHtml() {
			// HTML escaping runs first so markup in the title shows as literal text; the body
			// below skips that step and stays markup.
			return StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(title));
		}

		public String getBodyOptionHtml() {
			return StringEscapeUtils.escapeJavaScript(bodyHtml);
		}

	}

	public boolean isInline() {
		return false;
	}

	public boolean hasBody() {
		return true;
	}

	public RenderMode getBodyRenderMode() {
		return RenderMode.ALL;
	}
	
	private String getTitle(Map parameters) {
		String title = (String) parameters.get("title");
		return (title != null) ? title : "Title";
	}
	
	private String getText(Map parameters) {
		String text = (String) parameters.get("text");
		return (text != null) ? text : "?";
	}
}
