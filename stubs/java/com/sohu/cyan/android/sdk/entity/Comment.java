// Stand-in for the comment service SDK (ChangYan): one comment with the replies under it.
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    public long comment_id;
    public String content;
    public long create_time;
    public Passport passport;
    public List<Comment> comments = new ArrayList<>();
    public boolean top;
}
