// Stand-in for the Alipay SDK's authorization page (missing from the served versions): a plain
// Activity that the app's TestActivity extends.
package com.alipay.sdk.auth;

import android.app.Activity;

public class AuthActivity extends Activity {
}
