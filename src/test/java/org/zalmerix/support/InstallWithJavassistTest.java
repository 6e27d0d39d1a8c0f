/*
 * Checks the same icon search order as InstallTest, with the patch put in place by
 * installWithJavassist() instead.
 */
package org.zalmerix.support;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallWithJavassistTest {
	@Test
	void patchedIconURLsFollowTheSearchOrder(@TempDir Path folder) throws IOException {
		_EOApplicationInvocationTargetInstrumentation.installWithJavassist();
		IconFolder.assertPatched(folder);
	}
}
