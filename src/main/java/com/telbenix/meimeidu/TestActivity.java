/*
 * Subclasses the Alipay SDK's AuthActivity without adding any members.
 */
package com.telbenix.meimeidu;

import com.alipay.sdk.auth.AuthActivity;

public class TestActivity extends AuthActivity{
}
