/*
 * Plain mutable holder for one notice, with a getter and setter for each of its seven private
 * fields and no other logic. Nothing here checks or converts values, so any field the source never
 * set reads back as null for text or 0 for numbers.
 */
package app.core.ui.notice.dialog;

/** One server notice: its name, title, message, show rule (type and count), order value and button action. */
public class NoticeItem {
    private String name;
    private String title;
    private String url;
    private int action;
    private int type;
    private int count;
    /**
     * Order is only stored here; nothing in this class compares or sorts notices by it.
     */
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
