/*
 * Closes itself at once: onCreate calls finish right after the superclass setup.
 */
package com.melvolor.swxy.activity;

import android.app.Activity;
import android.os.Bundle;

public class AuroraStatusBarDetails extends Activity { 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
