// Stand-in for the brimemex framework's WOResourceManager: resources are the files of one folder.
package com.brimemex.appserver;

import com.brimemex.foundation.NSArray;

import java.io.File;

public class WOResourceManager {
	private final File directory;

	public WOResourceManager(File directory) {
		this.directory = directory;
	}

	/**
	 * Looks in the bundle's folder (the directory, or its subfolder frameworkName), or only in its
	 * "language.lproj" subfolders when languages are given.
	 */
	public String _completeURLForResourceNamed(String name, String frameworkName, NSArray languages, WORequest request, boolean secure, int port) {
		File bundle = frameworkName == null ? directory : new File(directory, frameworkName);
		for (int i = 0; i < Math.max(languages.count(), 1); i++) {
			File folder = languages.count() == 0 ? bundle : new File(bundle, languages.objectAtIndex(i) + ".lproj");
			File file = new File(folder, name);
			if (file.isFile())
				return (secure ? "https://" : "http://") + request.host() + (port > 0 ? ":" + port : "") + "/"
						+ directory.toURI().relativize(file.toURI()).getPath();
		}
		return "/ERROR/NOT_FOUND/" + name;
	}
}
