// Stands in for JIRA's API.
package com.atlassian.renderer.v2.macro;

public class MacroException extends Exception {
	public MacroException(String message, Throwable cause) {
		super(message, cause);
	}
}
