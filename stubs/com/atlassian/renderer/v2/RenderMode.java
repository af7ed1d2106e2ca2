// Stands in for JIRA's API.
package com.atlassian.renderer.v2;

public enum RenderMode {
	ALL, NO_RENDER
}
