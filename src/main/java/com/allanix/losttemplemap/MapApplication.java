/*
 * Holds app-wide values: an identifier enum, a flavor string and a mutable static int.
 */
package com.allanix.losttemplemap;

import android.app.Application;


public class MapApplication extends Application{

	public static enum AppId {MCPE,BLOCKLAUNCHER};

    public static final String FLAVOR = "AllaNix";
	public static int FlAG = 5;
}
