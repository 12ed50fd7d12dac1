package com.fentavel.ad;

import android.app.Activity;

/**
 * Common base of the ad activities; they use only what Activity gives.
 */
public class BaseActivity extends Activity {
}
