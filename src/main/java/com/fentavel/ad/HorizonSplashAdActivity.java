/*
 * Declares an activity with no members beyond what it inherits from BaseActivity.
 */
package com.fentavel.ad;

public class HorizonSplashAdActivity extends BaseActivity {
}
