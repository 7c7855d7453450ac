// Stand-in for droid-fu's BetterDefaultActivity, which no registry serves: the app calls only what Activity gives.
package com.github.droidfu.activities;

import android.app.Activity;

public class BetterDefaultActivity extends Activity {
}
