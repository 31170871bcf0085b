/* Stand-in (XG push SDK, third-party): a local notification's content. */
package com.tencent.android.tpush;

/**
 * Plain holder of a local notification's type, title and content.
 */
public class XGLocalMessage {

    private int type;
    private String title;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
