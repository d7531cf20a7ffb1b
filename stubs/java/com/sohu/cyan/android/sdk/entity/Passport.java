// Stand-in for the comment service SDK (ChangYan): a comment's author.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String nickname;
    public String img_url;
}
