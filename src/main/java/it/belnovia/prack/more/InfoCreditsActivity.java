/*
 * Shows the credits layout, hides the action bar on versions that have one, and fills the version
 * line from the installed package's version name.
 */
package it.belnovia.prack.more;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import it.belnovia.prack.R;

/**
 * INFO screen: the app's credits, with the version taken from the package.
 */
public class InfoCreditsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_credits);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}

		// If the package lookup fails, the version stays empty and the string still formats with a
		// blank version.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		TextView txtVersion = (TextView)findViewById(R.id.txtCreditsVersion);
		txtVersion.setText(getString(R.string.credits_version, version));
	}
}
