/*
 * Creates icon files in a folder, sets up an application over that folder, and checks the map that
 * _iconURLs returns; the two install tests share this expected order. The French locale folder
 * beats the -win suffix (Save), and the suffix beats the plain name (Open). The App bundle beats
 * Kit (Help), gif beats png in one folder (Quit), and Kit is still searched (Print). Missing has
 * no file and gets no entry.
 */
package org.zalmerix.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brimemex.appserver.WOApplication;
import com.brimemex.appserver.WORequest;
import com.brimemex.appserver.WOResourceManager;
import com.brimemex.appserver._private.WODeployedBundle;
import com.brimemex.eoapplication._EOApplicationInvocationTarget;
import com.brimemex.foundation.NSArray;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/** A resources folder and the icon URLs that the patched _iconURLs must find in it. */
class IconFolder {
	static void assertPatched(Path folder) throws IOException {
		for (String file : new String[] { "French.lproj/Save.png", "Save-win.gif", "Open-win.png", "Open.gif", "Help.png", "Kit/Help.gif",
				"Quit.png", "Quit.gif", "Kit/Print.png" }) {
			// createFile throws if the file already exists, so the folder must start empty, as a
			// fresh @TempDir does.
			Files.createDirectories(folder.resolve(file).getParent());
			Files.createFile(folder.resolve(file));
		}
		new WOApplication(new WOResourceManager(folder.toFile()));
		_EOApplicationInvocationTarget target = new _EOApplicationInvocationTarget(new NSArray<>("Save", "Open", "Help", "Quit", "Print", "Missing"),
				new NSArray<>(new WODeployedBundle("App"), new WODeployedBundle("Kit")));
		assertEquals(Map.of("Save", "https://example.org/French.lproj/Save.png", "Open", "https://example.org/Open-win.png",
				"Help", "https://example.org/Help.png", "Quit", "https://example.org/Quit.gif", "Print", "https://example.org/Kit/Print.png"),
				target._iconURLs(new NSArray<>("French", "English"), new NSArray<>("win"), new WORequest("example.org", true)));
	}
}
