package com.brimemex.eoapplication.client;

import com.brimemex.eoapplication.EOApplication;
import com.brimemex.eoapplication.EOComponentController;
import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSProperties;
import com.brimemex.foundation._NSUtilities;

import javax.swing.JOptionPane;

public class CktlClientApplicationSupport extends EOClientApplicationSupport {
	/** Convenience access to the Class for the CktlClientApplicationSupport class. */
    public static final Class _CLASS = _NSUtilities._classWithFullySpecifiedName("com.brimemex.eoapplication.client.CktlClientApplicationSupport");
    
    /**
     * Creates a new <code>CktlClientApplicationSupport</code> instance.
     *
     * @param remoteRequested a <code>boolean</code> value
     */
    public CktlClientApplicationSupport(final boolean remoteRequested) {
        super(remoteRequested);
    }
    
    /**
    * Creates an application support object and passes
    * it to the <code>startApplication()</code> method on
    * <code>EOApplication</code>, after setting the channel class
    * name from the application URL. Startup errors are shown in a dialog.
    * 
    * @param argv command line arguments.
    */
    public static void main(final String[] argv) {
        // An empty argv fails here, outside the try below, so this error never reaches the dialog.
        if (argv.length < 1)
        	throw new IllegalArgumentException("No channel parameters specified, usage: -applicationURL <application url> [-page <page name>] | -channelClassName <channel class name> | -runApplicationURLDialog <TRUE/FALSE> [-argumentName <argument value> [...]]");
    	
        NSDictionary<String, String> commandLineDefaults = NSProperties.valuesFromArgv(argv);
        String channelClassName = CktlClientApplicationUtils.channelClassName(commandLineDefaults);
        commandLineDefaults.put("channelClassName", channelClassName);
        
        try {
        	// Passing true requests remote mode, and no root component controller is given.
        	EOApplication.startApplication(commandLineDefaults, (EOComponentController)null, new CktlClientApplicationSupport(true));
        } catch (Exception e) {
        	// Only exceptions raised during startup end up here. The dialog text is the exception
        	// message, which may be null.
        	JOptionPane.showMessageDialog(null, e.getMessage(), "Impossible de démarrer l'application", JOptionPane.ERROR_MESSAGE);
        }
    }
}
