// Stand-in for the brimemex framework's WODeployedBundle: only what this project calls.
package com.brimemex.appserver._private;

public class WODeployedBundle {
	private final String projectName;

	public WODeployedBundle(String projectName) {
		this.projectName = projectName;
	}

	public String projectName() {
		return projectName;
	}
}
