// Stand-in for the comment service SDK (ChangYan): the settings passed to CyanSdk.register.
package com.sohu.cyan.android.sdk.api;

public class Config {
}
