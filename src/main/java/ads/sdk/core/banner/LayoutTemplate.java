/*
 * Pairs an inflated root view with a Holder of child resource ids. Views fill in the ids through
 * the setters right after inflating, and find resolves any id by searching under the root. Any id
 * left unset stays 0.
 */
package ads.sdk.core.banner;

import android.view.View;

/** The view that holds a native ad's parts, and the ids of those parts. */
public class LayoutTemplate {
    private final View container;

    public LayoutTemplate(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }

    /** Records which child views show the title, description, button, media and logo. */
    public static class Holder {
        private final LayoutTemplate template;
        public int titleId, descId, buttonId, containerId, mediaId, logoId;

        /**
         * Creates its own LayoutTemplate around root, so every find searches only that root's
         * subtree.
         */
        public Holder(View root) {
            template = new LayoutTemplate(root);
        }

        public LayoutTemplate getTemplate() {
            return template;
        }

        /**
         * Searches the root's subtree and returns null when nothing under the root has that id.
         */
        public View find(int id) {
            return template.getContainer().findViewById(id);
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setDescId(int id) {
            descId = id;
        }

        public void setButtonId(int id) {
            buttonId = id;
        }

        public void setContainerId(int id) {
            containerId = id;
        }

        public void setMediaViewId(int id) {
            mediaId = id;
        }

        public void setLogoViewId(int id) {
            logoId = id;
        }
    }
}
