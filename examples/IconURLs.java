// The host's part of the icon patch: java -cp "target/classes:target/lib/*" examples/IconURLs.java [javassist] <resources folder> <icon name>...
import com.brimemex.appserver.WOApplication;
import com.brimemex.appserver.WORequest;
import com.brimemex.appserver.WOResourceManager;
import com.brimemex.appserver._private.WODeployedBundle;
import com.brimemex.eoapplication._EOApplicationInvocationTarget;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSMutableArray;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.zalmerix.support._EOApplicationInvocationTargetInstrumentation;

/**
 * Command-line runner: installs the icon patch, builds the objects that _iconURLs reads, and
 * prints the map of icon URLs it returns.
 */
public class IconURLs {
	public static void main(String[] args) {
		List<String> arguments = Arrays.asList(args);
		// An optional first argument "javassist" picks the other install method and is then
		// dropped, so the resources folder is arguments.get(0) in both branches.
		if (arguments.get(0).equals("javassist")) {
			_EOApplicationInvocationTargetInstrumentation.installWithJavassist();
			arguments = arguments.subList(1, arguments.size());
		} else {
			_EOApplicationInvocationTargetInstrumentation.install();
		}
		File folder = new File(arguments.get(0));
		// The application object is not kept here; it is constructed only for its side effects,
		// over a resource manager rooted at the folder.
		new WOApplication(new WOResourceManager(folder));
		// The bundle list starts with "application", then adds each direct subfolder except the
		// ".lproj" language folders, named after the subfolder; File.listFiles fixes no order, so
		// bundles after the first may come in any order.
		NSMutableArray<WODeployedBundle> bundles = new NSMutableArray<>(4);
		bundles.addObject(new WODeployedBundle("application"));
		// listFiles returns null when the path is not a readable directory, and the for loop then
		// throws NullPointerException.
		for (File subfolder : folder.listFiles()) {
			if (subfolder.isDirectory() && !subfolder.getName().endsWith(".lproj"))
				bundles.addObject(new WODeployedBundle(subfolder.getName()));
		}
		// Every argument after the folder is an icon name; with none, the lookup gets an empty
		// array.
		NSArray<String> iconNames = new NSArray<>(arguments.subList(1, arguments.size()).toArray(new String[0]));
		_EOApplicationInvocationTarget target = new _EOApplicationInvocationTarget(iconNames, bundles);
		// The lookup uses locales French then English, platform "win", and host localhost over
		// plain HTTP.
		System.out.println(target._iconURLs(new NSArray<>("French", "English"), new NSArray<>("win"), new WORequest("localhost", false)));
	}
}
