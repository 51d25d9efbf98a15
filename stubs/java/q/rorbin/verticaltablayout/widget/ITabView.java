/* Stand-in for VerticalTabLayout's ITabView (not served): a tab's title, built with its colours. */
package q.rorbin.verticaltablayout.widget;

/**
 * Declares no methods; the library's ITabView declares title, icon and badge accessors.
 */
public interface ITabView {
    class TabTitle {
        public int colorSelected = 0xFFB8312F;
        public int colorNormal = 0xFF333333;
        public String content = "";

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}
