// Stands in for JIRA's API.
package com.atlassian.jira.util;

public interface BuildUtilsInfo {
	String getBuildInformation();

	String getCommitId();
}
