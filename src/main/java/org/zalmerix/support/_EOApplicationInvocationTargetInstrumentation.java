/*
 * Replaces the body of the `_iconURLs` method in `_EOApplicationInvocationTarget` with a search
 * that maps each available icon name to the first resource URL found. `install` does this with
 * ByteBuddy, redefining the class so calls go to the static `_iconURLs` here.
 * `installWithJavassist` compiles an equivalent source string straight into the target method. The
 * delegated version reaches the target's non-public `_deployedBundles` and `_availableIconNames`
 * through reflection. Either installer has to run before the target class is first loaded by the
 * class loader it defines into.
 */
package org.zalmerix.support;

import com.brimemex.appserver.WOApplication;
import com.brimemex.appserver.WORequest;
import com.brimemex.appserver.WOResourceManager;
import com.brimemex.appserver._private.WODeployedBundle;
import com.brimemex.eoapplication.EOResourceBundle;
import com.brimemex.eoapplication._EOApplicationInvocationTarget;
import com.brimemex.eodistribution.EODistributionContext;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSMutableArray;
import com.brimemex.foundation.NSMutableDictionary;
import com.brimemex.foundation.NSPathUtilities;

import java.lang.reflect.InvocationTargetException;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.ClassFileLocator;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.Argument;
import net.bytebuddy.implementation.bind.annotation.This;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.pool.TypePool;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class _EOApplicationInvocationTargetInstrumentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(_EOApplicationInvocationTargetInstrumentation.class);
	 
    @SuppressWarnings("javadoc")
    public static NSDictionary _iconURLs(
    		
    		// @This target : permet de récupérer une référence à l'objet sur lequel la méthode est appelée
    		@This _EOApplicationInvocationTarget target, 
    		@Argument(0) NSArray localeIndicators, 
    		@Argument(1) NSArray platformIndicators,
    		@Argument(2) WORequest request   		
    		) {
    	    	
    	NSMutableDictionary iconNameToURLMapTable = new NSMutableDictionary(64);
    	
        WOResourceManager resourceManager = WOApplication.application().resourceManager();
        // If either reflective helper fails, it yields an empty array, and the method then returns
        // an empty dictionary.
        NSArray resourceNames = _availableIconNames(target);
        
        int numberOfResourceNames = resourceNames.count();
        String iconName = null;
        NSArray deployedBundles = _deployedBundles(target);
        // One array is reused for every lookup and refilled on each locale pass, so it holds
        // either one locale or none.
        NSMutableArray localeIndicatorsSubset = new NSMutableArray(1);
        int numberOfDeployedBundles = deployedBundles.count();
        int numberOfLocaleIndicators = localeIndicators.count();
        int numberOfPlatformIndicators = platformIndicators.count();
        
        for (int resourceNameIndex = 0; resourceNameIndex < numberOfResourceNames; resourceNameIndex++) {
        	iconName = (String) resourceNames.objectAtIndex(resourceNameIndex);
            String url = null;
            // The loop runs up to and including the count, and the extra pass leaves the subset
            // empty. With locales [fr, en], it tries [fr], then [en], then []. The `url == null`
            // test in this loop and every inner loop stops the whole search at the first hit.
            for (int localeIndicatorIndex = 0; localeIndicatorIndex <= numberOfLocaleIndicators && url == null; localeIndicatorIndex++) {
                localeIndicatorsSubset.removeAllObjects();
                if (localeIndicatorIndex != numberOfLocaleIndicators) {
                    localeIndicatorsSubset.addObject(localeIndicators.objectAtIndex(localeIndicatorIndex));
                }
                // Here too there is one extra pass beyond the count, using an empty suffix. With
                // platforms [mac], the suffix is "-mac" and then "".
                for (int platformIndicatorIndex = 0; platformIndicatorIndex <= numberOfPlatformIndicators && url == null; platformIndicatorIndex++) {
                    String platform = "";
                    if (platformIndicatorIndex != numberOfPlatformIndicators) {
                        platform = "-" + platformIndicators.objectAtIndex(platformIndicatorIndex);
                    }
                    // For index 0, the project name passed is null; each later bundle passes its
                    // own `projectName`.
                    for (int deployedBundleIndex = 0; deployedBundleIndex < numberOfDeployedBundles && url == null; deployedBundleIndex++) {
                        for (int iconFileExtensionIndex = 0; iconFileExtensionIndex < EOResourceBundle._EOIconFileExtensions.length && url == null; iconFileExtensionIndex++) {
                            // The candidate is the icon name, the platform suffix, a dot and the
                            // extension. For icon "app", platform "-mac" and an extension e, the
                            // candidate is "app-mac.e".
                            String resourceName = (iconName + platform) + ("." + EOResourceBundle._EOIconFileExtensions[iconFileExtensionIndex]);
                            // A null `testUrl` is treated as not found, and the search moves on to
                            // the next extension, bundle, platform and locale in that order.
                            String testUrl = EODistributionContext._checkedURL(resourceManager._completeURLForResourceNamed(resourceName, ((deployedBundleIndex != 0) ? ((WODeployedBundle) deployedBundles.objectAtIndex(deployedBundleIndex)).projectName() : null), localeIndicatorsSubset, request, request.isSecure(), 0));
                            if (testUrl != null) {
                                LOGGER.info("Icon URL: " + testUrl);
                                url = testUrl;
                            }
                        }
                    }
                }
            }
            // Icons with no match are left out. `stringByDeletingPathExtension` turns "app.tiff"
            // into "app". If two names reduce to the same key, the later one replaces the earlier.
            if (url != null) {
                iconNameToURLMapTable.setObjectForKey(url, NSPathUtilities.stringByDeletingPathExtension(iconName));
            }
        }
        return iconNameToURLMapTable;

    }
    
    /**
     * Passing `true` forces access, so non-public methods of the target can be called. A missing
     * method, a denied call or an exception thrown inside it gives an empty array instead of an
     * error.
     */
    private static NSArray _deployedBundles(_EOApplicationInvocationTarget owner) {
		try {
			return (NSArray) MethodUtils.invokeMethod(owner, true, "_deployedBundles");
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			return new NSArray();
		}
    }

    /**
     * Reflection is used in the same way as for `_deployedBundles`. An empty result here means no
     * icon is looked up.
     */
    private static NSArray _availableIconNames(_EOApplicationInvocationTarget owner) {
		try {
			return (NSArray) MethodUtils.invokeMethod(owner, true, "_availableIconNames");
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			return new NSArray();
		}
    }
 
    
    /**
     * Uses the system class loader both to read the class bytes and as the place the result is
     * defined.
     */
    public static void install() {
        ClassLoader classloader = ClassLoader.getSystemClassLoader();
 
        // On applique le redefine sur com.brimemex.eoapplication._EOApplicationInvocationTarget en déléguant les appels à cette classe
        TypePool typePool = TypePool.Default.of(classloader);
        // The `TypePool` describes both types from their class files without loading them. This
        // matters because the target must still be unloaded when the redefined version is
        // injected.
        TypeDescription interceptorClass =
            typePool.describe("org.zalmerix.support._EOApplicationInvocationTargetInstrumentation").resolve();
        
        TypeDescription invocationTargetClass =
            typePool.describe("com.brimemex.eoapplication._EOApplicationInvocationTarget").resolve();
        
        // Only methods named `_iconURLs` are intercepted. `INJECTION` defines the new bytes
        // directly in the loader, which fails if that loader has already defined the class.
        Class<? extends Object> loaded =
            new ByteBuddy()
            		// hook pour délégation des appels vers la classe
                    .redefine(invocationTargetClass, ClassFileLocator.ForClassLoader.of(classloader))
                    // mise en place de l'interception uniquement sur _iconURLs
                    .method(ElementMatchers.named("_iconURLs"))
                    .intercept(MethodDelegation.to(interceptorClass))
                    .make()
                    .load(classloader, ClassLoadingStrategy.Default.INJECTION)
                    .getLoaded();
 
        // Both outcomes are only logged, and neither one changes control flow.
        if (loaded == null) {
        	LOGGER.error("Instrumentation failed");
        } else {
            LOGGER.info("Instrumented " + loaded.getName());        	
        }
 
    }
    
    /**
     * `pool.get` reads the class file from the default pool. `getDeclaredMethod` finds the method
     * by name alone, and `setBody` replaces its code before `toClass` defines the class.
     */
    public static void installWithJavassist() {
    	ClassPool pool = ClassPool.getDefault();
   	 
        try {
        	CtClass clazz = pool.get("com.brimemex.eoapplication._EOApplicationInvocationTarget");
       	 
            CtMethod method = clazz.getDeclaredMethod("_iconURLs");
            // This is the same search as the delegated version, compiled inside the target class,
            // so it calls `_availableIconNames()` and `_deployedBundles()` directly. `$1`, `$2`
            // and `$3` are Javassist's names for the locale, platform and request parameters.
            // Names are fully qualified because the Javassist compiler does not see this file's
            // imports. Unlike the delegated version, it logs nothing.
            String body = "com.brimemex.foundation.NSMutableDictionary iconNameToURLMapTable = new com.brimemex.foundation.NSMutableDictionary(64);\ncom.brimemex.appserver.WOResourceManager resourceManager = com.brimemex.appserver.WOApplication.application().resourceManager();\ncom.brimemex.foundation.NSArray resourceNames = _availableIconNames();\nint numberOfResourceNames = resourceNames.count();\ncom.brimemex.foundation.NSArray deployedBundles = _deployedBundles();\ncom.brimemex.foundation.NSMutableArray localeIndicatorsSubset = new com.brimemex.foundation.NSMutableArray(1);\nint numberOfDeployedBundles = deployedBundles.count();\nint numberOfLocaleIndicators = $1.count();\nint numberOfPlatformIndicators = $2.count();\nfor (int resourceNameIndex = 0; resourceNameIndex < numberOfResourceNames; resourceNameIndex++) {\n\tString iconName = (String) resourceNames.objectAtIndex(resourceNameIndex);\n\tString url = null;\n\tfor (int localeIndicatorIndex = 0; localeIndicatorIndex <= numberOfLocaleIndicators && url == null; localeIndicatorIndex++) {\n\t\tlocaleIndicatorsSubset.removeAllObjects();\n\t\tif (localeIndicatorIndex != numberOfLocaleIndicators)\n\t\t\tlocaleIndicatorsSubset.addObject($1.objectAtIndex(localeIndicatorIndex));\n\t\tfor (int platformIndicatorIndex = 0; platformIndicatorIndex <= numberOfPlatformIndicators && url == null; platformIndicatorIndex++) {\n\t\t\tString platform = \"\";\n\t\t\tif (platformIndicatorIndex != numberOfPlatformIndicators)\n\t\t\t\tplatform = \"-\" + $2.objectAtIndex(platformIndicatorIndex);\n\t\t\tfor (int deployedBundleIndex = 0; deployedBundleIndex < numberOfDeployedBundles && url == null; deployedBundleIndex++) {\n\t\t\t\tfor (int iconFileExtensionIndex = 0; iconFileExtensionIndex < com.brimemex.eoapplication.EOResourceBundle._EOIconFileExtensions.length && url == null; iconFileExtensionIndex++) {\n\t\t\t\t\tString resourceName = iconName + platform + \".\" + com.brimemex.eoapplication.EOResourceBundle._EOIconFileExtensions[iconFileExtensionIndex];\n\t\t\t\t\tString testUrl = com.brimemex.eodistribution.EODistributionContext._checkedURL(resourceManager._completeURLForResourceNamed(resourceName,\n\t\t\t\t\t\t\t(deployedBundleIndex != 0) ? ((com.brimemex.appserver._private.WODeployedBundle) deployedBundles.objectAtIndex(deployedBundleIndex)).projectName() : null, localeIndicatorsSubset, $3, $3.isSecure(), 0));\n\t\t\t\t\tif (testUrl != null) {\n\t\t\t\t\t\turl = testUrl;\n\t\t\t\t\t}\n\t\t\t\t\t\n\t\t\t\t\t\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t}\n\tif (url != null)\n\t\ticonNameToURLMapTable.setObjectForKey(url, com.brimemex.foundation.NSPathUtilities.stringByDeletingPathExtension(iconName));\n}\nreturn iconNameToURLMapTable;";
            method.setBody("{ " +body + " }");
            // `toClass` with a neighbour class defines the modified class in that class's loader
            // and package.
            clazz.toClass(EOResourceBundle.class);
             
        } catch (Throwable exception) {
            // Any failure, including a compile error in the body string, is rethrown as an
            // unchecked `Error` so the caller cannot continue without the new behaviour.
            throw new Error("Impossible d'appliquer le patch sur _EOApplicationInvocationTarget", exception);
        }

    }

}
