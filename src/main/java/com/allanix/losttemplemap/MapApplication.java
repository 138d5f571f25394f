package com.allanix.losttemplemap;

import android.app.Application;


public class MapApplication extends Application{

	public static enum AppId {MCPE,BLOCKLAUNCHER};

    /**
     * Compile-time constant; being final, it cannot change at run time.
     */
    public static final String FLAVOR = "AllaNix";
	public static int FlAG = 5;
}
